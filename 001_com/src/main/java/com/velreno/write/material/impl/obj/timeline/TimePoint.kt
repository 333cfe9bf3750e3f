package com.velreno.write.material.impl.obj.timeline

import java.util.concurrent.CopyOnWriteArrayList

/** A point of a timeline with the events that happen at it; copy() keeps the same event list. */
data class TimePoint(
    var name: String,
    var summary: String,
    var isKeypoint: Boolean = false,
    var isExpanded: Boolean = true,
    val events: CopyOnWriteArrayList<TimelineEvent> = CopyOnWriteArrayList(),
)
