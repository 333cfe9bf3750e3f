/*
 * Receives a reordered time point list and applies one sort operation through the adapter, from
 * the material's current order to the new one.
 */
package com.velreno.write.adapter.material.timeline

import com.velreno.write.material.impl.obj.timeline.TimePoint
import com.velreno.write.material.impl.obj.timeline.TimelineContent
import com.velreno.write.material.impl.obj.timeline.TimelineMaterial
import com.velreno.write.material.impl.obj.timeline.TimelineSortOperation

class EventMenuSortCallback(private val adapter: AdapterTimeline, private val material: TimelineMaterial) :
    (List<TimePoint>) -> Unit {
    override fun invoke(it: List<TimePoint>) {
        adapter.applyOperations(
            listOf(
                TimelineSortOperation(
                    (material.content as TimelineContent).timePoints.map { it.copy() },
                    it.map { it.copy() }
                )
            )
        )
    }
}
