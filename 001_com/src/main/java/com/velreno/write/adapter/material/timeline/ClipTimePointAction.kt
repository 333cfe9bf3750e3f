/*
 * Point-menu click handler: records a statistics click, then sends the point to
 * TimelineClipboard.copyTimePoint with the flag set to true.
 */
package com.velreno.write.adapter.material.timeline

import android.view.View
import com.velreno.write.common.utils.material.TimelineClipboard
import com.velreno.write.data_statistics.DataStatisticsHelper
import com.velreno.write.material.impl.obj.timeline.TimePoint

class ClipTimePointAction(private val adapter: AdapterTimeline, private val point: TimePoint) : (View) -> Unit {
    override fun invoke(it: View) {
        DataStatisticsHelper.recordClick("timeline/pointMenu/clip")
        // If the adapter has no timeline, nothing is copied.
        TimelineClipboard.copyTimePoint((adapter.timeline ?: return), listOf(point), true)
    }

}
