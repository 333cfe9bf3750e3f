/*
 * Shows a timeline's time points and their events as one flat, reorderable list, then rebuilds
 * time points from the new row order when the user confirms. Header rows carry a time point with a
 * null event, and event rows carry both. Dragging onto position 0 is refused, so the first row
 * cannot be replaced by a dragged row. The confirm button regroups the rows into time points,
 * closes the dialog and passes the result to the callback set through onConfirm.
 */
package com.velreno.write.view.material.timeline

import android.app.Dialog
import android.content.Context
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager

import com.velreno.quill.delta.buildDelta
import com.velreno.write.R
import com.velreno.write.adapter.material.timeline.AdapterTimeline
import com.velreno.write.common.view.SortableRecyclerView
import com.velreno.write.material.impl.obj.timeline.TimePoint
import com.velreno.write.material.impl.obj.timeline.TimelineContent
import com.velreno.write.material.impl.obj.timeline.TimelineEvent
import com.velreno.write.material.impl.obj.timeline.TimelineMaterial
import app.context.showToastMessage
import app.view.setOnClickHandler


class TimelineEventSortDialog(
    context: Context, val timeline: TimelineMaterial,
    val aimEvent: TimelineEvent
) : Dialog(context, R.style.NooyDialogStyle) {
    private val adapter = AdapterTimelineEventSort(context)

    init {
        setContentView(R.layout.dialog_timeline_point_sort)
        this.findViewById<SortableRecyclerView>(R.id.sortableRecyclerView).apply {
            setAdapterSortable(this@TimelineEventSortDialog.adapter)
            this.layoutManager = LinearLayoutManager(context)
            // 不允许移动到第一个位置
            onMove { _, _, target ->
                target.adapterPosition != 0
            }
        }
        // Rows are built from copies of the time points. The confirm step reuses these same copied
        // objects.
        val timePoints = (timeline.content as TimelineContent).timePoints
            .map { it.copy() }
        val listItems = arrayListOf<AdapterTimeline.TimelineListItem>()
        timePoints.forEach { point ->
            listItems += AdapterTimeline.TimelineListItem(point, null)
            point.events.forEach { event ->
                listItems += AdapterTimeline.TimelineListItem(point, event)
            }
        }
        adapter.setItems(listItems)
        // indexOfFirst gives -1 when no row holds an event equal to aimEvent.
        findViewById<SortableRecyclerView>(R.id.sortableRecyclerView).scrollToPosition(adapter.list.indexOfFirst { it.event == aimEvent })
        bindEvents()
    }

    fun bindEvents() {
        findViewById<AppCompatImageView>(R.id.dialogCloseButton).setOnClickHandler() {
            dismiss()
        }
        findViewById<TextView>(R.id.confirmButton).setOnClickHandler() confirm@{
            val timePoints = arrayListOf<TimePoint>()
            // With no rows, confirm returns here without dismissing or calling the listener.
            var currentTimePoint = adapter.list.firstOrNull()?.timePoint ?: return@confirm
            val currentEvents = arrayListOf<TimelineEvent>()
            adapter.list.forEach { item ->
                when {
                    // 时间点
                    item.event == null && item.timePoint != currentTimePoint -> {
                        currentTimePoint.events.clear()
                        // A time point left with no events gets one empty event. For rows [P1, P2,
                        // E1], P1 receives a placeholder and P2 receives E1.
                        if(currentEvents.isEmpty()) currentEvents += TimelineEvent(buildDelta { insert("") }, buildDelta { insert("") }, false)
                        currentTimePoint.events.addAll(currentEvents)
                        timePoints += currentTimePoint
                        currentTimePoint = item.timePoint
                        currentEvents.clear()
                    }
                    // 事件
                    item.event != null -> currentEvents += item.event!!
                }
            }
            // Closes the last group, which no following header ends inside the loop.
            currentTimePoint.events.clear()
            if(currentEvents.isEmpty()) currentEvents += TimelineEvent(buildDelta { insert("") }, buildDelta { insert("") }, false)
            currentTimePoint.events.addAll(currentEvents)
            timePoints += currentTimePoint
            dismiss()
            // The dialog is dismissed before the callback runs, so the callback gets the time
            // points in their new order.
            onConfirmListener(timePoints)
        }
    }

    /**
     * Defaults to a no-op, so confirming without calling onConfirm only dismisses the dialog.
     */
    private var onConfirmListener: (List<TimePoint>) -> Unit = {}
    fun onConfirm(block: (List<TimePoint>) -> Unit) {
        onConfirmListener = block
    }

    override fun show() {
        super.show()
        // The sorting hint toast appears on every show.
        context.showToastMessage("长按条目可排序")
    }
}
