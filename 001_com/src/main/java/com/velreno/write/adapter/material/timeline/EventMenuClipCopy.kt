/*
 * Event menu click handler: records the click, then puts this single event on TimelineClipboard
 * from the adapter's timeline.
 */
package com.velreno.write.adapter.material.timeline

import android.view.View
import com.velreno.write.common.utils.material.TimelineClipboard
import com.velreno.write.data_statistics.DataStatisticsHelper
import com.velreno.write.material.impl.obj.timeline.TimelineEvent

class EventMenuClipCopy(private val adapter: AdapterTimeline, private val event: TimelineEvent) : (View) -> Unit {
    override fun invoke(it: View) {
        DataStatisticsHelper.recordClick("timeline/eventMenu/clip")
        // A null timeline ends the click with nothing copied.
        TimelineClipboard.copyEvents(adapter.timeline ?: return, listOf(event), true)
    }
}
