/*
 * Editor view for a single property of a material: its name, value type, multi-value and specific
 * flags, and a value editor chosen by type. When editProperty is null a new, unattached property
 * is built and changes only touch that object. Otherwise each change is saved to the material
 * right away. The type buttons drive changeType, which resets values and then calls
 * refreshValueEditView to swap in the matching value editor and its tool items.
 */
package com.velreno.write.view.material

import android.annotation.SuppressLint
import android.content.Context
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.context.showToastMessage
import app.view.setContentLayout
import app.view.setContentView
import com.velreno.vfs.utils.VirtualFileUtils
import com.velreno.write.R
import com.velreno.write.adapter.AdapterSelectButton
import com.velreno.write.common.view.ToolGroup
import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.material.impl.obj.ObjectMaterial
import com.velreno.write.material.impl.obj.ObjectProperty
import com.velreno.write.material.impl.obj.ObjectType
import com.velreno.write.view.dialog.material.MaterialSelectDialog
import com.velreno.write.view.material.property_value_edit.IPropertyValueEditView
import com.velreno.write.view.material.property_value_edit.PropertyArrayValueEditView
import com.velreno.write.view.material.property_value_edit.PropertyNumberValueEditView
import com.velreno.write.view.material.property_value_edit.PropertyOtherMaterialValueEditView
import com.velreno.write.view.material.property_value_edit.PropertyRelationValueEditView
import com.velreno.write.view.material.property_value_edit.PropertyTextValueEditView
import ui.widget.afterTextChanged

/**
 * 编辑一个属性：名称、值类型、多值与实例化选项，以及按值类型编辑属性值。
 * 新增属性（property 为 null）时编辑一个未加入设定的属性，由属性编辑页保存；
 * 编辑已有属性时修改直接保存到设定
 */
