// Stand-in for XPopup (com.lxj.xpopup.core.AttachPopupView), which is not served on Maven Central:
// the implementation layout placed under the builder's atView (above it when there is no room below).
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class AttachPopupView extends BasePopupView {
    private View content;

    public AttachPopupView(Context context) {
        super(context);
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void initPopupContent() {
        content = inflateContent();
        addView(content, new FrameLayout.LayoutParams(content.getLayoutParams()));
    }

    @Override
    protected void onShow() {
        super.onShow();
        content.setVisibility(View.INVISIBLE);
        post(this::placeContent);
    }

    private void placeContent() {
        View atView = popupInfo.atView;
        if (atView != null) {
            int[] self = new int[2];
            int[] anchor = new int[2];
            getLocationOnScreen(self);
            atView.getLocationOnScreen(anchor);
            int x = anchor[0] - self[0];
            int y = anchor[1] - self[1] + atView.getHeight();
            if (y + content.getHeight() > getHeight()) {
                y = anchor[1] - self[1] - content.getHeight();
            }
            content.setTranslationX(Math.max(0, Math.min(x, getWidth() - content.getWidth())));
            content.setTranslationY(Math.max(0, y));
        }
        content.setVisibility(View.VISIBLE);
    }

    ViewGroup getContentContainer() {
        return (ViewGroup) content;
    }
}
