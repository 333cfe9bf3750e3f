/*
 * Shows the plot settings of the current chapter and of its volume as read-only text, looked up
 * from globalCurBook with curGroupIndex and curChapterIndex. Six buttons get handlers built from
 * this view, which reach openEditor and openInSplitWindow. refreshContent reloads both editors and
 * runs at creation and in onResume.
 */
package com.velreno.write.view.project.plot

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import app.view.setContentLayout
import app.view.setOnClickHandler
import com.velreno.quill.delta.buildDelta
import com.velreno.quill.view.QuillEditText
import com.velreno.router.Router
import com.velreno.router.annotation.Route
import com.velreno.write.R
import com.velreno.write.common.data.curChapterIndex
import com.velreno.write.common.data.curGroupIndex
import com.velreno.write.common.data.globalCurBook
import com.velreno.write.common.entity.novel.plus.Node
import com.velreno.write.common.utils.core.BookUtil

/**
 * 抽屉中的剧情设定：当前章节和分卷的剧情，可打开编辑或在分屏中查看
 */
@Route(path = "content/plotViewer")
class PlotViewer(context: Context) : FrameLayout(context) {
    init {
        Router.register(this)
        setContentLayout(R.layout.view_plot_viewer)
        // Both editors are made non-editable, so changes go through openEditor.
        listOf(R.id.chapterPlotEt, R.id.groupPlotEt).forEach { findViewById<QuillEditText>(it).isEditable = false }
        findViewById<TextView>(R.id.chapterPlotEditTv).setOnClickHandler(PlotViewerEditorTrue(this))
        findViewById<TextView>(R.id.groupPlotEditTv).setOnClickHandler(PlotViewerEditorFalse(this))
        findViewById<TextView>(R.id.chapterPlotSplitTv).setOnClickHandler(PlotViewerSplitTrueFalse(this))
        findViewById<TextView>(R.id.chapterPlotSplitVerticalTv).setOnClickHandler(PlotViewerSplitTrueTrue(this))
        findViewById<TextView>(R.id.groupPlotSplitTv).setOnClickHandler(PlotViewerSplitFalseFalse(this))
        findViewById<TextView>(R.id.groupPlotSplitVerticalTv).setOnClickHandler(PlotViewerSplitFalseTrue(this))
        refreshContent()
    }

    private val curGroup: Node?
        get() = try {
            globalCurBook?.getGroup(curGroupIndex)
        } catch (e: Exception) {
            null
        }

    private val curChapter: Node?
        get() = try {
            globalCurBook?.getChapter(curGroupIndex, curChapterIndex)
        } catch (e: Exception) {
            null
        }

    fun onResume() {
        refreshContent()
    }

    fun refreshContent() {
        val book = globalCurBook
        val chapterEt = findViewById<QuillEditText>(R.id.chapterPlotEt)
        val groupEt = findViewById<QuillEditText>(R.id.groupPlotEt)
        val chapter = curChapter
        // Each editor gets a hint delta when there is no book or node, and a fallback delta when
        // the outline has no content. A blank result also gets the plain hint text below.
        chapterEt.contents = if (book == null || chapter == null) buildDelta(PlotViewerNoChapterHint())
        else BookUtil.getOutlineObject(book, chapter).content.content ?: buildDelta(PlotViewerNoChapterHint5())
        val group = curGroup
        groupEt.contents = if (book == null || group == null) buildDelta(PlotViewerNoVolumeHint())
        else BookUtil.getOutlineObject(book, group).content.content ?: buildDelta(PlotViewerNoVolumeHint())
        if (chapterEt.text.isNullOrBlank()) chapterEt.hint = "暂无剧情设定"
        if (groupEt.text.isNullOrBlank()) groupEt.hint = "暂无剧情设定"
    }

    /**
     * 编辑章节（isChapter 为 true）或分卷的剧情设定
     */
    fun openEditor(isChapter: Boolean) {
        // Nothing opens when there is no current book or the chosen node cannot be found.
        val book = globalCurBook ?: return
        val node = (if (isChapter) curChapter else curGroup) ?: return
        BookUtil.openSummaryEditor(book, node, context)
    }

    /**
     * 在分屏窗口中查看剧情设定，isVertical 为 true 时上下分屏
     */
    fun openInSplitWindow(isChapter: Boolean, isVertical: Boolean) {
        // Asks, through a router event, for the chapter or volume summary page in a split window.
        // Orientation is 1 for vertical and 0 otherwise, and an empty data map is passed.
        Router.dispatchEvent(
            "event/openViewInSplitWindow", data = mapOf(
                "path" to if (isChapter) "content/editorSecondWindow/chapterSummary" else "content/editorSecondWindow/groupSummary",
                "dataMap" to emptyMap<String, Any>(),
                "orientation" to if (isVertical) 1 else 0
            )
        )
    }
}
