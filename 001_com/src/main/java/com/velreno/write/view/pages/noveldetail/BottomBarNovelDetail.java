/*
 * Builds the book detail page's tabs from PagesSetting's book detail page list and highlights the
 * tab at the stored index. A click records and saves the new index, then climbs the view parents
 * to the enclosing PageNovelDetail and has it show that tab. Last, it rebuilds the bar so the
 * highlight moves. Unlike the main bar, it reaches its page through the view tree rather than a
 * router event. Outside a PageNovelDetail, a click still saves and redraws but changes no content.
 */
package com.velreno.write.view.pages.noveldetail;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velreno.router.annotation.Route;
import com.velreno.write.R;
import com.velreno.write.common.modal.navigate.NavigatePageModel;
import com.velreno.write.common.setting.PagesSetting;

import java.util.List;

import skin.support.content.res.SkinCompatResources;

/**
 * The book detail page's bottom bar: one tab for each of PagesSetting's book detail pages.
 */
@Route(path = "bottomBar/chapters")
public final class BottomBarNovelDetail extends LinearLayout {

    public BottomBarNovelDetail(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setBackgroundColor(SkinCompatResources.getColor(context, R.color.panelBackground));
        refresh();
    }

    public final void refresh() {
        removeAllViews();
        PagesSetting setting = PagesSetting.Companion.getInstance();
        List<NavigatePageModel> pages = setting.getBookDetailPages();
        // 56dp is converted to pixels by hand, and the cast drops any fraction. At density 1.33125
        // that gives 74.55, so the height is 74 px.
        int height = (int) (56 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pages.size(); i++) {
            // A final copy of the loop counter lets the click lambda capture the index.
            final int index = i;
            NavigatePageModel page = pages.get(i);
            // An out-of-range stored index highlights no tab, even though PageNovelDetail.showTab
            // then falls back to the first page.
            boolean selected = index == setting.getBookDetailPageIndex();
            TextView tab = new TextView(getContext());
            tab.setText(page.getTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setCompoundDrawablesWithIntrinsicBounds(null,
                    selected ? page.getActiveIcon(getContext()) : page.getNormalIcon(getContext()), null, null);
            tab.setTextColor(SkinCompatResources.getColor(getContext(),
                    selected ? R.color.colorPrimary : R.color.mainTextColor));
            tab.setOnClickListener(v -> onTabClick(index));
            addView(tab, new LayoutParams(0, height, 1f));
        }
    }

    public final void onTabClick(int index) {
        // The index is set on the shared settings and saved before the page switches, so a
        // reopened detail page starts on this tab.
        PagesSetting.Companion.getInstance().setBookDetailPageIndex(index);
        PagesSetting.Companion.save();
        // Walks up until it reaches a PageNovelDetail or runs out of parents.
        ViewParent parent = getParent();
        while (parent != null && !(parent instanceof PageNovelDetail)) parent = parent.getParent();
        if (parent != null) ((PageNovelDetail) parent).showTab(index);
        // Redrawn last so the highlight matches the index just stored.
        refresh();
    }
}
