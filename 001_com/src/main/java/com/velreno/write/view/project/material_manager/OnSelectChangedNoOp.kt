/*
 * Selection callback that ignores its two ints and its flag.
 */
package com.velreno.write.view.project.material_manager

object OnSelectChangedNoOp : (Int, Int, Boolean) -> Unit {
    override fun invoke(first: Int, second: Int, selected: Boolean) {}
}
