/*
 * Repaints a RecyclerFastScroller's bar, normal-handle and pressed-handle colors from
 * skin-resolved color resources. Any exception is swallowed, so colors set before the failure stay
 * applied and the remaining ones keep their previous values.
 */
package com.velreno.write.common.utils;

import com.velreno.write.common.R;
import com.velreno.write.common.utils.extensions.ViewKt;
import com.velreno.write.common.view.recycler_scroller.RecyclerFastScroller;

public final class ViewUtils {
    public static final ViewUtils INSTANCE = new ViewUtils();

    public final void refreshFastScrollerView(RecyclerFastScroller scrollerView) {
        try {
            scrollerView.setBarColor(ViewKt.colorSkinCompat(scrollerView, R.color.colorSilent));
            scrollerView.setHandleNormalColor(ViewKt.colorSkinCompat(scrollerView, R.color.subTextColor));
            scrollerView.setHandlePressedColor(ViewKt.colorSkinCompat(scrollerView, R.color.colorPrimary));
        } catch (Exception e) {
        }
    }
}
