/*
 * Handles the clip tool item by copying the current selection to TimelineClipboard with true as
 * the third argument, then leaving selection mode.
 */
package com.velreno.write.view.activity.material

import android.view.View
import com.velreno.write.common.utils.material.TimelineClipboard

class ClipToolItemClick(private val activity: TimelineEditActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        // Event selection mode decides whether events or time points are copied.
        if (activity.adapter.isEventSelectMode())
            TimelineClipboard.copyEvents(
                activity.timeline, activity.adapter.selectedEvents.toList(), true
            )
        else
            TimelineClipboard.copyTimePoint(
                activity.timeline, activity.adapter.selectedPoints.toList(), true
            )
        activity.adapter.exitSelectMode()
    }

}
