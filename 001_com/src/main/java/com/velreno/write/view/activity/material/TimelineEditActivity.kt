/*
 * Edits one timeline material. Time points and their events are displayed by AdapterTimeline, and
 * changes to this timeline are applied as batches of operations through adapter.applyOperations.
 * Each applied batch is recorded in OperationHelper for undo and redo and marks the AutoSaver,
 * which later saves the file and dispatches an edited event. The toolbar is rebuilt after every
 * change, selection-mode switch and clipboard change. Pending in-place event edits are flushed
 * with flushAllEventEdit before most toolbar actions. The shared TimelineClipboard carries copied
 * or cut content between timelines.
 */
package com.velreno.write.view.activity.material

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.context.inflateView
import app.context.loadDrawable
import app.context.showToastMessage
import com.velreno.router.Router
import com.velreno.write.R
import com.velreno.write.adapter.material.timeline.AdapterTimeline
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.material.loader.getObjectLoader
import com.velreno.write.common.modal.ToolItem
import com.velreno.write.common.utils.AutoSaver
import com.velreno.write.common.utils.core.MaterialTimeMachine
import com.velreno.write.common.utils.material.TimelineClipboard
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.material.impl.obj.timeline.TimePoint
import com.velreno.write.material.impl.obj.timeline.TimelineAddEventOperation
import com.velreno.write.material.impl.obj.timeline.TimelineAddTimePointOperation
import com.velreno.write.material.impl.obj.timeline.TimelineBaseOperation
import com.velreno.write.material.impl.obj.timeline.TimelineContent
import com.velreno.write.material.impl.obj.timeline.TimelineHead
import com.velreno.write.material.impl.obj.timeline.TimelineMaterial
import com.velreno.write.material.impl.obj.timeline.TimelinePointCollapseOperation
import com.velreno.write.material.impl.obj.timeline.TimelinePointExpandOperation
import com.velreno.write.material.impl.obj.timeline.TimelineRemoveEventOperation
import com.velreno.write.material.impl.obj.timeline.TimelineRemoveTimePointOperation
import com.velreno.write.material.utils.ObjectMaterialUtils
import com.velreno.write.view.material.timeline.AdapterTimelineOutline
import com.velreno.write.view.toolbar.SimpleToolbar
import java.util.LinkedList

/**
 * 时间轴编辑：时间点与事件的添加、编辑、排序、复制剪切粘贴与删除，可撤销，改动后自动保存
 */
class TimelineEditActivity : BaseActivity() {
    lateinit var path: String
    lateinit var materialDir: String
    lateinit var timeline: TimelineMaterial
    lateinit var adapter: AdapterTimeline
    /**
     * Set in onCreate and nullable, so the toolbar code reads it with safe calls.
     */
    var operationHelper: OperationHelper? = null
    private val clipboardListener = OnCreateClipboardChanged(this)
    /**
     * Created with the activity rather than in onCreate, so onPause and onDestroy can use it
     * without an initialization check.
     */
    private val autoSaver = AutoSaver { save() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        path = intent.getStringExtra("path") ?: ""
        materialDir = intent.getStringExtra("materialDir") ?: ""
        // A missing extra becomes an empty string, and either one being empty closes the screen
        // before any layout is set.
        if (path.isEmpty() || materialDir.isEmpty()) {
            finish()
            return
        }
        setContentView(R.layout.activity_timeline_edit)
        timeline = TimelineMaterial(path)
        adapter = AdapterTimeline(this, materialDir, getObjectLoader(materialDir))
        // Undo and redo notify through this callback, while new batches arrive through
        // onOperationsApplied below, where they are recorded first.
        val helper = OperationHelper(adapter) { onTimelineChanged() }
        operationHelper = helper
        adapter.onOperationsApplied = {
            helper.record(it)
            onTimelineChanged()
        }
        adapter.onSaveHistory = { MaterialTimeMachine.putHistory(path, timeline) }
        adapter.onSelectModeChanged = { refreshToolItems() }
        findViewById<RecyclerView>(R.id.timelineList).let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        // Assigned only after the callbacks and the list are wired up.
        adapter.timeline = timeline
        TimelineClipboard.addOnClipboardChangedListener(clipboardListener)
        refreshToolItems()
    }

    private fun onTimelineChanged() {
        refreshToolItems()
        autoSaver.onContentChanged()
    }

    private fun save() {
        timeline.save()
        // Saves the file and then announces the path, so other screens receive the event after the
        // file is written.
        Router.dispatchEvent("event/material/onEdited", data = path)
    }

    fun onClipboardChanged() {
        refreshToolItems()
    }

