/*
 * Shows and edits the character relations stored on a relation-typed property of an object. On
 * creation the rows are loaded from the property into a list adapter. Adding or editing goes
 * through a relation dialog, and a long press asks before deleting a row. Adding appends a value
 * to the property. Deleting rewrites all the property's values from the remaining rows. Both then
 * save the object.
 */
package com.velreno.write.view.material.property_value_edit

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import org.jetbrains.anko.dip
import app.view.loadDrawableRes
import app.view.setContentLayout
import app.view.setOnClickHandler
import com.velreno.write.R
import com.velreno.write.adapter.material.AdapterRelationList
import com.velreno.write.common.material.entity.CharacterRelation
import com.velreno.write.common.modal.ToolItem
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.material.impl.obj.ObjectMaterial
import com.velreno.write.material.impl.obj.ObjectProperty
import com.velreno.write.material.impl.obj.ObjectPropertyValue
import com.velreno.write.material.impl.obj.ObjectType
import com.velreno.write.material.utils.ObjectMaterialUtils
import com.velreno.write.view.dialog.material.CharacterRelationEditDialog
import com.velreno.write.view.project.EmptyView
import kotlinx.android.synthetic.main.item_material_prop_edit_relation_value.view.relationList

@SuppressLint("ViewConstructor")
class PropertyRelationValueEditView(
    context: Context,
    property: ObjectProperty,
    objectLoader: ObjectLoader,
    isCreate: Boolean,
    obj: ObjectMaterial
) : IPropertyValueEditView(context, property, objectLoader, isCreate, obj) {
    /**
     * When the list has no rows, the adapter's empty view shows a button that opens the dialog for
     * adding a relation.
     */
    val adapterRelationList =
        object : AdapterRelationList(context, context.dip(16)) {
            override fun getEmptyView(): Any? {
                val emptyView = EmptyView(context).apply {
                    showEmptyButton()
                    setEmptyTip("没有任何关系")
                    findViewById<TextView>(R.id.emptyButton).setOnClickHandler {
                        editRelation()
                    }
                }
                return emptyView
            }

            override fun View.onEmptyViewInflate() {
                setPadding(0, 0, 0, context.dip(8))
            }

        }

    /**
     * Counts adapter rows rather than property values, so it changes as soon as a row is added or
     * removed.
     */
    override val hasValue: Boolean get() = adapterRelationList.itemCount > 0

    override val toolItems: List<ToolItem>
        get() = listOf(
            ToolItem(
                "新增关系",
                loadDrawableRes(R.drawable.ic_add),
                onClick = {
                    editRelation(null)
                })
        )

    /**
     * Returns no values; relation values are written to the property directly by editRelation and
     * setData.
     */
    override val valueList: List<ObjectPropertyValue>
        get() = emptyList()

    init {
        // The layout must be set before relationList is read, since that view comes from this
        // layout.
        setContentLayout(R.layout.item_material_prop_edit_relation_value)
        relationList.adapter = adapterRelationList
        relationList.layoutManager = LinearLayoutManager(context)
        refreshData()
        bindEvents()
    }

    fun bindEvents() {
        adapterRelationList.onItemClick { _, item, pos -> editRelation(item, pos) }
        adapterRelationList.onItemLongClick { _, item, pos ->
            NooyDialog.showMessage(context, "删除关系", "您确定要删除${item.owner.name}与“${item.aim.name}”的这段关系吗？",
                "取消", {
                    it.dismiss()
                }, "确定", {
                    // Removing the row first lets setData rebuild the property from the rows that
                    // remain.
                    adapterRelationList.removeItemAt(pos)
                    setData()
                    it.dismiss()
                })
            true
        }
    }

    override fun canHandle(
        property: ObjectProperty,
        objectLoader: ObjectLoader
    ): Boolean {
        // Accepts only object-typed properties whose type object id is "relation".
        return property.metaType == ObjectType.Object && property.typeObjectId == "relation"
    }

    fun editRelation(relation: CharacterRelation? = null, position: Int = 0) {
        // Collects the target ids of the listed relations into a sorted set; when editing, the
        // row's own target is removed so it is not among the ones passed to the dialog.
        val characters = adapterRelationList.list.map { it.aim.id }.toSortedSet()
        relation?.let { characters.remove(it.aim.id) }
        val dialog = CharacterRelationEditDialog(
            context,
            objectLoader,
            relation?.propertyValue,
            obj,
            characters
        )
        dialog.show()
        // On confirm the dialog passes the relation material and its owner; a null relation means
        // this call was adding rather than editing.
        dialog.onConfirm = { relationMaterial, owner ->
            if (relation == null) {
                // 新增关系
                val targetCharacterId =
                    relationMaterial.findPropertyByName("目标角色")?.value?.value ?: ""
                if (targetCharacterId.isNotEmpty()) {
                    val targetCharacter =
                        dialog.objectLoader.loadObjectById(targetCharacterId)
                    // The split value and value map are appended to the property, and the returned
                    // property value is kept in the new row so setData can write it back later.
                    val (real, map) = ObjectMaterialUtils.getRealValue(relationMaterial)
                    adapterRelationList.addItem(
                        CharacterRelation(
                            owner!!,
                            targetCharacter,
                            property.addValue(real, dialog.objectLoader, propertyValueMap = map)
                        )
                    )
                    obj.save()
                }
            } else {
                // 修改关系
                val targetCharacter =
                    relationMaterial.findPropertyByName("目标角色")?.value?.getObject(dialog.objectLoader)
                // Only the row's owner and target are updated here, and only when the chosen
                // target loads to an object.
                if (targetCharacter != null) {
                    relation.owner = obj
                    relation.aim = targetCharacter
                    adapterRelationList.notifyItemChanged(position)
                    obj.save()
                }
            }
        }
    }

    fun refreshData() {
        adapterRelationList.setItems(
            CharacterRelation.getRelationList(property, objectLoader)
        )
    }

    /**
     * Clears the property, then re-adds the value and value map of each row in list order,
     * skipping rows without a property value, and saves the object.
     */
    fun setData() {
        property.clearValue(objectLoader)
        adapterRelationList.list.forEach {
            val pv = it.propertyValue
            if (pv != null) {
                property.addValue(pv.value, objectLoader, propertyValueMap = pv.valueMap)
            }
        }
        obj.save()
    }

    /**
     * Does nothing when the view is shown.
     */
    override fun onShow() {

    }
}
