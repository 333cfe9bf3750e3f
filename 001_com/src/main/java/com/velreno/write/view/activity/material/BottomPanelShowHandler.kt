/*
 * Forwards each Boolean it receives, unchanged, to the owning activity's onBottomPanelShowEvent.
 */
package com.velreno.write.view.activity.material

class BottomPanelShowHandler(private val receiver: TextMaterialEditActivity) : Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {
        receiver.onBottomPanelShowEvent(it)
    }
}
