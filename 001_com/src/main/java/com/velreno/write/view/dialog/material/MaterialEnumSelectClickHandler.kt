/*
 * Handles taps on the enum dialog's value selector. A material picker opens only when the first
 * selected element type is the "其它设定" entry, and it accepts only non-template object or text
 * types. Confirmed paths are loaded through the picker's object loader and replace the owner's
 * selected materials.
 */
package com.velreno.write.view.dialog.material

import android.view.View
import com.velreno.write.material.impl.obj.ObjectType

class MaterialEnumSelectClickHandler(private val owner: MaterialEnumElementEditDialog) : (View) -> Unit {

    override fun invoke(view: View) {
        if (owner.adapterElementType.selectedSet.first() == "其它设定") {
            val dialog = MaterialSelectDialog(owner.context, owner.materialDir, owner.objectLoader, { path, _ ->
                // Only non-template objects or texts can be selected
                val type = owner.objectLoader.loadObjectByPath(path)
                !type.isTemplate && (type.isAssignableFrom(ObjectType.Object) || type.isAssignableFrom(ObjectType.Text))
            }, owner.element == null, owner.selectedMaterial.map { it.path }, owner.materialSelectDir)
            dialog.show()
            // The old selection is cleared first, so confirmed paths replace it rather than add to
            // it, and refreshValue runs after that.
            dialog.setOnConfirm {
                owner.selectedMaterial.clear()
                owner.selectedMaterial.addAll(it.map {
                    dialog.objectLoader.loadObjectByPath(it)
                })
                owner.refreshValue()
            }
            // The title is chosen by whether owner.element is set.
            dialog.setTitle(if (owner.element != null) "选择列表项的值" else "选择列表项的值（可多选）")
        }
    }
}
