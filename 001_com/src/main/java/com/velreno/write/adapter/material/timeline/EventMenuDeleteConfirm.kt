/*
 * Confirm action of the event delete dialog: saves history, finds the event's current index in its
 * point and applies one removal operation for that index.
 */
package com.velreno.write.adapter.material.timeline

import android.app.Dialog
import com.velreno.write.material.impl.obj.timeline.TimePoint
import com.velreno.write.material.impl.obj.timeline.TimelineEvent
import com.velreno.write.material.impl.obj.timeline.TimelineRemoveEventOperation

class EventMenuDeleteConfirm(
    private val adapter: AdapterTimeline,
    private val point: TimePoint,
    private val event: TimelineEvent
) :
    (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        adapter.onSaveHistory()
        val index = point.events.indexOf(event)
        // If the event is no longer in the point, nothing is removed and the dialog stays open.
        if (index < 0) {
            return
        }
        adapter.applyOperations(listOf(TimelineRemoveEventOperation(point, index, listOf(point.events[index]))))
        it.dismiss()
    }
}
