/*
 * Handles the copy tool item by copying the selected events or time points to TimelineClipboard,
 * without the true flag that the clip handler passes.
 */
package com.velreno.write.view.activity.material

import android.view.View
import com.velreno.write.common.utils.material.TimelineClipboard

class CopyToolItemClick(private val activity: TimelineEditActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        if (activity.adapter.isEventSelectMode())
            TimelineClipboard.copyEvents(activity.timeline, activity.adapter.selectedEvents.toList())
        else
            TimelineClipboard.copyTimePoint(activity.timeline, activity.adapter.selectedPoints.toList())
        // The selection lists were already copied by toList, so leaving selection mode afterwards
        // is fine.
        activity.adapter.exitSelectMode()
    }

}
