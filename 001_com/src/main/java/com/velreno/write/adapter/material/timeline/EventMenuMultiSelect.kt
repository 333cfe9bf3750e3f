/*
 * Event menu action that records the click and starts event select mode with this event as the
 * only selection.
 */
package com.velreno.write.adapter.material.timeline

import android.view.View
import com.velreno.write.data_statistics.DataStatisticsHelper
import com.velreno.write.material.impl.obj.timeline.TimelineEvent

class EventMenuMultiSelect(private val adapter: AdapterTimeline, private val event: TimelineEvent) : (View) -> Unit {
    override fun invoke(it: View) {
        DataStatisticsHelper.recordClick("timeline/eventMenu/multiSelect")
        // Clearing first drops any selection left over from earlier use.
        adapter.selectedEvents.clear()
        adapter.selectedEvents.add(event)
        adapter.enterEventSelectMode()
    }
}
