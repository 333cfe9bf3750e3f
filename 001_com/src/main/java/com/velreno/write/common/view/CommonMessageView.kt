/*
 * A message bar reached by route: message and actionButtons are @RouteData fields, and onShow
 * handles the on:show event. onShow rebuilds the text and buttons, shows the bar and schedules
 * hideRunnable using messageShowTime from the nearest BasePage ancestor. The close button, or any
 * action button, hides the bar.
 */
package com.velreno.write.common.view

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.view.setContentLayout
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.router.annotation.Route
import com.velreno.router.annotation.RouteData
import com.velreno.write.R
import com.velreno.write.common.modal.ToolItem

/**
 * The message bar a BasePage opens by its default path: the message, its action buttons and a
 * close button. It hides itself after BasePage.messageShowTime.
 */
@Route(path = "messageView/common")
class CommonMessageView(context: Context) : FrameLayout(context) {
    @RouteData
    var message: String = ""

    @RouteData
    var actionButtons: Array<out ToolItem> = arrayOf()

    private val hideRunnable = Runnable { visibility = View.GONE }

    init {
        setContentLayout(R.layout.view_message)
        findViewById<ImageView>(R.id.messageCloseButton).setOnClickListener {
            // Drops the pending hide timer as well as hiding the bar.
            removeCallbacks(hideRunnable)
            visibility = View.GONE
        }
    }

    @OnRouteEvent("on:show")
    fun onShow() {
        findViewById<TextView>(R.id.messageTv).text = message
        val actionRoot = findViewById<LinearLayout>(R.id.messageActionRoot)
        // Buttons from an earlier show are cleared before the current ones are added.
        actionRoot.removeAllViews()
        for (item in actionButtons) {
            // Items with an empty title get no button.
            if (item.title.isEmpty()) continue
            actionRoot.addView(TextView(context).apply {
                text = item.title
                setTextColor(context.getColor(R.color.colorAccent))
                val padding = (8 * resources.displayMetrics.density).toInt()
                setPadding(padding, padding, padding, padding)
                setOnClickListener {
                    item.onClick(it)
                    this@CommonMessageView.visibility = View.GONE
                }
            })
        }
        visibility = View.VISIBLE
        // Removing the earlier timer first means a repeated show restarts the full delay instead
        // of hiding early.
        removeCallbacks(hideRunnable)
        var page = parent
        // Walks up the parents to the first BasePage; if there is none, the delay falls back to
        // 3000 ms.
        while (page != null && page !is BasePage) page = page.parent
        postDelayed(hideRunnable, ((page as? BasePage)?.messageShowTime ?: 3000).toLong())
    }
}
