/*
 * Flattens a TimelineMaterial into list rows: each time point is one row, followed by its events
 * when the point is expanded. Structural changes are expressed as TimelineBaseOperation objects
 * and go through applyOperations, which applies them, rebuilds the rows and reports them to
 * onOperationsApplied. Text edits to an event are captured when an editor loses focus and are
 * applied directly as an EventUpdateOperation. Before adding, expanding or collapsing, opening a
 * menu or switching select mode, flushAllEventEdit saves pending text from visible rows, so it is
 * recorded ahead of the new change. Select mode turns editing off and routes row clicks into
 * selectedPoints or selectedEvents for deleteSelected.
 */
package com.velreno.write.adapter.material.timeline

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import app.context.showToastMessage
import app.view.setGone
import app.view.setVisible
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.quill.delta.Delta
import com.velreno.quill.delta.buildDelta
import com.velreno.quill.view.QuillEditText
import com.velreno.write.R
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.utils.extensions.colorSkinCompat
import com.velreno.write.common.utils.gson.gson
import com.velreno.write.common.utils.material.TimelineClipboard
import com.velreno.write.common.view.NooyContainer
import com.velreno.write.common.view.circle_progress.CircleProgress
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.material.impl.obj.timeline.TimePoint
import com.velreno.write.material.impl.obj.timeline.TimelineAddEventOperation
import com.velreno.write.material.impl.obj.timeline.TimelineAddTimePointOperation
import com.velreno.write.material.impl.obj.timeline.TimelineBaseOperation
import com.velreno.write.material.impl.obj.timeline.TimelineEvent
import com.velreno.write.material.impl.obj.timeline.TimelineMaterial
import com.velreno.write.material.impl.obj.timeline.TimelinePointCollapseOperation
import com.velreno.write.material.impl.obj.timeline.TimelinePointExpandOperation
import com.velreno.write.material.impl.obj.timeline.TimelineRemoveEventOperation
import com.velreno.write.material.impl.obj.timeline.TimelineRemoveTimePointOperation
import com.velreno.write.view.activity.material.TimelineEditActivity
import com.velreno.write.view.material.timeline.TimelineEventSortDialog
import com.velreno.write.view.material.timeline.TimelineTimePointSortDialog
import com.velreno.write.view.project.material_manager.MaterialManagerViewNew

/**
 * 时间轴：每个时间点一行，展开时其后是它的事件。事件的标题和内容就地编辑，失去焦点时记为一次操作
 */
