/*
 * Shows properties whose type object id is "relation" as a nested list of character relations, and
 * lets the user edit them. canHandle picks out those items, getView inflates the row, and
 * onItemInflate builds an inner AdapterRelationList, loads its relations on the IO dispatcher and
 * wires up the clicks. Outside read mode, tapping a relation calls editRelation. It opens a
 * CharacterRelationEditDialog and, on confirm, either appends a new value to the property or
 * updates the tapped relation, then saves the host material. In read mode, taps are handed to the
 * outer adapter and the empty view ignores clicks.
 */
package com.velreno.write.adapter.material.edit

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.context.resolveDrawableAttr
import app.context.inflateView
import app.view.setOnClickHandler
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.router.Router
import com.velreno.write.R
import com.velreno.write.adapter.material.AdapterRelationList
import com.velreno.write.common.material.entity.CharacterRelation
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.material.impl.obj.ObjectProperty
import com.velreno.write.material.utils.ObjectMaterialUtils
import com.velreno.write.view.dialog.material.CharacterRelationEditDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

open class AdapterMaterialRelationValue(
    val context: Context,
    val isReadMode: Boolean = false
) : IMaterialPropValueAdapter {
    /**
     * Only the type object id is compared; every other property is left for another
     * IMaterialPropValueAdapter.
     */
    override fun canHandle(adapter: DLRecyclerAdapter<ObjectProperty>, position: Int): Boolean {
        val objectProperty = adapter[position]
        return objectProperty.typeObjectId == "relation"
    }

    fun editRelation(
        property: ObjectProperty,
        adapter: AdapterRelationList,
        objectLoader: ObjectLoader,
        relation: CharacterRelation? = null,
        position: Int = 0
    ) {
        // The object is loaded by hostId when the property has one, otherwise by its own objectId;
        // this material becomes the relation owner and is what gets saved after confirm.
        val material = objectLoader.loadObjectById(property.hostId ?: property.objectId)
        // Characters already related are excluded from the dialog, except the one being edited
        val characters = adapter.list.map { it.aim.id }.toMutableSet()
        // In edit mode the current target is put back as selectable: with related ids {a, b},
        // editing b excludes only {a}.
        if (relation != null) {
            characters.remove(relation.aim.id)
        }
        val dialog = CharacterRelationEditDialog(
            context,
            objectLoader,
            relation?.propertyValue,
            material,
            characters
        )
        dialog.show()
        dialog.onConfirm = { props, owner ->
            if (relation == null) {
                val targetProp = props.findPropertyByName("目标角色")
                val targetId = targetProp?.value?.value
                if (targetId != null) {
                    val target = objectLoader.loadObjectById(targetId)
                    val (realValue, subValues) = ObjectMaterialUtils.getRealValue(props)
                    val prop = property.addValue(
                        realValue,
                        objectLoader,
                        null,
                        subValues
                    )
                    adapter.addItem(CharacterRelation(owner!!, target, prop))
                    material.save()
                }
            } else {
                // Edit mode changes only the owner and aim of the existing relation in place and
                // redraws its row; if no target resolves, nothing is changed or saved.
                val targetProp = props.findPropertyByName("目标角色")
                val target = targetProp?.value?.getObject(objectLoader)
                if (target != null) {
                    relation.owner = material
                    relation.aim = target
                    adapter.notifyItemChanged(position)
                    material.save()
                }
            }
        }
    }

    /**
     * The layout must contain R.id.relationList, which onItemInflate looks up; the !! throws if
     * inflation returns null.
     */
    override fun getView(context: Context): View = context.inflateView(R.layout.item_material_prop_edit_relation_value)!!

    override fun View.onItemInflate(
        adapter: DLRecyclerAdapter<ObjectProperty>,
        position: Int,
        item: ObjectProperty,
        viewHolder: DLRecyclerAdapter.DLViewHolder,
        objectLoader: ObjectLoader
    ) {
        val relationList = findViewById<RecyclerView>(R.id.relationList)
        val relationAdapter = object : AdapterRelationList(context) {
            val self: AdapterRelationList = this

            // The empty view routes to the property editor with the outer item and its position,
            // and only when not in read mode.
            override fun View.onEmptyViewInflate() {
                background = context.resolveDrawableAttr(R.attr.selectableItemBackground)
                setOnClickHandler {
                    if (!isReadMode) {
                        Router.dispatchEvent(
                            "action/material/editProperty",
                            0,
                            data = mapOf("property" to item, "position" to position)
                        )
                    }
                }
            }
        }
        relationAdapter.asyncUi {
            // Loading runs on the IO dispatcher and `setItems` receives the finished list.
            val relations = withContext(Dispatchers.IO) {
                CharacterRelation.getRelationList(item, objectLoader)
            }
            relationAdapter.setItems(relations)
        }
        // position1 is the index inside the inner list, used by editRelation for
        // notifyItemChanged; position is the outer row index.
        relationAdapter.onItemClick { recyclerView, relation, position1 ->
            if (isReadMode) {
                adapter.performItemClick(recyclerView, item, position)
            } else {
                editRelation(item, relationAdapter, objectLoader, relation, position1)
            }
        }
        // Each bind of this row attaches a fresh inner adapter and layout manager.
        with(relationList) {
            this.adapter = relationAdapter
            layoutManager = LinearLayoutManager(this@onItemInflate.context)
        }
    }
}
