// Stand-in for AVLoadingIndicatorView (com.wang.avi.AVLoadingIndicatorView), which is not served on Maven
// Central. Draws one loading animation, a pulsing ball inside two rotating arcs, in the indicator colour;
// setIndicator keeps the name it is given (every name draws this animation).
package com.wang.avi;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.velreno.write.R;

public class AVLoadingIndicatorView extends View {
    private static final int DEFAULT_SIZE_DP = 40;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private String indicatorName = "BallClipRotatePulseIndicator";
    private float progress;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int color = Color.WHITE;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AVLoadingIndicatorView, defStyleAttr, 0);
            String name = a.getString(R.styleable.AVLoadingIndicatorView_indicatorName);
            if (name != null) {
                indicatorName = name;
            }
            color = a.getColor(R.styleable.AVLoadingIndicatorView_indicatorColor, color);
            a.recycle();
        }
        paint.setColor(color);
        paint.setStrokeCap(Paint.Cap.ROUND);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    public void setIndicator(String indicatorName) {
        this.indicatorName = indicatorName;
        invalidate();
    }

    public String getIndicatorName() {
        return indicatorName;
    }

    public void setIndicatorColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * In this stub the view appears and starts animating at once, whereas the library's show()
     * posts the showing after a short delay.
     */
    public void show() {
        setVisibility(VISIBLE);
        startAnimation();
    }

    /**
     * In this stub the view stops and is gone at once, whereas the library's hide() can hold the
     * view on screen until a minimum showing time has passed.
     */
    public void hide() {
        stopAnimation();
        setVisibility(GONE);
    }

    private void startAnimation() {
        if (!animator.isStarted() && getVisibility() == VISIBLE) {
            animator.start();
        }
    }

    private void stopAnimation() {
        animator.cancel();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE && isAttachedToWindow()) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // the ball pulses between 30% and 60% of the radius
        float pulse = (float) Math.abs(Math.sin(Math.PI * progress));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, radius * (0.3f + 0.3f * pulse), paint);
        // two opposite arcs turn once per cycle
        float stroke = radius / 8f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        arcRect.set(cx - radius + stroke, cy - radius + stroke, cx + radius - stroke, cy + radius - stroke);
        float start = 360f * progress;
        canvas.drawArc(arcRect, start, 90f, false, paint);
        canvas.drawArc(arcRect, start + 180f, 90f, false, paint);
    }
}