@SuppressLint("ViewConstructor")
class ObjectPropertyEditView(
    context: Context,
    val obj: ObjectMaterial,
    val objectLoader: ObjectLoader,
    editProperty: ObjectProperty?
) : FrameLayout(context) {
    /**
     * isCreate is fixed at construction and decides whether edits call obj.save().
     */
    val isCreate = editProperty == null
    /**
     * A new property starts empty, as a text property owned by obj.
     */
    val property: ObjectProperty = editProperty ?: ObjectProperty("", "", ObjectType.Text, obj.id, objectLoader)
    val adapterType = AdapterSelectButton(context)
    /**
     * The value editor currently shown, or null when the type has no inline editor.
     */
    var valueEditView: IPropertyValueEditView? = null

    init {
        setContentLayout(R.layout.view_object_property_edit)
        findViewById<EditText>(R.id.propNameEt).setText(property.name)
        findViewById<TextView>(R.id.nameCountTv).text = "${property.name.length}/$MAX_NAME_COUNT"
        findViewById<CheckBox>(R.id.multiValueCheckBox).isChecked = property.isMultipleValue
        findViewById<CheckBox>(R.id.specificCheckBox).isChecked = property.isSpecific
        adapterType.setItems(TYPE_LIST.map { ObjectType.TYPE_NAME_MAP[it]!! })
        // The current type is preselected by its display name; a type missing from the name map
        // falls back to the text type.
        adapterType.selectedSet += ObjectType.TYPE_NAME_MAP[property.metaType] ?: "文本"
        findViewById<RecyclerView>(R.id.propTypeList).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = adapterType
        }
        bindEvents()
        refreshValueEditView()
    }

    private fun bindEvents() {
        findViewById<EditText>(R.id.propNameEt).afterTextChanged {
            // The name is trimmed before it is counted and compared, so the counter shows the
            // trimmed length.
            val name = it?.toString()?.trim() ?: ""
            findViewById<TextView>(R.id.nameCountTv).text = "${name.length}/$MAX_NAME_COUNT"
            if (name == property.name) return@afterTextChanged
            if (isCreate) {
                property.name = name
            } else if (name.isNotEmpty() && !property.isExtendFromTemplate && obj.findPropertyByName(name) == null) {
                property.name = name
                obj.save()
            }
        }
        findViewById<CheckBox>(R.id.multiValueCheckBox).setOnCheckedChangeListener { _, isChecked ->
            if (property.isMultipleValue == isChecked) return@setOnCheckedChangeListener
            property.isMultipleValue = isChecked
            if (!isCreate) obj.save()
        }
        findViewById<CheckBox>(R.id.specificCheckBox).setOnCheckedChangeListener { _, isChecked ->
            if (property.isSpecific == isChecked) return@setOnCheckedChangeListener
            property.isSpecific = isChecked
            if (!isCreate) obj.save()
        }
        adapterType.onItemClick { _, item, position ->
            if (property.isExtendFromTemplate) {
                context.showToastMessage("该属性是从其它模板继承来的，只能在原模板中编辑值类型")
                return@onItemClick
            }
            val type = TYPE_LIST[position]
            // The list type needs a list material to be picked first; other types apply at once
            // with no type object.
            if (type == ObjectType.Enum) selectEnum(item) else changeType(item, type, "")
        }
    }

    private fun selectEnum(typeName: String) {
        // The dialog starts in the material's own folder and only accepts materials assignable to
        // the list type. On confirm, the first chosen path gives the list id.
        MaterialSelectDialog(
            context, objectLoader.dir, objectLoader,
            { path, _ -> objectLoader.loadObjectByPath(path).isAssignableFrom(ObjectType.Enum) },
            false, null, VirtualFileUtils.getParentPath(obj.path)
        ).apply {
            show()
            setTitle("请选择一个列表")
            setOnConfirm { changeType(typeName, ObjectType.Enum, objectLoader.loadObjectByPath(it.first()).id) }
        }
    }

    /**
     * 改变值类型时清空原有的属性值
     */
    private fun changeType(typeName: String, type: ObjectType, typeObjectId: String) {
        // Values are cleared only when the type or its type object really changes; picking the
        // same type again just refreshes the selection and the value editor.
        if (property.metaType != type || property.typeObjectId != typeObjectId) {
            property.values.clear()
            property.metaType = type
            property.typeObjectId = typeObjectId
            if (!isCreate) obj.save()
        }
        adapterType.selectedSet.clear()
        adapterType.selectedSet += typeName
        adapterType.notifyDataSetChanged()
        refreshValueEditView()
    }

    /**
     * 按值类型显示对应的属性值编辑视图，列表项的值在属性列表中选择
     */
    fun refreshValueEditView() {
        // A typeObjectId of "relation" takes precedence over the metaType. The list type has no
        // branch and gets null, so a hint is shown in place of an editor.
        val view = when {
            property.typeObjectId == "relation" -> PropertyRelationValueEditView(context, property, objectLoader, isCreate, obj)
            property.metaType == ObjectType.Text -> PropertyTextValueEditView(context, property, objectLoader, isCreate, obj)
            property.metaType == ObjectType.Number -> PropertyNumberValueEditView(context, property, objectLoader, isCreate, obj)
            property.metaType == ObjectType.Object || property.metaType == ObjectType.LinkedText ->
                PropertyOtherMaterialValueEditView(context, property, objectLoader, isCreate, obj)
            property.metaType == ObjectType.Array -> PropertyArrayValueEditView(context, property, objectLoader, isCreate, obj)
            else -> null
        }
        valueEditView = view
        val root = findViewById<FrameLayout>(R.id.propertyValueRoot)
        if (view == null) {
            root.setContentView(TextView(context).apply {
                // With no list chosen yet, the hint asks for one; with a list chosen, it says
                // items are picked from the property list after saving.
                text = if (property.typeObjectId.isEmpty()) "请选择一个列表" else "保存属性后，在属性列表中点击属性值选择列表项"
            })
        } else {
            root.setContentView(view)
        }
        // The tool group is emptied when there is no value editor.
        findViewById<ToolGroup>(R.id.propertyValueToolGroup).setItems(view?.toolItems ?: emptyList())
    }

    companion object {
        /**
         * Upper bound shown in the name counter.
         */
        const val MAX_NAME_COUNT = 20
        /**
         * Order of the type buttons; click positions index into this list.
         */
        val TYPE_LIST = listOf(ObjectType.Text, ObjectType.Number, ObjectType.Object, ObjectType.Enum, ObjectType.Array)
    }
}
