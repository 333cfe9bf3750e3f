/*
 * Opens the main page by navigating its RouteView to "page/main", and shows a toast for each sync
 * event Router delivers to it. It registers with Router in onCreate and is passed to
 * RouteCore.destroyObject in onDestroy.
 */
package com.velreno.write.view.activity

import android.os.Bundle
import android.widget.Toast
import com.velreno.router.RouteCore
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.router.view.RouteView
import com.velreno.write.R
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.utils.material.MaterialExportUtil

/**
 * Hosts the main page ("page/main").
 */
class MainActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        Router.register(this)
        findViewById<RouteView>(R.id.mainRouteView).to("page/main").navigate()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Runs every time the window gains focus, not only the first time, so shared material is
        // checked again whenever the user returns here.
        if (hasFocus) MaterialExportUtil.checkSharedMaterial(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        RouteCore.destroyObject(this)
    }

    @OnRouteEvent(eventName = "event/sync/onStart")
    fun onSyncStart() {
        Toast.makeText(this, "正在同步", Toast.LENGTH_SHORT).show()
    }

    @OnRouteEvent(eventName = "event/sync/onComplete")
    fun onSyncEnd() {
        Toast.makeText(this, "同步完成", Toast.LENGTH_SHORT).show()
    }

    @OnRouteEvent(eventName = "event/sync/onFailed")
    fun onSyncFailed() {
        Toast.makeText(this, "同步失败", Toast.LENGTH_SHORT).show()
    }
}
