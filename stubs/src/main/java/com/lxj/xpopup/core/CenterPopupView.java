// Stand-in for XPopup (com.lxj.xpopup.core.CenterPopupView), which is not served on Maven Central:
// the implementation layout in the middle of a dimmed window, at most 80% of the screen wide.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        View content = inflateContent();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(content.getLayoutParams());
        int maxWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
        if (params.width == ViewGroup.LayoutParams.MATCH_PARENT || params.width > maxWidth) {
            params.width = maxWidth;
        }
        params.gravity = Gravity.CENTER;
        addView(content, params);
    }
}
