/*
 * Toolbar callback that looks up the toolbar's material manager view and calls its selectRange.
 */
package com.velreno.write.view.project.material_manager

import com.velreno.write.R

class SelectRangeAction(private val toolbar: MaterialManagerWithToolbar) : () -> Unit {
    override fun invoke() {
        toolbar.findViewById<MaterialManagerViewNew>(R.id.materialManager).selectRange()
    }
}
