/*
 * Wraps a ChapterManagerView built in code under a toolbar and a selection bar, and shows the bar
 * in place of the toolbar while the inner view is in selection mode. Selection counts from the
 * inner view fill the bar. The bar's buttons call the inner view's select-all, range and exit. The
 * toolbar items open sorting, order correction, selection, sync and book info. Route lifecycle and
 * back events are passed to the inner view, and the title is refreshed afterward.
 */
package com.velreno.write.view.project.chapter_manager

import android.content.Context
import android.widget.FrameLayout
import app.view.loadDrawableRes
import app.view.setContentLayout
import app.view.setGone
import app.view.setVisible
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.router.annotation.Route
import com.velreno.write.R
import com.velreno.write.common.data.curBook
import com.velreno.write.common.modal.ToolItem
import com.velreno.write.common.view.SelectBarView
import com.velreno.write.view.toolbar.SimpleToolbar

@Route(path = "content/chapterManagerWithToolbar")
class ChapterManagerWithToolbar(context: Context) : FrameLayout(context) {

    val chapterManagerView: ChapterManagerView

    init {
        Router.register(this)
        setContentLayout(R.layout.view_chapter_manager_with_toolbar)
        // Built directly with this view's context and added to the container from the inflated
        // layout.
        chapterManagerView = ChapterManagerView(context)
        findViewById<FrameLayout>(R.id.chapterManagerContainer).addView(chapterManagerView)
        chapterManagerView.onSelectStateChanged = { _, isEnterSelectMode ->
            if (isEnterSelectMode) enterSelectMode() else exitSelectMode()
        }
        chapterManagerView.onSelectChanged = { selectedNum, totalNum, hasSelectedAll ->
            with(findViewById<SelectBarView>(R.id.selectBarView)) {
                // Example: 3 of 10 selected reads "已选3/10"; the select-all item changes to "取消全选"
                // once everything is selected.
                setSelectionInfo("已选${selectedNum}/${totalNum}")
                selectAllToolItem.title = if (hasSelectedAll) "取消全选" else "全选"
            }
        }
        with(findViewById<SelectBarView>(R.id.selectBarView)) {
            onSelectAllClick = { chapterManagerView.selectAll() }
            onSelectRangeClick = { chapterManagerView.selectRange() }
            onCancelSelectClick = { chapterManagerView.exitSelectMode() }
        }
        with(findViewById<SimpleToolbar>(R.id.toolbar)) {
            // Back goes through the hosting Activity's onBackPressed when the context is an
            // Activity; otherwise the button does nothing.
            onNavigateButtonClick { (context as? android.app.Activity)?.onBackPressed() }
            setToolItem(
                ToolItem("章节排序", loadDrawableRes(R.drawable.ic_sort), onClick = SortChapterToolItemListener(this@ChapterManagerWithToolbar)),
                ToolItem("分卷排序", loadDrawableRes(R.drawable.ic_sort), onClick = SortGroupToolItemListener(this@ChapterManagerWithToolbar)),
                ToolItem("修正序号", loadDrawableRes(R.drawable.ic_locate), onClick = { chapterManagerView.correctChapterOrder() }),
                ToolItem("多选章节", loadDrawableRes(R.drawable.ic_select), onClick = { chapterManagerView.enterSelectMode(false, true) }),
                ToolItem("多选分卷", loadDrawableRes(R.drawable.ic_select), onClick = { chapterManagerView.enterSelectMode(true, true) }),
                ToolItem("同步", loadDrawableRes(R.drawable.ic_sync), onClick = SyncToolItemListener),
                ToolItem("信息", loadDrawableRes(R.drawable.ic_info), onClick = InfoToolItemClick(chapterManagerView))
            )
        }
        refreshTitle()
    }

    fun refreshTitle() {
        // The title falls back from the inner view's book to curBook, then to "章节".
        findViewById<SimpleToolbar>(R.id.toolbar).setTitle(chapterManagerView.book?.name ?: curBook?.name ?: "章节")
    }

    fun enterSelectMode() {
        findViewById<SelectBarView>(R.id.selectBarView).setVisible()
        findViewById<SimpleToolbar>(R.id.toolbar).setGone()
    }

    fun exitSelectMode() {
        findViewById<SelectBarView>(R.id.selectBarView).setGone()
        findViewById<SimpleToolbar>(R.id.toolbar).setVisible()
    }

    @OnRouteEvent(eventName = "on:created")
    fun onCreated() {
        chapterManagerView.onCreated()
        refreshTitle()
    }

    @OnRouteEvent(eventName = "on:show")
    fun onShow() {
        // Each show puts the shared curBook into the inner view, replacing any book that onCreated
        // loaded from bookId.
        chapterManagerView.book = curBook
        refreshTitle()
    }

    @OnRouteEvent(eventName = "event/onBackPress")
    fun onBackPress(): Boolean {
        // Returns true only when the inner view used the back press to leave selection.
        return chapterManagerView.onBackPress()
    }
}
