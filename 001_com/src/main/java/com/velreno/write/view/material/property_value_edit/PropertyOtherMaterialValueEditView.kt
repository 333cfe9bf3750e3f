/*
 * Lets the user pick other materials as the value of an object or linked-text property, and shows
 * the picked materials as clickable text. The init block turns the stored value ids into paths and
 * keeps them in curValuePathList. A click on the root opens MaterialSelectDialog, and its confirm
 * callback replaces that set and calls setPropertyValue. setPropertyValue writes the ids back into
 * the property, redraws the text through refreshData and saves the object unless it is being
 * created. onShow sets the meta type from the first chosen material before doing the same
 * write-back.
 */
package com.velreno.write.view.material.property_value_edit

import android.annotation.SuppressLint
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.view.View
import app.view.setContentLayout
import app.view.setOnClickHandler
import com.velreno.vfs.VirtualFile
import com.velreno.vfs.utils.VirtualFileUtils
import com.velreno.write.R
import com.velreno.write.common.io.NooyFile
import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.material.exception.ObjectNotFoundException
import com.velreno.write.material.impl.obj.ObjectMaterial
import com.velreno.write.material.impl.obj.ObjectProperty
import com.velreno.write.material.impl.obj.ObjectPropertyValue
import com.velreno.write.material.impl.obj.ObjectType
import com.velreno.write.material.utils.ObjectMaterialUtils
import com.velreno.write.text.MyLinkMovementMethod
import com.velreno.write.view.dialog.material.MaterialSelectDialog
import com.velreno.write.view.project.material_manager.MaterialManagerViewNew
import kotlinx.android.synthetic.main.view_property_other_material_value_edit.view.*
import kotlin.math.min

