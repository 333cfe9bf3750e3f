/*
 * Applies the text from the text property dialog. The property is written, its row refreshed and
 * the object saved only when the text differs from the stored value.
 */
package com.velreno.write.view.activity.material

import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.material.impl.obj.ObjectProperty
import com.velreno.write.view.dialog.material.MaterialTextPropEditDialog

class PropertyTextEditCallback(
    private val dialog: MaterialTextPropEditDialog,
    private val activity: ObjectEditActivity,
    private val property: ObjectProperty,
    private val viewHolder: DLRecyclerAdapter.DLViewHolder
) : Function1<String,Unit> {
    override fun invoke(text: String) {
        dialog.dismiss()
        // The stored value is read again from the reloaded owning object, and a missing property
        // or value counts as empty text.
        val value = property.objectLoader.loadObjectById(property.objectId).getPropertyById(property.id)?.value?.value?:""
        if (text != value) {
            property.setValue(text, objectLoader = activity.objectLoader)
            activity.adapterPropertyEdit.notifyItemChanged(viewHolder.adapterPosition)
            activity.obj.save()
        }
    }

}
