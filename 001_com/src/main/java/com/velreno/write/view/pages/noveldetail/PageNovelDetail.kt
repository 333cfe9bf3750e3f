package com.velreno.write.view.pages.noveldetail

import android.content.Context
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.router.annotation.Route
import com.velreno.write.common.setting.PagesSetting
import com.velreno.write.common.view.BasePage

/**
 * A book's detail page: the tab chosen in the bottom bar (chapters, settings, plots) above the bar.
 */
@Route(path = "page/novelDetail")
class PageNovelDetail(context: Context) : BasePage(context) {

    init {
        Router.register(this)
        showTab(PagesSetting.instance.bookDetailPageIndex)
    }

    fun showTab(index: Int) {
        val pages = PagesSetting.instance.bookDetailPages
        val page = pages.getOrNull(index) ?: pages.first()
        startPage(page.path, "", "bottomBar/chapters")
    }

    @OnRouteEvent(eventName = "on:show")
    fun onShow() {
        contentView.to(contentPath).navigate()
    }
}