open class AdapterTimeline(
    context: Context,
    val materialDir: String,
    val objectLoader: ObjectLoader,
    val readMode: Boolean = false
) : DLRecyclerAdapter<AdapterTimeline.TimelineListItem>(context) {

    /**
     * A row. A null event means the time point's header row; otherwise it is an event row under
     * timePoint.
     */
    class TimelineListItem(val timePoint: TimePoint, val event: TimelineEvent?)

    /**
     * Assigning a timeline rebuilds the rows at once. Null produces an empty row list.
     */
    var timeline: TimelineMaterial? = null
        set(value) {
            field = value
            refreshItems()
        }
    /**
     * Linked sets keep the order of selection, and removing an item on a second click makes
     * selection a toggle rather than a duplicate.
     */
    val selectedEvents = linkedSetOf<TimelineEvent>()
    val selectedPoints = linkedSetOf<TimePoint>()
    private var selectMode = SELECT_NONE

    /**
     * 删除与排序前保存历史版本
     */
    var onSaveHistory: () -> Unit = {}
    /**
     * Receives each batch applied with record true, plus each flushed text edit. Undo and redo
     * pass record false, so they don't reach it.
     */
    var onOperationsApplied: (List<TimelineBaseOperation>) -> Unit = {}
    var onSelectModeChanged: () -> Unit = {}

    /**
     * Kept so flushAllEventEdit can walk the rows currently on screen.
     */
    private var attachedList: RecyclerView? = null

    init {
        // Enables the row built in getEmptyView for a timeline with no rows.
        showEmptyView = true
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        attachedList = recyclerView
    }

    fun refreshItems() {
        val items = arrayListOf<TimelineListItem>()
        // A collapsed point contributes only its header row. For example, point A expanded with
        // events e1 and e2, plus point B collapsed, gives the rows A, A/e1, A/e2, B.
        timeline?.content?.timePoints?.forEach { point ->
            items += TimelineListItem(point, null)
            if (point.isExpanded) point.events.forEach { items += TimelineListItem(point, it) }
        }
        setItems(items)
    }

    /**
     * record 为 false 时（撤销、重做）不通知 onOperationsApplied
     */
    fun applyOperations(operations: List<TimelineBaseOperation>, record: Boolean = true) {
        // Without a timeline, nothing is applied and nothing is reported.
        val timeline = timeline ?: return
        // All operations are applied in list order before a single rebuild.
        operations.forEach { it.apply(timeline) }
        refreshItems()
        if (record) onOperationsApplied(operations)
    }

    fun isEventSelectMode() = selectMode == SELECT_EVENT

    fun isInSelectMode() = selectMode != SELECT_NONE

    fun enterEventSelectMode() = setSelectMode(SELECT_EVENT)

    fun enterTimePointSelectMode() = setSelectMode(SELECT_POINT)

    fun exitSelectMode() {
        selectedEvents.clear()
        selectedPoints.clear()
        setSelectMode(SELECT_NONE)
    }

    private fun setSelectMode(mode: Int) {
        // Pending text must be saved first. The rebind below reloads every editor from its event,
        // so unsaved text would be overwritten.
        flushAllEventEdit()
        selectMode = mode
        // Every row is rebound, because the menus, whether the editors are enabled and the
        // highlights all depend on the mode.
        notifyDataSetChanged()
        onSelectModeChanged()
    }

    /**
     * 确认后删除选中的事件或时间点，callback 的参数为是否删除了
     */
    fun deleteSelected(callback: (Boolean) -> Unit) {
        val timeline = timeline ?: return
        val points = timeline.content.timePoints
        val operations: List<TimelineBaseOperation> = if (isEventSelectMode()) {
            // Refuses when some point would lose all its events. A point with events [a, b] and
            // both selected blocks the whole deletion; points that have no events are ignored.
            if (points.any { p -> p.events.isNotEmpty() && p.events.all { it in selectedEvents } }) {
                context.showToastMessage("无法删除，每个时间点至少要有一个事件")
                return callback(false)
            }
            // Indices are read before anything is applied, and each point's selected events are
            // reversed so removals run from high to low. Removing index 3 and then index 1 works;
            // removing 1 first would shift the event at 3 down to 2.
            points.flatMap { p -> p.events.filter { it in selectedEvents }.reversed().map { TimelineRemoveEventOperation(p, p.events.indexOf(it), listOf(it)) } }
        } else {
            // Selecting every point is refused, so at least one point remains.
            if (points.all { it in selectedPoints }) {
                context.showToastMessage("无法删除，至少要有一个时间点")
                return callback(false)
            }
            val removed = LinkedHashMap<Int, List<TimePoint>>()
            // Entries are inserted highest index first, so selecting points 0 and 2 gives {2:
            // [p2], 0: [p0]}.
            points.withIndex().filter { it.value in selectedPoints }.reversed().forEach { removed[it.index] = listOf(it.value) }
            listOf(TimelineRemoveTimePointOperation(removed))
        }
        // With nothing selected, no dialog is shown and the callback gets false.
        if (operations.isEmpty()) return callback(false)
        NooyDialog.showMessage(context, "删除", "确定要删除选中的${if (isEventSelectMode()) "事件" else "时间点"}吗？", "取消", {
            it.dismiss()
            callback(false)
        }, "确定", {
            it.dismiss()
            onSaveHistory()
            applyOperations(operations)
            callback(true)
        })
    }

    /**
     * 把显示着的事件中改过的标题和内容写回事件
     */
    fun flushAllEventEdit() {
        val list = attachedList ?: return
        // Only attached children are visited. The tag set in onItemInflate identifies each row,
        // and time point rows are skipped because their event is null.
        for (i in 0 until list.childCount) {
            val view = list.getChildAt(i)
            val item = view.tag as? TimelineListItem ?: continue
            flushEventEdit(view, item.event ?: continue)
        }
    }

    private fun flushEventEdit(view: View, event: TimelineEvent) {
        val titleEt = view.findViewById<QuillEditText>(R.id.eventTitleEt)
        val contentEt = view.findViewById<QuillEditText>(R.id.eventContentEt)
        val title = titleEt.contents
        val content = contentEt.contents
        // The JSON snapshot stored as a tag at bind time is the baseline. If neither editor's
        // Delta serializes differently, no operation is made, so a focus change without an edit
        // adds nothing.
        if (gson.toJson(title) == titleEt.getTag(R.id.eventTitleEt) && gson.toJson(content) == contentEt.getTag(R.id.eventContentEt)) return
        // The snapshots are updated before applying, so a later flush of the same row doesn't emit
        // the same edit again.
        titleEt.setTag(R.id.eventTitleEt, gson.toJson(title))
        contentEt.setTag(R.id.eventContentEt, gson.toJson(content))
        // Completion is passed through unchanged, so only the title and content change.
        val operation = EventUpdateOperation(event, title, content, event.isCompleted)
        // Applied directly rather than through applyOperations, so the rows are not rebuilt.
        operation.apply(timeline ?: return)
        onOperationsApplied(listOf(operation))
    }

    fun getTimePointUpdateOperation(point: TimePoint, isKeyPoint: Boolean, name: String, summary: String): TimelineBaseOperation =
        TimePointUpdateOperation(point, isKeyPoint, name, summary)

    override fun getItemViewType(position: Int): Int {
        // With no rows, the base adapter chooses the type, since list[position] would be out of
        // range.
        if (list.isEmpty()) return super.getItemViewType(position)
        return if (list[position].event == null) VIEW_TIME_POINT else VIEW_EVENT
    }

    override fun getView(viewType: Int): Any =
        if (viewType == VIEW_TIME_POINT) R.layout.item_timeline_point else R.layout.item_timeline_event

    override fun getEmptyView(): Any = TextView(context).apply {
        text = "添加时间点"
        setPadding(0, 48, 0, 48)
        textAlignment = View.TEXT_ALIGNMENT_CENTER
        setTextColor(colorSkinCompat(R.color.colorPrimary))
        // Inserts the first time point at index 0.
        setOnClickListener { createTimePoint(0) }
    }

    override fun View.onItemInflate(position: Int, item: TimelineListItem, viewHolder: DLViewHolder) {
        tag = item
        val event = item.event
        if (event == null) inflateTimePoint(this, position, item.timePoint, viewHolder)
        else inflateEvent(this, position, item.timePoint, event, viewHolder)
    }

    private fun inflateTimePoint(view: View, position: Int, point: TimePoint, viewHolder: DLViewHolder) = view.run {
        findViewById<View>(R.id.pointView).background = getTimePointDrawable(point.isKeypoint)
        // The first row's upper connector is transparent, so the line begins at the first point.
        findViewById<View>(R.id.startLine).setBackgroundColor(if (position == 0) 0 else getSideLineNormalColor())
        findViewById<View>(R.id.endLine).setBackgroundColor(getSideLineNormalColor())
        findViewById<TextView>(R.id.timePointName).apply {
            text = point.name
            textSize = if (point.isKeypoint) 16f else 14f
        }
        findViewById<TextView>(R.id.timePointDesc).apply {
            text = point.summary
            if (point.summary.isEmpty()) setGone() else setVisible()
        }
        findViewById<CircleProgress>(R.id.progressBar).apply {
            // Using coerceAtLeast(1) avoids a max of 0. A point with no events shows 0 of 1; one
            // with 3 events and 2 done shows 2 of 3.
            max = point.events.size.coerceAtLeast(1)
            progress = point.events.count { it.isCompleted }
            invalidate()
        }
        // The "events collapsed" bar is visible only while the point is collapsed.
        findViewById<NooyContainer>(R.id.eventCollapseContainer).visibility = if (point.isExpanded) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.eventCollapseInfoTv).text = "${point.events.size}个事件已折叠"
        findViewById<AppCompatImageView>(R.id.expandIv).apply {
            setImageResource(if (point.isExpanded) R.drawable.ic_up else R.drawable.ic_down)
            setOnClickListener {
                flushAllEventEdit()
                // The toggle goes through an operation, so it is reported to onOperationsApplied
                // and the rows are rebuilt.
                applyOperations(listOf(if (point.isExpanded) TimelinePointCollapseOperation(listOf(point)) else TimelinePointExpandOperation(listOf(point))))
            }
        }
        val selected = selectMode == SELECT_POINT && point in selectedPoints
        setBackgroundColor(if (selected) colorSkinCompat(R.color.colorSelected) else 0)
        setOnClickListener {
            if (selectMode != SELECT_POINT) return@setOnClickListener
            // remove returns false when the point is absent, so one click adds it and the next
            // click removes it.
            if (!selectedPoints.remove(point)) selectedPoints += point
            // adapterPosition is read at click time rather than the position captured at bind
            // time.
            notifyItemChanged(viewHolder.adapterPosition)
        }
        findViewById<AppCompatImageView>(R.id.menuIv).apply {
            // The menu is hidden in read mode and in either select mode.
            visibility = if (readMode || isInSelectMode()) View.GONE else View.VISIBLE
            setOnClickListener { showTimePointMenu(view, point) }
        }
        afterInflateTimePoint(position, point, viewHolder)
    }

    private fun inflateEvent(view: View, position: Int, point: TimePoint, event: TimelineEvent, viewHolder: DLViewHolder) = view.run {
        findViewById<View>(R.id.sideLine).setBackgroundColor(
            if (event.isCompleted) colorSkinCompat(R.color.colorSuccess) else getSideLineNormalColor()
        )
        val titleEt = findViewById<QuillEditText>(R.id.eventTitleEt)
        val contentEt = findViewById<QuillEditText>(R.id.eventContentEt)
        titleEt.setContents(event.title)
        contentEt.setContents(event.content)
        // The tags store the editors' own serialization after loading, so flushEventEdit compares
        // like with like.
        titleEt.setTag(R.id.eventTitleEt, gson.toJson(titleEt.contents))
        contentEt.setTag(R.id.eventContentEt, gson.toJson(contentEt.contents))
        // Editing needs both a writable timeline and no active select mode.
        val editable = !readMode && !isInSelectMode()
        listOf(titleEt, contentEt).forEach {
            it.isEnabled = editable
            it.setTextColor(colorSkinCompat(R.color.mainTextColor))
            // Losing focus in either editor flushes both fields of this event.
            it.setOnFocusChangeListener { _, hasFocus -> if (!hasFocus) flushEventEdit(view, event) }
        }
        findViewById<TextView>(R.id.completeStatusTv).apply {
            text = if (event.isCompleted) "已完成" else "未完成"
            setTextColor(colorSkinCompat(if (event.isCompleted) R.color.colorSuccess else R.color.subTextColor))
            setOnClickListener {
                // Ignored when the row isn't editable. Text is flushed first, so the toggle's
                // operation carries the latest title and content.
                if (!editable) return@setOnClickListener
                flushEventEdit(view, event)
                applyOperations(listOf(EventUpdateOperation(event, event.title, event.content, !event.isCompleted)))
            }
        }
        val selected = selectMode == SELECT_EVENT && event in selectedEvents
        findViewById<NooyContainer>(R.id.eventCardRoot).apply {
            setBackgroundColor(colorSkinCompat(if (selected) R.color.colorSelected else R.color.panelBackground))
            setOnClickListener {
                if (selectMode != SELECT_EVENT) return@setOnClickListener
                if (!selectedEvents.remove(event)) selectedEvents += event
                notifyItemChanged(viewHolder.adapterPosition)
            }
        }
        findViewById<AppCompatImageView>(R.id.menuIv).apply {
            visibility = if (editable) View.VISIBLE else View.GONE
            setOnClickListener { showEventMenu(view, point, event) }
        }
        findViewById<AppCompatImageView>(R.id.addIv).apply {
            visibility = if (editable) View.VISIBLE else View.GONE
            // Inserts right after this event: the event at index 1 adds a new one at index 2.
            setOnClickListener { createEvent(point, point.events.indexOf(event) + 1) }
        }
        val isLast = point.events.lastOrNull() == event
        // Only the last event of a point shows the create bar, and only while editable.
        findViewById<View>(R.id.createRoot).visibility = if (editable && isLast) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.createEventTv).setOnClickListener { createEvent(point, point.events.size) }
        findViewById<TextView>(R.id.createTimePointTv).setOnClickListener {
            // Inserts after this event's point. If the point isn't found, -1 + 1 gives 0, which is
            // the top.
            createTimePoint((timeline?.content?.timePoints?.indexOf(point) ?: -1) + 1)
        }
        afterInflateEvent(position, point, event, viewHolder)
    }

    private fun createEvent(point: TimePoint, position: Int) {
        flushAllEventEdit()
        // A new event's title and content are each a Delta holding only a newline.
        applyOperations(listOf(TimelineAddEventOperation(point, position, listOf(TimelineEvent(buildDelta { insert("\n") }, buildDelta { insert("\n") })))))
    }

    private fun createTimePoint(position: Int) {
        flushAllEventEdit()
        // The point is added only when the edit screen calls back, at the position chosen now. It
        // starts with one empty event, which matches deleteSelected's rule that every point keeps
        // at least one event.
        TimelineEditActivity.editTimePoint(context, TimePoint("", "")) { isKeyPoint, name, summary ->
            val point = TimePoint(name, summary, isKeyPoint).apply { events += TimelineEvent(buildDelta { insert("\n") }, buildDelta { insert("\n") }) }
            applyOperations(listOf(TimelineAddTimePointOperation(linkedMapOf(position to listOf(point)))))
        }
    }

    private fun showTimePointMenu(view: View, point: TimePoint) {
        flushAllEventEdit()
        val timeline = timeline ?: return
        // Label and handler pairs let the chosen menu index select its handler directly.
        val actions = listOf<Pair<String, (View) -> Unit>>(
            "编辑" to EditTimePointAction(view, point, this),
            "添加事件" to { _ -> createEvent(point, point.events.size) },
            "复制" to CopyTimePointAction(this, point),
            "剪切" to ClipTimePointAction(this, point),
            "多选" to MultiSelectTimePointAction(this, point),
            "排序" to { _ -> TimelineTimePointSortDialog(context, timeline, point).apply { onConfirm(TimePointMenuSortCallback(this@AdapterTimeline, timeline)) }.show() },
            "删除" to { _ ->
                NooyDialog.showMessage(context, "删除时间点", "确定要删除时间点及其中的事件吗？", "取消", TimePointMenuDismissDialog, "确定", RemoveTimePointMenuAction(this, point))
            }
        )
        // The menu title is the point's name.
        NooyDialog.showListMenu(context, point.name, items = actions.map { it.first }) { _, i -> actions[i].second(view) }
    }

    private fun showEventMenu(view: View, point: TimePoint, event: TimelineEvent) {
        flushAllEventEdit()
        val timeline = timeline ?: return
        val actions = listOf<Pair<String, (View) -> Unit>>(
            "复制" to { _ -> TimelineClipboard.copyEvents(timeline, listOf(event)) },
            "剪切" to EventMenuClipCopy(this, event),
            "多选" to EventMenuMultiSelect(this, event),
            "排序" to { _ -> TimelineEventSortDialog(context, timeline, event).apply { onConfirm(EventMenuSortCallback(this@AdapterTimeline, timeline)) }.show() },
            "删除" to MenuListDeleteClick(point, view, this, event)
        )
        NooyDialog.showListMenu(context, "事件", items = actions.map { it.first }) { _, i -> actions[i].second(view) }
    }

    /**
     * Hook for subclasses to extend a time point row after the base binding; empty here.
     */
    open fun View.afterInflateTimePoint(position: Int, point: TimePoint, viewHolder: DLViewHolder) {
    }

    /**
     * Hook for subclasses to extend an event row after the base binding; empty here.
     */
    open fun View.afterInflateEvent(position: Int, point: TimePoint, event: TimelineEvent, viewHolder: DLViewHolder) {
    }

    open fun getTimePointDrawable(isKeypoint: Boolean): Drawable =
        context.getDrawable(if (isKeypoint) R.drawable.timeline_key_point else R.drawable.timeline_sub_point)!!

    /**
     * An alpha of 60 out of 255 draws the main text color at roughly 24 percent opacity for the
     * connector lines.
     */
    open fun getSideLineNormalColor(): Int = ColorUtils.setAlphaComponent(context.colorSkinCompat(R.color.mainTextColor), 60)

    /**
     * 打开事件关联的设定
     */
    open fun openLinkedMaterial(id: String) {
        // An unknown id shows a toast and opens nothing.
        val path = objectLoader.getObjectPath(id) ?: return context.showToastMessage("设定未找到")
        MaterialManagerViewNew.openEditor(context, NooyFile(path), materialDir)
    }

    private class TimePointUpdateOperation(val point: TimePoint, val isKeyPoint: Boolean, val name: String, val summary: String) : TimelineBaseOperation() {
        /**
         * The original values are captured when the operation is built, not in apply, so
         * reversed() returns the point to its state at construction.
         */
        private val origin = Triple(point.isKeypoint, point.name, point.summary)

        override fun apply(timeline: TimelineMaterial) {
            point.isKeypoint = isKeyPoint
            point.name = name
            point.summary = summary
        }

        override fun reversed(): TimelineBaseOperation = TimePointUpdateOperation(point, origin.first, origin.second, origin.third)
    }

    private class EventUpdateOperation(val event: TimelineEvent, val title: Delta, val content: Delta, val isCompleted: Boolean) : TimelineBaseOperation() {
        /**
         * Captured at construction, as in TimePointUpdateOperation, so reversed() restores the
         * title, content and completion from that moment.
         */
        private val origin = Triple(event.title, event.content, event.isCompleted)

        override fun apply(timeline: TimelineMaterial) {
            event.title = title
            event.content = content
            event.isCompleted = isCompleted
        }

        override fun reversed(): TimelineBaseOperation = EventUpdateOperation(event, origin.first, origin.second, origin.third)
    }

    companion object {
        /**
         * View types: header rows use VIEW_TIME_POINT, event rows use VIEW_EVENT.
         */
        const val VIEW_TIME_POINT = 1
        const val VIEW_EVENT = 2
        /**
         * Only one kind can be selected at a time: nothing, events or time points.
         */
        private const val SELECT_NONE = 0
        private const val SELECT_EVENT = 1
        private const val SELECT_POINT = 2
    }
}
