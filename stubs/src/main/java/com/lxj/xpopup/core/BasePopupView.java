// Stand-in for XPopup (com.lxj.xpopup.core.BasePopupView), which is not served on Maven Central.
// A full-window layer laid over the activity's content: the subclass's layout is inflated at the first
// show (then onCreate runs), a tap outside the content or the back key dismisses it.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private boolean isCreated;
    private boolean isShowing;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(Color.argb(127, 0, 0, 0));
        setFocusableInTouchMode(true);
        setOnClickListener(v -> dismiss());
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    /** Adds the inflated implementation layout to this layer; the subclasses place it. */
    protected void initPopupContent() {
    }

    public BasePopupView show() {
        if (isShowing) {
            return this;
        }
        if (!isCreated) {
            initPopupContent();
            isCreated = true;
            onCreate();
        }
        ViewGroup decorView = (ViewGroup) findActivity(getContext()).getWindow().getDecorView();
        decorView.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        isShowing = true;
        requestFocus();
        onShow();
        return this;
    }

    public void dismiss() {
        if (!isShowing) {
            return;
        }
        ((ViewGroup) getParent()).removeView(this);
        isShowing = false;
        onDismiss();
    }

    public boolean isShow() {
        return isShowing;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && isShowing) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    protected Drawable getPopupBackground() {
        return null;
    }

    static Activity findActivity(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    /** The content must take its own taps, or they would dismiss the layer. */
    View inflateContent() {
        View content = android.view.LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
        content.setClickable(true);
        Drawable background = getPopupBackground();
        if (background != null) {
            content.setBackground(background);
        }
        return content;
    }
}
