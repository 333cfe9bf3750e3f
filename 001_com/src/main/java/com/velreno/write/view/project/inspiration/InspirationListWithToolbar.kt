package com.velreno.write.view.project.inspiration

import android.content.Context
import android.widget.FrameLayout
import app.view.setContentLayout
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.router.annotation.Route
import com.velreno.write.R
import com.velreno.write.view.toolbar.SimpleToolbar

/**
 * 带工具栏的灵感列表
 */
@Route(path = "content/inspirationManagerWithToolBar")
class InspirationListWithToolbar(context: Context) : FrameLayout(context) {

    val inspirationListView: InspirationListView

    init {
        Router.register(this)
        setContentLayout(R.layout.view_inspiration_list_with_toolbar)
        inspirationListView = InspirationListView(context)
        findViewById<FrameLayout>(R.id.inspirationListContainer).addView(inspirationListView)
        findViewById<SimpleToolbar>(R.id.toolbar).setTitle("灵感")
        findViewById<SimpleToolbar>(R.id.toolbar).onNavigateButtonClick { onBackPress() }
    }

    @OnRouteEvent(eventName = "on:show")
    fun onShow() {
        inspirationListView.refreshList()
    }

    @OnRouteEvent(eventName = "event/onBackPress")
    fun onBackPress(): Boolean = inspirationListView.onBackPress()
}
