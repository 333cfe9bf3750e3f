/*
 * Clipboard listener that forwards each change to the activity's onClipboardChanged.
 */
package com.velreno.write.view.activity.material

class OnCreateClipboardChanged(private val activity: TimelineEditActivity) : () -> Unit {
    override fun invoke() {
        activity.onClipboardChanged()
    }

}
