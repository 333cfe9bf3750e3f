/*
 * Detail page that fills its content with one of PagesSetting's book detail pages, starting from
 * the stored index. It registers with the router so its on:show handler runs. That handler
 * navigates the content view again to its current path. BottomBarNovelDetail calls showTab
 * directly on tab clicks.
 */
package com.velreno.write.view.pages.noveldetail;

import android.content.Context;

import com.velreno.router.Router;
import com.velreno.router.annotation.OnRouteEvent;
import com.velreno.router.annotation.Route;
import com.velreno.write.common.modal.navigate.NavigatePageModel;
import com.velreno.write.common.setting.PagesSetting;
import com.velreno.write.common.view.BasePage;

import java.util.List;

/**
 * A book's detail page: the tab chosen in the bottom bar (chapters, settings, plots) above the bar.
 */
@Route(path = "page/novelDetail")
public final class PageNovelDetail extends BasePage {

    public PageNovelDetail(Context context) {
        super(context);
        Router.INSTANCE.register(this);
        showTab(PagesSetting.Companion.getInstance().getBookDetailPageIndex());
    }

    public final void showTab(int index) {
        List<NavigatePageModel> pages = PagesSetting.Companion.getInstance().getBookDetailPages();
        // An index outside the list falls back to the first page. For example, index 3 with two
        // pages shows page 0. So the list needs at least one page.
        NavigatePageModel page = index >= 0 && index < pages.size() ? pages.get(index) : pages.get(0);
        // The third argument is BottomBarNovelDetail's route.
        startPage(page.getPath(), "", "bottomBar/chapters");
    }

    @OnRouteEvent(eventName = "on:show")
    public final void onShow() {
        getContentView().to(getContentPath()).navigate();
    }
}
