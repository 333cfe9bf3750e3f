/*
 * Places a NovelManagerView under a toolbar titled with the open group's name, or the shelf label
 * at the root, and swaps that toolbar for a select bar during multi-select. The inner view's
 * selection callbacks and the select bar's buttons are connected through action objects built from
 * this wrapper. The title follows the group in two ways: through the onEnterGroup event the inner
 * view sends when a group opens, and through a refresh after each back press, which is how leaving
 * a group shows up.
 */
package com.velreno.write.view.project.novel_manager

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
import com.velreno.write.common.entity.novel.plus.BookGroup
import com.velreno.write.common.modal.ToolItem
import com.velreno.write.common.setting.BookListLayoutMethod
import com.velreno.write.common.setting.commonSetting
import com.velreno.write.common.view.SelectBarView
import com.velreno.write.view.toolbar.SimpleToolbar

@Route(path = "content/bookManagerWithToolbar")
class NovelManagerWithToolbar(context: Context) : FrameLayout(context) {

    val novelManagerView: NovelManagerView

    init {
        // Registration lets the router deliver the enter-group, destroy and back-press events to
        // the annotated methods.
        Router.register(this)
        setContentLayout(R.layout.view_novel_manager_with_toolbar)
        novelManagerView = NovelManagerView(context)
        findViewById<FrameLayout>(R.id.novelManagerContainer).addView(novelManagerView)
        // Both callbacks are set right after construction, replacing the inner view's defaults
        // before any selection can happen.
        novelManagerView.onSelectStateChanged = SelectModeChangedAction(this)
        novelManagerView.onSelectChanged = SelectionInfoAction(this)
        with(findViewById<SelectBarView>(R.id.selectBarView)) {
            onSelectAllClick = SelectAllAction(this@NovelManagerWithToolbar)
            onSelectRangeClick = SelectRangeAction(this@NovelManagerWithToolbar)
            onCancelSelectClick = ExitSelectModeAction(this@NovelManagerWithToolbar)
        }
        // The navigate button follows the same path as a system back press, so it also leaves
        // select mode or the open group first.
        findViewById<SimpleToolbar>(R.id.toolbar).onNavigateButtonClick {
            onBackPress()
        }
        refreshTitle()
        refreshTools()
    }

    fun refreshTitle() {
        findViewById<SimpleToolbar>(R.id.toolbar).setTitle(novelManagerView.curGroup?.name ?: "书架")
    }

    fun refreshTools() {
        // The layout item offers the layout that is not in use.
        val layoutItem = if (commonSetting.bookListLayoutMethod == BookListLayoutMethod.Grid)
            // The item is chosen once per refreshTools call, so the toggle only changes when
            // refreshTools runs again.
            ToolItem("列表", loadDrawableRes(R.drawable.ic_list_layout), onClick = ListLayoutToolItemClick(this))
        else
            ToolItem("网格", loadDrawableRes(R.drawable.ic_grid_layout), onClick = GridLayoutToolItemClick(this))
        // Multi-select goes straight to the inner view, which then calls back through
        // SelectModeChangedAction.
        findViewById<SimpleToolbar>(R.id.toolbar).setToolItem(
            layoutItem,
            ToolItem("导入", loadDrawableRes(R.drawable.ic_import), onClick = ImportToolItemClick(this)),
            ToolItem("排序", loadDrawableRes(R.drawable.ic_sort), onClick = SortToolItemClick(this)),
            ToolItem("多选", loadDrawableRes(R.drawable.ic_select), onClick = { novelManagerView.enterSelectMode() }),
            ToolItem("信息", loadDrawableRes(R.drawable.ic_info), onClick = NovelManagerViewInfoToolItem1(novelManagerView))
        )
    }

    /**
     * Only the visibility of the two bars changes here; the selection itself stays in
     * NovelManagerView.
     */
    fun enterSelectMode() {
        findViewById<SelectBarView>(R.id.selectBarView).setVisible()
        findViewById<SimpleToolbar>(R.id.toolbar).setGone()
    }

    fun exitSelectMode() {
        findViewById<SelectBarView>(R.id.selectBarView).setGone()
        findViewById<SimpleToolbar>(R.id.toolbar).setVisible()
    }

    @OnRouteEvent(eventName = "event/novelManager/onEnterGroup")
    fun onEnterBookGroup(group: BookGroup) {
        refreshTitle()
    }

    @OnRouteEvent(eventName = "on:destroy")
    fun onDestroy() {
    }

    @OnRouteEvent(eventName = "event/onBackPress")
    fun onBackPress(): Boolean {
        // The title is refreshed whether or not the inner view handled the press, so leaving a
        // group brings back the shelf label.
        val handled = novelManagerView.onBackPress()
        refreshTitle()
        return handled
    }
}
