/*
 * No-op selection-change callback that discards its Int, Int and Boolean arguments.
 */
package com.velreno.write.view.project.inspiration

object OnSelectChangedIgnored : (Int, Int, Boolean) -> Unit {
    override fun invoke(ignore1: Int, ignore2: Int, ignore3: Boolean) {

    }
}
