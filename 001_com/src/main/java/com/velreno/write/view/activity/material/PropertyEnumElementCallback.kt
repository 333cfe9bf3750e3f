/*
 * Applies the set chosen in the enum element dialog to an object property, then saves and
 * refreshes that property's row. The property is cleared first, so the selection replaces the old
 * values instead of merging with them.
 */
package com.velreno.write.view.activity.material

import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.material.impl.obj.ObjectProperty
import com.velreno.write.view.dialog.material.MaterialEnumElementValueEditDialog

class PropertyEnumElementCallback(
    private val dialog: MaterialEnumElementValueEditDialog,
    private val activity: ObjectEditActivity,
    private val property: ObjectProperty,
    private val viewHolder: DLRecyclerAdapter.DLViewHolder
) : Function1<Set<String>,Unit> {
    override fun invoke(set: Set<String>) {
        property.clearValue(dialog.objectLoader)
        if (property.isMultipleValue) {
            set.forEach {
                try {
                    // Values the property rejects with IllegalArgumentException are skipped, and
                    // the rest are still added.
                    property.addValue(it, dialog.objectLoader)
                } catch (e: IllegalArgumentException) {
                }
            }
        } else {
            // A single-value property keeps only the set's first element in iteration order.
            property.setValue(set.first(), objectLoader = dialog.objectLoader)
        }
        activity.save()
        activity.adapterPropertyEdit.notifyItemChanged(viewHolder.adapterPosition)
    }
}
