/*
 * Sort callback for the time point menu that saves history, then applies one sort operation from
 * the current order to the received list.
 */
package com.velreno.write.adapter.material.timeline

import com.velreno.write.material.impl.obj.timeline.TimePoint
import com.velreno.write.material.impl.obj.timeline.TimelineContent
import com.velreno.write.material.impl.obj.timeline.TimelineMaterial
import com.velreno.write.material.impl.obj.timeline.TimelineSortOperation

class TimePointMenuSortCallback(private val adapter: AdapterTimeline, private val material: TimelineMaterial) :
    (List<TimePoint>) -> Unit {
    override fun invoke(it: List<TimePoint>) {
        adapter.onSaveHistory()
        adapter.applyOperations(
            listOf(
                TimelineSortOperation((material.content as TimelineContent).timePoints.toList(), it)
            )
        )
    }
}
