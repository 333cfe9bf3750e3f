/*
 * Turns the paths picked in the material select dialog into object references on a property, then
 * refreshes the row and saves. Each path is first resolved to a loaded object, and paths whose
 * object is not found are dropped without notice.
 */
package com.velreno.write.view.activity.material

import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.material.exception.ObjectNotFoundException
import com.velreno.write.material.impl.obj.ObjectMaterial
import com.velreno.write.material.impl.obj.ObjectProperty
import com.velreno.write.material.impl.obj.ObjectType
import com.velreno.write.view.dialog.material.MaterialSelectDialog

class PropertySelectCallback(
    private val dialog: MaterialSelectDialog,
    private val activity: ObjectEditActivity,
    private val property: ObjectProperty,
    private val viewHolder: DLRecyclerAdapter.DLViewHolder
) : Function1<Set<String>,Unit> {
    override fun invoke(set: Set<String>) {
        val tmpSet = HashSet<ObjectMaterial>()
        set.forEach {
            try {
                tmpSet.add(dialog.objectLoader.loadObjectByPath(it))
            } catch (e: ObjectNotFoundException) {
            }
        }
        // A multi-value property is cleared and refilled with every resolved id, so it ends up
        // empty if no path resolved.
        if (property.isMultipleValue) {
            property.clearValue(dialog.objectLoader)
            tmpSet.forEach {
                property.addValue(it.id, dialog.objectLoader)
            }
        } else if (tmpSet.isNotEmpty()) {
            // The meta type is set before the value. An object assignable from Text makes the
            // property linked text, and any other object makes it an object reference.
            if (tmpSet.first().isAssignableFrom(ObjectType.Text)) {
                property.metaType = ObjectType.LinkedText
            } else {
                property.metaType = ObjectType.Object
            }
            property.setValue(tmpSet.first().id, objectLoader = dialog.objectLoader)
        }
        activity.adapterPropertyEdit.notifyItemChanged(viewHolder.adapterPosition)
        activity.save()
    }
}
