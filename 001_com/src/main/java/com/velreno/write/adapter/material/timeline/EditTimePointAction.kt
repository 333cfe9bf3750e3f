/*
 * Opens the time-point editor for one point and wires its save callback to
 * EditTimePointSaveAction, which applies the changes through the same adapter.
 */
package com.velreno.write.adapter.material.timeline

import android.view.View
import com.velreno.write.data_statistics.DataStatisticsHelper
import com.velreno.write.material.impl.obj.timeline.TimePoint
import com.velreno.write.view.activity.material.TimelineEditActivity

class EditTimePointAction(
    private val view: View,
    private val point: TimePoint,
    private val adapter: AdapterTimeline
) : (View) -> Unit {
    override fun invoke(it: View) {
        DataStatisticsHelper.recordClick("timeline/pointMenu/edit")
        // The editor is launched from the stored view's context, not from the clicked view.
        TimelineEditActivity.editTimePoint(
            view.context,
            point,
            EditTimePointSaveAction(adapter, point)
        )
    }
}
