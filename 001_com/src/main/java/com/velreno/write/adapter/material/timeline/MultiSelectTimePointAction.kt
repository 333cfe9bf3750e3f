/*
 * Point-menu handler that starts multi-selection with only the chosen point selected.
 */
package com.velreno.write.adapter.material.timeline

import android.view.View
import com.velreno.write.data_statistics.DataStatisticsHelper
import com.velreno.write.material.impl.obj.timeline.TimePoint

class MultiSelectTimePointAction(private val adapter: AdapterTimeline, private val point: TimePoint) :
    (View) -> Unit {
    override fun invoke(it: View) {
        DataStatisticsHelper.recordClick("timeline/pointMenu/multiSelect")
        // Clearing first drops any earlier selection, so selection mode opens with exactly this
        // one point.
        adapter.selectedPoints.clear()
        adapter.selectedPoints.add(point)
        adapter.enterTimePointSelectMode()
    }
}
