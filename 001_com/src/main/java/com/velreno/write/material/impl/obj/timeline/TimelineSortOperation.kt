/*
 * Replaces a timeline's whole point list with newPoints; reversed builds the undo operation by
 * swapping the two lists and calling copy() on every point.
 */
package com.velreno.write.material.impl.obj.timeline

class TimelineSortOperation(
    val originPoints: List<TimePoint>,
    val newPoints: List<TimePoint>
) : TimelineBaseOperation() {
    override fun apply(timeline: TimelineMaterial) {
        (timeline.content as TimelineContent).timePoints.clear()
        (timeline.content as TimelineContent).timePoints.addAll(newPoints)
    }

    override fun reversed(): TimelineBaseOperation {
        return TimelineSortOperation(
            newPoints.map { it.copy() },
            originPoints.map { it.copy() }
        )
    }
}
