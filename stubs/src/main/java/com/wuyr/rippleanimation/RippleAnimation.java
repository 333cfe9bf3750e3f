// Stand-in for RippleAnimation (com.wuyr.rippleanimation.RippleAnimation), which is not served on Maven Central.
// Takes a picture of the window before a theme change and lays it over the window; start() opens a growing
// circle in it from the centre of the given view, so the new look spreads out from there.
package com.wuyr.rippleanimation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;
import android.view.ViewGroup;

public class RippleAnimation extends View {
    private final Bitmap background;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float startX;
    private final float startY;
    private final float maxRadius;
    private final ViewGroup rootView;
    private float radius;
    private long duration = 1000;

    private RippleAnimation(Context context, View onView) {
        super(context);
        rootView = (ViewGroup) onView.getRootView();
        int[] location = new int[2];
        onView.getLocationOnScreen(location);
        startX = location[0] + onView.getWidth() / 2f;
        startY = location[1] + onView.getHeight() / 2f;
        int width = Math.max(rootView.getWidth(), 1);
        int height = Math.max(rootView.getHeight(), 1);
        maxRadius = (float) Math.hypot(Math.max(startX, width - startX), Math.max(startY, height - startY));
        background = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        rootView.draw(new Canvas(background));
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public static RippleAnimation create(View onView) {
        return new RippleAnimation(onView.getContext(), onView);
    }

    public RippleAnimation setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public void start() {
        rootView.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ValueAnimator animator = ValueAnimator.ofFloat(0f, maxRadius).setDuration(duration);
        animator.addUpdateListener(animation -> {
            radius = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                rootView.removeView(RippleAnimation.this);
                background.recycle();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawBitmap(background, 0, 0, null);
        canvas.drawCircle(startX, startY, radius, clearPaint);
        canvas.restoreToCount(layer);
    }
}
