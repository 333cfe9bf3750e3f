/*
 * Redo handler that flushes pending event edits before redoing and skips the redo when
 * operationHelper is null.
 */
package com.velreno.write.view.activity.material

import android.view.View

class RedoItemClick(private val activity: TimelineEditActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        activity.adapter.flushAllEventEdit()
        activity.operationHelper?.redo()
    }

}
