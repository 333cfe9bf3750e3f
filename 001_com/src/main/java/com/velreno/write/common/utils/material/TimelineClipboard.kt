/*
 * Keeps one app-wide clipboard of timeline events or time points plus their source timeline, and
 * calls each registered listener whenever the content is replaced. copyEvents, copyTimePoint and
 * clear all go through set, which refills the same two lists in place. copyOf builds detached
 * copies for pasting.
 */
package com.velreno.write.common.utils.material

import com.velreno.write.material.impl.obj.timeline.TimePoint
import com.velreno.write.material.impl.obj.timeline.TimelineEvent
import com.velreno.write.material.impl.obj.timeline.TimelineMaterial
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 时间轴的剪贴板：复制或剪切的事件、时间点及它们所在的时间轴。剪切的内容粘贴后从原时间轴移除，剪贴板清空
 */
object TimelineClipboard {
    var timeline: TimelineMaterial? = null
        private set
    val events = arrayListOf<TimelineEvent>()
    val timePoints = arrayListOf<TimePoint>()
    var isClip = false
        private set
    private val listeners = arrayListOf<() -> Unit>()

    val isEmpty get() = events.isEmpty() && timePoints.isEmpty()

    /**
     * Storing events empties timePoints, and copyTimePoint empties events, so each call leaves
     * only one kind.
     */
    fun copyEvents(timeline: TimelineMaterial, events: List<TimelineEvent>, isClip: Boolean = false) {
        set(timeline, events, emptyList(), isClip)
    }

    fun copyTimePoint(timeline: TimelineMaterial, points: List<TimePoint>, isClip: Boolean = false) {
        set(timeline, emptyList(), points, isClip)
    }

    fun clear() {
        set(null, emptyList(), emptyList(), false)
    }

    private fun set(timeline: TimelineMaterial?, events: List<TimelineEvent>, points: List<TimePoint>, isClip: Boolean) {
        this.timeline = timeline
        this.events.clear()
        this.events += events
        timePoints.clear()
        timePoints += points
        this.isClip = isClip
        // Iterates a snapshot, so a listener may add or remove listeners during the callback.
        listeners.toList().forEach { it() }
    }

    /**
     * 粘贴用的副本，与剪贴板中的内容互不影响
     */
    fun copyOf(event: TimelineEvent) = TimelineEvent(event.title, event.content, event.isCompleted).also {
        it.linkedMaterials += event.linkedMaterials
    }

    /**
     * Each event is copied into a new list; the remaining fields come over unchanged through
     * point.copy.
     */
    fun copyOf(point: TimePoint) = point.copy(events = CopyOnWriteArrayList(point.events.map { copyOf(it) }))

    fun addOnClipboardChangedListener(listener: () -> Unit) {
        listeners += listener
    }

    fun removeOnClipboardChangedListener(listener: () -> Unit) {
        listeners -= listener
    }
}
