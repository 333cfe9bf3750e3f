/*
 * Hosts the main page as a routed view. Each constructor registers the instance with Router, opens
 * the page at the saved main index through onBottomBarClick and sets the message view's request
 * code. After that, route events drive it: bottom-bar clicks switch pages, and each show event
 * sends two tool items.
 */
package com.velreno.write.view.pages.main

import android.content.Context
import android.util.AttributeSet
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.router.annotation.Route
import com.velreno.write.R
import com.velreno.write.common.modal.ToolItem
import com.velreno.write.common.setting.PagesSetting
import com.velreno.write.common.view.BasePage

@Route(path = "page/main")
class PageMain : BasePage {
    constructor(context: Context) : super(context) {
        Router.register(this)
        onBottomBarClick(PagesSetting.Companion().instance.mainPageIndex)
        messageView.requestCode = 9391
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        Router.register(this)
        onBottomBarClick(PagesSetting.Companion().instance.mainPageIndex)
        messageView.requestCode = 9391
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        Router.register(this)
        onBottomBarClick(PagesSetting.Companion().instance.mainPageIndex)
        messageView.requestCode = 9391
    }

    companion object {
        const val EVENT_START_PAGE = "pageMain/event/startPage"
        const val EVENT_ON_BOTTOM_BAR_CLICK = "pageMain/event/onBottomBarClick"
    }

    @OnRouteEvent(eventName = EVENT_ON_BOTTOM_BAR_CLICK)
    fun onBottomBarClick(position: Int) {
        // Each main page brings its own toolbar; an unknown position opens the first page.
        val pages = PagesSetting.Companion().instance.mainPages
        // getOrElse covers negative and too-large positions: with three pages, position 5 opens
        // pages[0]. An empty mainPages list throws on pages[0]. The empty string and the
        // "bottomBar/main" tag are passed unchanged to startPage.
        startPage(pages.getOrElse(position) { pages[0] }.path, "", "bottomBar/main")
    }

    /**
     * This handler and the next two only print their event name.
     */
    @OnRouteEvent(eventName = "on:created")
    fun onCreated() {
        println("PageMain:onCreated")
    }

    @OnRouteEvent(eventName = "on:destroy")
    fun onDestroy() {
        println("PageMain:onDestroy")
    }

    @OnRouteEvent(eventName = "on:hide")
    fun onHide() {
        println("PageMain:onHide")
    }

    @OnRouteEvent(eventName = "on:show")
    fun onShow() {
       // Sent on every show, with 0 as the first argument and two labelled items whose icons are
       // loaded from the page's context.
       Router.dispatchEvent("event/setToolItems",0, ToolItem("新建",context.getDrawable(R.drawable.ic_search)),ToolItem("搜索" ,context.getDrawable(R.drawable.ic_more)) )
        println("PageMain:onShow")
    }

    var times = 0


}