    private fun refreshToolItems() {
        val toolbar = findViewById<SimpleToolbar>(R.id.toolbar)
        toolbar.titleIsCenter = false
        toolbar.title = timeline.head.name
        // Only three tools show directly; the rest presumably go to an overflow, depending on how
        // SimpleToolbar handles the limit.
        toolbar.maxShowToolNum = 3
        fun item(title: String, icon: Int, onClick: (View) -> Unit) = ToolItem(title, loadDrawable(icon), onClick = onClick)
        // Selection mode shows the five selection actions. Otherwise undo and redo are disabled
        // when their stacks are empty, and paste appears only when the clipboard holds something.
        toolbar.toolItems = if (adapter.isInSelectMode()) arrayOf(
            item("复制", R.drawable.ic_copy, CopyToolItemClick(this)),
            item("剪切", R.drawable.ic_clip, ClipToolItemClick(this)),
            item("删除", R.drawable.ic_delete, DeleteToolItemClick(this)),
            item("提取为新时间轴", R.drawable.ic_convert, ExtractAsTimelineClick(this)),
            item("取消", R.drawable.ic_close) { adapter.exitSelectMode() }
        ) else listOfNotNull(
            item("撤销", R.drawable.ic_undo) {
                adapter.flushAllEventEdit()
                operationHelper?.undo()
            }.also { it.isDisabled = operationHelper?.canUndo != true },
            item("重做", R.drawable.ic_redo, RedoItemClick(this)).also { it.isDisabled = operationHelper?.canRedo != true },
            if (TimelineClipboard.isEmpty) null else item("粘贴", R.drawable.ic_paste) { paste() },
            item("大纲", R.drawable.ic_list_layout, OutlineViewClick(this)),
            item("折叠全部", R.drawable.ic_collapse_all, CollapseAllClick(this)),
            item("展开全部", R.drawable.ic_expand_all, ExpandAllClick(this))
        ).toTypedArray()
    }

    fun collapseAll() {
        adapter.flushAllEventEdit()
        val points = timeline.content.timePoints.filter { it.isExpanded }
        // Nothing is applied when every point is already collapsed.
        if (points.isNotEmpty()) adapter.applyOperations(listOf(TimelinePointCollapseOperation(points)))
    }

    fun expandAll() {
        adapter.flushAllEventEdit()
        val points = timeline.content.timePoints.filter { !it.isExpanded }
        if (points.isNotEmpty()) adapter.applyOperations(listOf(TimelinePointExpandOperation(points)))
    }

    /**
     * 剪贴板中的时间点接在最后，事件接在最后一个时间点的事件后；剪切的内容从原时间轴中移除
     */
    private fun paste() {
        adapter.flushAllEventEdit()
        // Paste does nothing if the clipboard has no source timeline.
        val source = TimelineClipboard.timeline ?: return
        val points = timeline.content.timePoints
        val isMoved = TimelineClipboard.isClip
        val sameTimeline = source.path == timeline.path
        val operations = arrayListOf<TimelineBaseOperation>()
        if (TimelineClipboard.timePoints.isNotEmpty()) {
            var size = points.size
            // A cut within this timeline removes the originals first. The removal map is filled
            // from the highest index down, so earlier removals do not shift later indexes. With 5
            // points and cut points at 1 and 3, removed is {3, 1}, size becomes 3, and the copies
            // are inserted at index 3.
            if (isMoved && sameTimeline) {
                val removed = LinkedHashMap<Int, List<TimePoint>>()
                points.withIndex().filter { it.value in TimelineClipboard.timePoints }.reversed().forEach { removed[it.index] = listOf(it.value) }
                size -= removed.size
                operations += TimelineRemoveTimePointOperation(removed)
            }
            operations += TimelineAddTimePointOperation(linkedMapOf(size to TimelineClipboard.timePoints.map { TimelineClipboard.copyOf(it) }))
        } else {
            // Events need a point to go into; with no points, only a toast is shown.
            val target = points.lastOrNull() ?: return showToastMessage("请先添加时间点")
            var size = target.events.size
            if (isMoved && sameTimeline) points.forEach { point ->
                point.events.filter { it in TimelineClipboard.events }.reversed().forEach {
                    operations += TimelineRemoveEventOperation(point, point.events.indexOf(it), listOf(it))
                    if (point == target) size--
                }
            }
            operations += TimelineAddEventOperation(target, size, TimelineClipboard.events.map { TimelineClipboard.copyOf(it) })
        }
        if (isMoved && !sameTimeline) {
            // A cut from another timeline is removed from that source directly and saved there.
            // This removal is not part of the operations batch, so undo does not restore it.
            source.content.timePoints.removeAll(TimelineClipboard.timePoints)
            source.content.timePoints.forEach { it.events.removeAll(TimelineClipboard.events) }
            source.save()
        }
        adapter.applyOperations(operations)
        // A cut pastes once. A copy stays on the clipboard and can be pasted again.
        if (isMoved) TimelineClipboard.clear()
    }

