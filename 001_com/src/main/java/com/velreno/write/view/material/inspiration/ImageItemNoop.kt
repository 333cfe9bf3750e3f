/*
 * A path handler that accepts an image path and does nothing with it.
 */
package com.velreno.write.view.material.inspiration

object ImageItemNoop : (String) -> Unit {
    override fun invoke(it: String) {}

}
