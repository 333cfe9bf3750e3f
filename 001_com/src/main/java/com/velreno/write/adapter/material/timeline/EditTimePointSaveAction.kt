/*
 * Save callback for the editor: the adapter turns the new key-point flag, name and summary into
 * one update operation, and this class applies it.
 */
package com.velreno.write.adapter.material.timeline

import com.velreno.write.material.impl.obj.timeline.TimePoint

class EditTimePointSaveAction(
    private val adapter: AdapterTimeline,
    private val point: TimePoint
) : (Boolean, String, String) -> Unit {
    override fun invoke(newIsKeyPoint: Boolean, newName: String, newSummary: String) {
        adapter.applyOperations(listOf(adapter.getTimePointUpdateOperation(point, newIsKeyPoint, newName, newSummary)))
    }
}
