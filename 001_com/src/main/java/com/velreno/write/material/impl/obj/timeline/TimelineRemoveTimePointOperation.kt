package com.velreno.write.material.impl.obj.timeline

/** Removes the points stored under each index, in the map's order; the reverse adds them back. */
class TimelineRemoveTimePointOperation(val timePoints: Map<Int, List<TimePoint>>) : TimelineBaseOperation() {
    override fun apply(timeline: TimelineMaterial) {
        val points = (timeline.content as TimelineContent).timePoints
        for ((index, removed) in timePoints) {
            repeat(removed.size) { points.removeAt(index) }
        }
    }

    override fun reversed(): TimelineBaseOperation {
        val map = LinkedHashMap<Int, List<TimePoint>>()
        for (index in timePoints.keys.reversed()) map[index] = timePoints[index]!!
        return TimelineAddTimePointOperation(map)
    }
}
