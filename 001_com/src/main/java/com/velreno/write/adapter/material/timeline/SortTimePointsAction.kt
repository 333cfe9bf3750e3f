/*
 * Applies a newly chosen point order as one sort operation, saving history first.
 */
package com.velreno.write.adapter.material.timeline

import com.velreno.write.material.impl.obj.timeline.TimePoint
import com.velreno.write.material.impl.obj.timeline.TimelineMaterial
import com.velreno.write.material.impl.obj.timeline.TimelineSortOperation

class SortTimePointsAction(private val adapter: AdapterTimeline, private val timeline: TimelineMaterial) :
    (List<TimePoint>) -> Unit {
    override fun invoke(it: List<TimePoint>) {
        adapter.onSaveHistory.invoke()
        // toMutableList hands the operation a snapshot of the current order that later changes to
        // the timeline's own list do not affect.
        adapter.applyOperations(
            listOf(
                TimelineSortOperation(
                    timeline.content.timePoints.toMutableList(),
                    it
                )
            )
        )
    }
}
