/*
 * Fills the main page's bookshelf toolbar with five tools that act on a NovelManagerView found by
 * id in the same view hierarchy. refreshTools rebuilds every item from the stored layout setting,
 * which keeps the layout toggle's label and icon in step. It runs after each toggle and on every
 * on:show event. All tools except the layout toggle are null-safe calls that do nothing when no
 * NovelManagerView is attached. The toggle still saves the new layout in that case.
 */
package com.velreno.write.view.project.novel_manager

import android.content.Context
import android.widget.FrameLayout
import app.view.loadDrawableRes
import app.view.setContentLayout
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.router.annotation.Route
import com.velreno.write.R
import com.velreno.write.common.modal.ToolItem
import com.velreno.write.common.setting.BookListLayoutMethod
import com.velreno.write.common.setting.commonSetting
import com.velreno.write.common.setting.editCommonSetting
import com.velreno.write.view.toolbar.SimpleToolbar

/**
 * The book list's toolbar on the main page; its tools act on the NovelManagerView shown beside it.
 */
@Route(path = "toolbar/novelManager")
class NovelManagerToolbar(context: Context) : FrameLayout(context) {

    init {
        Router.register(this)
        setContentLayout(R.layout.view_novel_manager_toolbar)
        findViewById<SimpleToolbar>(R.id.toolbar).setTitle("书架")
        refreshTools()
    }

    val novelManagerView: NovelManagerView?
        get() = rootView.findViewById(R.id.novelManagerView)

    fun refreshTools() {
        // The toggle offers the other layout: with Grid stored, it shows 列表 with the list icon and
        // switches to List.
        val isGrid = commonSetting.bookListLayoutMethod == BookListLayoutMethod.Grid
        // On click the new layout is applied to the list view first, then stored, then the tools
        // are rebuilt so isGrid is read afresh and the toggle flips.
        findViewById<SimpleToolbar>(R.id.toolbar).setToolItem(
            ToolItem(
                if (isGrid) "列表" else "网格",
                loadDrawableRes(if (isGrid) R.drawable.ic_list_layout else R.drawable.ic_grid_layout),
                onClick = {
                    val method = if (isGrid) BookListLayoutMethod.List else BookListLayoutMethod.Grid
                    novelManagerView?.setLayoutMethod(method)
                    editCommonSetting(if (isGrid) ListLayoutSetting else GridLayoutSetting)
                    refreshTools()
                }
            ),
            ToolItem("导入", loadDrawableRes(R.drawable.ic_import), onClick = { novelManagerView?.importBookFromTxt() }),
            ToolItem("排序", loadDrawableRes(R.drawable.ic_sort), onClick = { novelManagerView?.sort() }),
            ToolItem("多选", loadDrawableRes(R.drawable.ic_select), onClick = { novelManagerView?.enterSelectMode() }),
            ToolItem("信息", loadDrawableRes(R.drawable.ic_info), onClick = { novelManagerView?.info() })
        )
    }

    @OnRouteEvent(eventName = "on:show")
    fun onShow() {
        // Rebuilding on show picks up a layout change made elsewhere, such as through
        // NovelManagerWithToolbar, while this toolbar was hidden.
        refreshTools()
    }

    @OnRouteEvent(eventName = "on:hide")
    fun onHide() {
    }

    @OnRouteEvent(eventName = "on:created")
    fun onCreated() {
    }

    @OnRouteEvent(eventName = "on:destroy")
    fun onDestroy() {
    }
}
