/*
 * Wraps a PlotListView under a toolbar. The toolbar's back button calls the activity's
 * onBackPressed, and its reverse item toggles the list's chapter order. The title follows the
 * shown book, falls back to 剧情, and is refreshed after the inner view reloads on on:show.
 */
package com.velreno.write.view.project.plot

import android.content.Context
import android.widget.FrameLayout
import app.view.loadDrawableRes
import app.view.setContentLayout
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.router.annotation.Route
import com.velreno.write.R
import com.velreno.write.common.data.curBook
import com.velreno.write.common.modal.ToolItem
import com.velreno.write.view.toolbar.SimpleToolbar

/**
 * The book detail page's 剧情 tab: the plot list under a toolbar that reverses its order.
 */
@Route(path = "content/plotListWithToolBar")
class PlotListViewWithToolbar(context: Context) : FrameLayout(context) {

    val plotListView: PlotListView

    init {
        Router.register(this)
        setContentLayout(R.layout.view_plot_list_with_toolbar)
        plotListView = PlotListView(context)
        findViewById<FrameLayout>(R.id.plotListViewContainer).addView(plotListView)
        with(findViewById<SimpleToolbar>(R.id.toolbar)) {
            onNavigateButtonClick { (context as? android.app.Activity)?.onBackPressed() }
            // The item starts in the list's current order. Each click flips the order and then
            // sets the item's active state from the result, so the two stay in step.
            val reverse = ToolItem("倒序", loadDrawableRes(R.drawable.ic_sort), isActive = plotListView.isChapterListReversed)
            reverse.onClick = {
                plotListView.isChapterListReversed = !plotListView.isChapterListReversed
                reverse.isActive = plotListView.isChapterListReversed
            }
            setToolItem(reverse)
        }
        refreshTitle()
    }

    fun refreshTitle() {
        findViewById<SimpleToolbar>(R.id.toolbar).setTitle(plotListView.book?.name ?: "剧情")
    }

    @OnRouteEvent(eventName = "on:show")
    fun onShow() {
        // Order matters: the inner view must reload curBook before refreshTitle reads the book's
        // name.
        plotListView.onShow()
        refreshTitle()
    }

    @OnRouteEvent(eventName = "event/onBackPress")
    fun onBackPress(): Boolean {
        return false
    }
}
