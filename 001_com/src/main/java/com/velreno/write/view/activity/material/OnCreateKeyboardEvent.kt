/*
 * Forwards keyboard visibility and keyboard height to the activity's onKeyboardEvent.
 */
package com.velreno.write.view.activity.material

class OnCreateKeyboardEvent(private val activity: TimelineEditActivity) : (Boolean, Int) -> Unit {
    override fun invoke(visible: Boolean, height: Int) {
        activity.onKeyboardEvent(visible, height)
    }

}
