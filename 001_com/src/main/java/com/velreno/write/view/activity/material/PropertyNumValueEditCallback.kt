/*
 * Handles the numeric value dialog's result. Only a value that differs from the stored one leads
 * to any change: the property is either reset to its template or given the new value, then the
 * object is saved, the dialog closes and the row's number text is updated in place.
 */
package com.velreno.write.view.activity.material

import android.widget.TextView
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.R
import com.velreno.write.material.impl.obj.ObjectProperty
import com.velreno.write.view.dialog.material.MaterialPropNumValueEditDialog

class PropertyNumValueEditCallback(
    private val dialog: MaterialPropNumValueEditDialog,
    private val activity: ObjectEditActivity,
    private val viewHolder: DLRecyclerAdapter.DLViewHolder,
    private val property: ObjectProperty
) : Function2<String,Boolean,Unit> {
    override fun invoke(value: String, recover2Template: Boolean) {
        val oldValue = dialog.property.value
        // An unchanged entry does nothing, so the dialog stays open.
        if (value != oldValue?.value) {
            if (recover2Template) {
                dialog.property.clearValue(activity.objectLoader)
            } else {
                dialog.property.setValue(value, objectLoader = activity.objectLoader)
            }
            activity.obj.save()
            dialog.dismiss()
            // If updating the row's text view throws, the whole list is rebound instead.
            try {
                val view = viewHolder.itemView
                view.findViewById<TextView>(R.id.itemMaterialPropNumberTv).text =
                    property.value?.value ?: ""
            } catch (e: Exception) {
                activity.adapterPropertyEdit.notifyDataSetChanged()
            }
        }
    }
}
