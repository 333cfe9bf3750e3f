/*
 * Dialog confirm handler: saves history, removes the point by its current index, then dismisses
 * the dialog.
 */
package com.velreno.write.adapter.material.timeline

import android.app.Dialog
import com.velreno.write.material.impl.obj.timeline.TimePoint
import com.velreno.write.material.impl.obj.timeline.TimelineRemoveTimePointOperation

class RemoveTimePointAction(private val adapter: AdapterTimeline, private val point: TimePoint) : (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        adapter.onSaveHistory.invoke()
        // A null timeline or an absent point (index -1) returns early after history was already
        // saved, and the dialog stays open.
        val index = adapter.timeline?.content?.timePoints?.indexOf(point) ?: return
        if (index < 0)
            return
        adapter.applyOperations(listOf(TimelineRemoveTimePointOperation(mutableMapOf<Int, List<TimePoint>>().apply { put(index, listOf(point)) })))
        it.dismiss()
    }
}
