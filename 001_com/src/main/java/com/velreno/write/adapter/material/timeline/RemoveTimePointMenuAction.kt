/*
 * Does the same as RemoveTimePointAction: it saves history, locates the point, applies a removal
 * keyed by its index and dismisses the dialog.
 */
package com.velreno.write.adapter.material.timeline

import android.app.Dialog
import com.velreno.write.material.impl.obj.timeline.TimePoint
import com.velreno.write.material.impl.obj.timeline.TimelineRemoveTimePointOperation

class RemoveTimePointMenuAction(private val adapter: AdapterTimeline, private val point: TimePoint) :
    (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        adapter.onSaveHistory.invoke()
        // indexOf uses equals, so the first equal point's position is taken; -1 means the point is
        // absent and stops here.
        val index = adapter.timeline?.content?.timePoints?.indexOf(point) ?: return
        if (index < 0)
            return

        // The map keys the removed points by their start index, so a point at position 2 becomes
        // {2: [point]}.
        adapter.applyOperations(
            listOf(
                TimelineRemoveTimePointOperation(
                    mutableMapOf<Int, List<TimePoint>>().apply { put(index, listOf(point)) }
                )
            )
        )


        it.dismiss()
    }
}
