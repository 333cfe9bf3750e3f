/*
 * Callback taking a set of selected paths that does nothing.
 */
package com.velreno.write.view.dialog.material

object SelectedMaterialsCallback : (Set<String>) -> Unit {
    override fun invoke(p1: Set<String>) {
    }
}
