/*
 * A (String) -> Unit that ignores its argument and does nothing.
 */
package com.velreno.write.view.activity.inspiration

internal object ImageNoopListener : (String) -> Unit {
    override fun invoke(p1: String) { }
}
