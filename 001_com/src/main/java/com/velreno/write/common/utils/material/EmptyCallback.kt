/*
 * A no-op zero-argument function for places that require a callback.
 */
package com.velreno.write.common.utils.material

class EmptyCallback : Function0<Unit> {
    override fun invoke() {
    }
}