    fun openOutlineView() {
        adapter.flushAllEventEdit()
        val outline = AdapterTimelineOutline(this)
        val dialog = NooyDialog(this)
        dialog.setTitle("大纲")
        dialog.setContentView(RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = outline
        })
        outline.setTimeline(timeline)
        outline.onItemClick { _, _, position ->
            dialog.dismiss()
            findViewById<RecyclerView>(R.id.timelineList).scrollToPosition(position)
        }
        dialog.onRightButtonClick("关闭") { it.dismiss() }
        dialog.show()
    }

    /**
     * 选中的时间点（或选中的事件连同它们的时间点）存为同一目录下的新时间轴
     */
    fun extractAsNewTimeline() {
        adapter.flushAllEventEdit()
        // In event selection mode, each point that has a selected event is copied with only its
        // selected events. Otherwise, the selected points are copied whole.
        val points = if (adapter.isEventSelectMode()) timeline.content.timePoints.filter { p -> p.events.any { it in adapter.selectedEvents } }
            .map { p -> TimelineClipboard.copyOf(p.copy(events = p.events.filterTo(java.util.concurrent.CopyOnWriteArrayList()) { it in adapter.selectedEvents })) }
        else timeline.content.timePoints.filter { it in adapter.selectedPoints }.map { TimelineClipboard.copyOf(it) }
        if (points.isEmpty()) return showToastMessage("请先选择要提取的内容")
        // A blank name shows a toast and leaves the dialog open, since dismiss is not reached. The
        // new file gets a generated id in the same directory.
        NooyDialog.showInput(this, title = "提取为新时间轴", hint = "时间轴名称", defaultContent = "${timeline.head.name}（提取）", onOkClick = { dialog, input ->
            val name = input[0].trim()
            if (name.isEmpty()) return@showInput showToastMessage("名称不能为空")
            val dir = NooyFile(path).parentFile ?: return@showInput
            val material = TimelineMaterial("${dir.path}/${ObjectMaterialUtils.generateId()}.${TimelineMaterial.EXTENSION_NAME}")
            material.head = TimelineHead(name, "")
            material.content = TimelineContent().apply { timePoints += points }
            material.save()
            dialog.dismiss()
            adapter.exitSelectMode()
            Router.dispatchEvent("event/material/created", data = NooyFile(material.path))
            showToastMessage("已提取为新时间轴：$name")
        })
    }

    override fun onPause() {
        super.onPause()
        // Flushes in-place edits first so that saveIfNeeded sees them; the guard covers an early
        // return from onCreate.
        if (::adapter.isInitialized) adapter.flushAllEventEdit()
        autoSaver.saveIfNeeded()
    }

    override fun onBackPressed() {
        // Back leaves selection mode before it closes the screen.
        if (::adapter.isInitialized && adapter.isInSelectMode()) return adapter.exitSelectMode()
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        autoSaver.saveIfNeeded()
        autoSaver.destroy()
        // The clipboard is a shared object that holds this listener, so the listener is removed
        // here.
        TimelineClipboard.removeOnClipboardChangedListener(clipboardListener)
    }

    /**
     * 撤销与重做：每次改动的一组操作为一步
     */
    class OperationHelper(private val adapter: AdapterTimeline, private val onChanged: () -> Unit) {
        /**
         * push and poll both act on the head of the list, so each list works as a stack of
         * batches.
         */
        private val undoList = LinkedList<List<TimelineBaseOperation>>()
        private val redoList = LinkedList<List<TimelineBaseOperation>>()
        val canUndo get() = undoList.isNotEmpty()
        val canRedo get() = redoList.isNotEmpty()

        fun record(operations: List<TimelineBaseOperation>) {
            undoList.push(operations)
            // A new change after an undo discards the redo history.
            redoList.clear()
        }

        fun undo() {
            val operations = undoList.poll() ?: return
            // Undo runs the batch backwards with each operation inverted. For example, [removeA,
            // addB] is undone as [addB reversed, removeA reversed].
            adapter.applyOperations(operations.reversed().map { it.reversed() }, false)
            redoList.push(operations)
            onChanged()
        }

        fun redo() {
            val operations = redoList.poll() ?: return
            // Redo applies the batch in its original order and returns it to the undo stack.
            adapter.applyOperations(operations, false)
            undoList.push(operations)
            onChanged()
        }
    }

    companion object {
        /**
         * 编辑时间点的名称、概要和是否为关键时间点
         */
        fun editTimePoint(context: Context, point: TimePoint, callback: (Boolean, String, String) -> Unit) {
            // The layout inflates to a nullable view, and this code asserts it is not null.
            val view = context.inflateView(R.layout.dialog_timeline_point_edit)!!
            val nameEt = view.findViewById<EditText>(R.id.nameEt).apply { setText(point.name) }
            val summaryEt = view.findViewById<EditText>(R.id.summaryEt).apply { setText(point.summary) }
            val keypointCb = view.findViewById<CheckBox>(R.id.keypointCb).apply { isChecked = point.isKeypoint }
            val dialog = NooyDialog(context)
            dialog.setTitle(if (point.name.isEmpty()) "新建时间点" else "编辑时间点")
            dialog.setContentView(view)
            dialog.onLeftButtonClick("取消", EditTimePointDismiss)
            dialog.onRightButtonClick("确定") {
                // The callback receives the keypoint flag, the trimmed name and the trimmed
                // summary, in that order, and the dialog is closed afterward.
                callback(keypointCb.isChecked, nameEt.text.toString().trim(), summaryEt.text.toString().trim())
                it.dismiss()
            }
            dialog.show()
        }
    }
}
