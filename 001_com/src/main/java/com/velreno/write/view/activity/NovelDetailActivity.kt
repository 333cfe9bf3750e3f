/*
 * Navigates its RouteView to "page/novelDetail" and shows a toast for each sync event Router
 * delivers to it. It registers with Router before the layout is set and is passed to
 * RouteCore.destroyObject in onDestroy.
 */
package com.velreno.write.view.activity

import android.os.Bundle
import app.context.showToastMessage
import com.velreno.router.RouteCore
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.router.view.RouteView
import com.velreno.write.R
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.view.project.chapter_manager.ChapterManagerView

/**
 * Shows the current book (curBook) in the book detail page.
 */
class NovelDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.register(this)
        setContentView(R.layout.activity_novel_detail)
        findViewById<RouteView>(R.id.routeView).to("page/novelDetail").navigate()
    }

    override fun onDestroy() {
        super.onDestroy()
        RouteCore.destroyObject(this)
    }

    override fun onBackPressed() {
        // Select mode is left first; only a second press closes the page.
        if (findViewById<ChapterManagerView>(R.id.chapterManagerView)?.onBackPress() == true) return
        super.onBackPressed()
    }

    @OnRouteEvent(eventName = "event/sync/onStart")
    fun onSyncStart() {
        showToastMessage("开始同步")
    }

    @OnRouteEvent(eventName = "event/sync/onComplete")
    fun onSyncSuccess() {
        showToastMessage("同步完成")
    }

    @OnRouteEvent(eventName = "event/sync/onFailed")
    fun onSyncFailed() {
        showToastMessage("同步失败")
    }
}
