/*
 * Binds an object property whose type id is "relation" as a row holding a nested vertical list of
 * character relations, and lets the user add or change relations through an edit dialog. The outer
 * adapter uses canHandle to pick this binder, getView to inflate the row and onItemInflate to fill
 * the inner list from CharacterRelation.getRelationList. Taps on an inner row go to the outer
 * adapter's click in read mode and to editRelation otherwise. On confirm, editRelation adds a new
 * list item or updates the tapped relation, then saves the host material. textColor styles both
 * the inner list and its empty view.
 */
package com.velreno.write.adapter.material.second_window

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.context.inflateView
import app.context.resolveDrawableAttr
import app.view.setOnClickHandler
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.router.Router
import com.velreno.write.R
import com.velreno.write.common.material.entity.CharacterRelation
import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.material.impl.obj.ObjectProperty
import com.velreno.write.material.utils.ObjectMaterialUtils
import com.velreno.write.view.dialog.material.CharacterRelationEditDialog
import app.context.resolveDimen

class AdapterMaterialRelationValueSecondWin(
    val context: Context,
    val isReadMode: Boolean = false,
    override var textColor: Int
) : IMaterialPropValueSecondWinAdapter {
    /**
     * Chosen only when the property's type object id equals "relation" exactly.
     */
    override fun canHandle(adapter: DLRecyclerAdapter<ObjectProperty>, position: Int) =
        adapter[position].typeObjectId == "relation"

    fun editRelation(
        property: ObjectProperty,
        adapter: AdapterRelationListSecondWin,
        objectLoader: ObjectLoader,
        relation: CharacterRelation? = null,
        position: Int = 0
    ) {
        // A null hostId falls back to objectId; the loaded object goes to the dialog and is what
        // gets saved after confirmation.
        val material = objectLoader.loadObjectById(property.hostId ?: property.objectId)
        val dialog = CharacterRelationEditDialog(
            context,
            objectLoader,
            relation?.propertyValue,
            material,
            adapter.list.map { it.aim.id }.toMutableSet().apply {
                relation?.let { remove(it.aim.id) }
            }
        )
        dialog.show()
        // The branch depends on whether an existing relation was passed: null means add, anything
        // else means edit in place.
        dialog.setOnConfirm { newRelation, owner ->
            when (relation) {
                null -> {
                    // Nothing is added or saved unless the dialog's result has a value under this
                    // property name.
                    newRelation.findPropertyByName("目标角色")?.value?.value?.let {
                        val aim = objectLoader.loadObjectById(it)
                        val selfMaterialValue = ObjectMaterialUtils.getRealValue(newRelation)
                        // The value returned by property.addValue, built from the real value and
                        // its objects map, becomes the new relation's value; owner!! throws if the
                        // dialog passes no owner.
                        adapter.addItem(
                            CharacterRelation(
                                owner!!,
                                aim,
                                property.addValue(
                                    selfMaterialValue.first,
                                    objectLoader,
                                    objectsMap = selfMaterialValue.second
                                )
                            )
                        )
                        material.save()
                    }
                }
                else -> {
                    // The existing relation is mutated rather than replaced, so only the row at
                    // position is refreshed.
                    newRelation.findPropertyByName("目标角色")?.value?.getObject(objectLoader)?.let {
                        relation.owner = material
                        relation.aim = it
                        adapter.notifyItemChanged(position)
                        material.save()
                    }
                }
            }
        }
    }

    override fun getView(context: Context): View =
        context.inflateView(R.layout.item_material_prop_edit_relation_value)!!

    override fun View.onItemInflate(
        adapter: DLRecyclerAdapter<ObjectProperty>,
        position: Int,
        item: ObjectProperty,
        viewHolder: DLRecyclerAdapter.DLViewHolder,
        objectLoader: ObjectLoader
    ) {
        findViewById<RecyclerView>(R.id.relationList).adapter =
            object : AdapterRelationListSecondWin(context, 0, textColor) {
                val self = this

                override fun View.onEmptyViewInflate() {
                    findViewById<LinearLayout>(R.id.emptyRoot).background = null
                    findViewById<TextView>(R.id.emptyTipTv).setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        this.context.resolveDimen(R.dimen.normalTextSize).toFloat()
                    )
                    // Alpha 125 of 255 draws the empty tip at about half opacity of textColor.
                    findViewById<TextView>(R.id.emptyTipTv).setTextColor(ColorUtils.setAlphaComponent(textColor, 125))
                    background = this.context.resolveDrawableAttr(R.attr.selectableItemBackground)
                    // Tapping the empty list opens the property editor
                    setOnClickHandler {
                        // In read mode the empty view still shows a ripple but the click does
                        // nothing.
                        if (!this@AdapterMaterialRelationValueSecondWin.isReadMode) {
                            Router.dispatchEvent(
                                "action/material/editProperty",
                                params = mapOf("property" to item, "position" to position)
                            )
                        }
                    }
                }
            }.apply {
                // The relation list is rebuilt from the property on every bind, so edits are
                // visible only through the objects it loads.
                setItems(CharacterRelation.getRelationList(item, objectLoader))
                onItemClick { recyclerView, relation, relationPosition ->
                    if (isReadMode)
                        // In read mode a tap on any relation counts as a tap on the whole outer
                        // row at position.
                        adapter.performItemClick(recyclerView, item, position)
                    else
                        editRelation(item, this, objectLoader, relation, relationPosition)
                }
            }
        // A vertical LinearLayoutManager is attached after the adapter; without one the inner
        // RecyclerView lays out no rows.
        findViewById<RecyclerView>(R.id.relationList).layoutManager = LinearLayoutManager(context)
    }
}