@SuppressLint("ViewConstructor")
class PropertyOtherMaterialValueEditView(
    context: Context,
    property: ObjectProperty,
    objectLoader: ObjectLoader,
    isCreate: Boolean,
    obj: ObjectMaterial
) : IPropertyValueEditView(context, property, objectLoader, isCreate, obj) {
    /**
     * Paths of the chosen materials. As a hash set it keeps no duplicates, and its iteration order
     * decides which path counts as "first" in single-value mode.
     */
    var curValuePathList: Set<String> = hashSetOf()

    init {
        setContentLayout(R.layout.view_property_other_material_value_edit)
        val set = hashSetOf<String>()
        property.values.forEach {
            // Ids whose path is null, or whose lookup throws, are skipped, so this set can hold
            // fewer entries than property.values.
            try {
                val path = objectLoader.getObjectPath(it.value)
                if (path != null) {
                    set.add(path)
                }
            } catch (e: Exception) {
                // nothing to do
            }
        }
        curValuePathList = set
        bindEvents()
    }

    fun bindEvents() {
        propertyTextValueEt.movementMethod = MyLinkMovementMethod
        propertyTextValueRoot.setOnClickHandler {
            // The preselection is rebuilt from property.values on each click, not from
            // curValuePathList, so the dialog marks what is actually stored.
            val set = hashSetOf<String>()
            property.values.forEach {
                try {
                    set.add(objectLoader.loadObjectById(it.value).path)
                } catch (e: Exception) {
                    // nothing to do
                }
            }
            // When the full type id is empty, any non-template material assignable to Object or
            // Text is offered. Otherwise only non-template materials assignable to that id are
            // offered.
            val fullId = ObjectMaterialUtils.getFullTypeObjectId(property)
            val selected = MaterialSelectDialog(
                context,
                objectLoader.dir,
                objectLoader,
                { materialPath, _ ->
                    VirtualFile(materialPath)
                    val material = objectLoader.loadObjectByPath(materialPath)
                    !material.isTemplate && if (fullId.isEmpty()) {
                        material.isAssignableFrom(ObjectType.Object) || material.isAssignableFrom(ObjectType.Text)
                    } else {
                        material.isAssignableFrom(fullId)
                    }
                },
                property.isMultipleValue,
                set,
                VirtualFileUtils.getParentPath(obj.path)
            )
            selected.show()

            // The confirmed set replaces curValuePathList before the write-back, so
            // setPropertyValue reads the new choice.
            selected.setOnConfirm { curValuePathList = it;setPropertyValue() }
        }
    }

    override fun canHandle(property: ObjectProperty, objectLoader: ObjectLoader): Boolean {
        return property.metaType == ObjectType.Object || property.metaType == ObjectType.LinkedText
    }

    override val hasValue: Boolean
        get() = curValuePathList.isNotEmpty()
    override val valueList: List<ObjectPropertyValue>
        get() {
            TODO("not implemented")
        }

    override fun onShow() {
        // Only properties not inherited from a template are changed here. The meta type becomes
        // LinkedText when the first material is assignable to Text, and Object otherwise, and the
        // property is forced to single-value. If that material is not found, the meta type stays
        // as it was.
        if (!property.isExtendFromTemplate) {
            if (curValuePathList.isNotEmpty()) {
                val m: ObjectMaterial? = try {
                    objectLoader.loadObjectByPath(curValuePathList.first())
                } catch (e: ObjectNotFoundException) {
                    null
                }
                if (m != null) {
                    property.metaType = if (m.isAssignableFrom(ObjectType.Text)) {
                        ObjectType.LinkedText
                    } else {
                        ObjectType.Object
                    }
                }
            }
            property.isMultipleValue = false
        }
        setPropertyValue()
    }

    @SuppressLint("SetTextI18n")
    fun refreshData() {
        if (!(property.metaType == ObjectType.Object || property.metaType == ObjectType.LinkedText)) {
            return
        }

        val valueList = property.values

        val ssb = SpannableStringBuilder()
        // A single-value property shows at most one entry. With three values and isMultipleValue
        // false, showRange is min(1, 3) = 1.
        val showRange = if (property.isMultipleValue) valueList.size else min(1, valueList.size)
        for (i in 0 until showRange) {
            var msg: CharSequence = ""
            val id = valueList[i].value
            // An empty id adds an empty entry. A non-empty id starts with the deleted-target
            // notice, which is replaced only if the material loads.
            if (id.isNotEmpty()) {
                msg = "该属性值指向的设定已被删除，请点我重新设置值"
                try {
                    val material = objectLoader.loadObjectById(id)
                    val text = "${material.name}：${material.desc.ifEmpty { "暂无介绍" }}"
                    val obtSpanStr = SpannableString(text)

                    // Only the name, from index 0 up to the name's length, is clickable, and a
                    // click opens the reader dialog for that material.
                    obtSpanStr.setSpan(
                        object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                MaterialManagerViewNew.showMaterialReaderDialog(
                                    context,
                                    NooyFile(material.path),
                                    objectLoader.dir
                                )
                            }

                        },
                        0, material.name.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )

                    msg = obtSpanStr
                } catch (e: Exception) {
                    // nothing to do
                }
            }
            // Each entry is followed by a blank line. The trim below removes the trailing
            // separator.
            ssb.append(msg).append("\n\n")
        }
        propertyTextValueEt.movementMethod = MyLinkMovementMethod
        if (valueList.isEmpty()) {
            propertyTextValueEt.text = ""
        } else {
            propertyTextValueEt.text = ssb.trim()
        }
        propertyTextValueEt.hint = "点我编辑属性值"
    }

    fun setPropertyValue() {
        val materials = hashSetOf<ObjectMaterial>()
        curValuePathList.forEach {
            try {
                materials.add(objectLoader.loadObjectByPath(it))
            }catch (e: ObjectNotFoundException) {
                // nothing to do
            }
        }
        // If no path loads, the property is left unchanged, and nothing is redrawn or saved.
        if (materials.isEmpty()) {
            return
        }
        if (property.isMultipleValue) {
            // In multi-value mode all old values are cleared and replaced by the ids of the loaded
            // materials.
            property.clearValue(objectLoader)
            materials.forEach {
                property.addValue(it.id, objectLoader)
            }
        } else {
            // In single-value mode the first material of the hash set decides both the meta type
            // and the single stored id.
            if (materials.first().isAssignableFrom(ObjectType.Text)) {
                property.metaType = ObjectType.LinkedText
            } else {
                property.metaType = ObjectType.Object
            }
            property.setValue(materials.first().id, objectLoader = objectLoader)
        }
        refreshData()
        // An object being created is not saved here, while an existing object is saved after every
        // write.
        if (!isCreate) {
            obj.save()
        }
    }
}
