/*
 * Receives a new key point flag, name and summary, and applies the update operation the adapter
 * builds for this point.
 */
package com.velreno.write.adapter.material.timeline

import com.velreno.write.material.impl.obj.timeline.TimePoint

class TimePointMenuUpdate(private val adapter: AdapterTimeline, private val point: TimePoint) :
    (Boolean, String, String) -> Unit {
    override fun invoke(newIsKeyPoint: Boolean, newName: String, newSummary: String) {
        adapter.applyOperations(
            listOf(
                adapter.getTimePointUpdateOperation(point, newIsKeyPoint, newName, newSummary)
            )
        )
    }
}
