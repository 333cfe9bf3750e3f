/*
 * Single-child container that draws its child as a ball with a soft drop shadow, optionally
 * squared off toward a docked side edge. onMeasure fixes its own size, sets vertical padding equal
 * to the shadow radius, then measures the child as a square. onLayout centres that square and
 * records it in contentRect. draw reads contentRect to build the outline, paints the shadow from
 * it and clips background and child to it. Skin helpers restyle tint and background when the skin
 * changes.
 */
package com.velreno.write.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.velreno.write.common.skin.helper.NooySkinTintHelper;

import org.jetbrains.anko.DimensionsKt;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

public final class FloatBallLayout extends ViewGroup implements SkinCompatSupportable {
    public final NooySkinTintHelper skinTintHelper = new NooySkinTintHelper(this);
    public final SkinCompatBackgroundHelper backgroundHelper = new SkinCompatBackgroundHelper(this);
    public int shadowColor = Color.argb(100, 100, 100, 100);
    /**
     * A field initializer, so it runs after the ViewGroup constructor and getContext() is already
     * available; this is the only size converted from dip.
     */
    public int shadowRadius = DimensionsKt.dip(getContext(), 8);
    public final Paint shadowPaint;
    public int shadowDx;
    public int shadowDy;
    public boolean isDockedLeft;
    public boolean isDocked;
    public final int panelColor;
    public final Path ballOutlinePath;
    public final Path outlinePath;
    public final Rect contentRect;
    /**
     * Raw pixel sizes, not dip; used when the parent imposes no limit or a looser one.
     */
    public static final int DEFAULT_HEIGHT = 96;
    public static final int DEFAULT_WIDTH = 150;
    public static final Companion Companion = new Companion();
    
    @Override
    public void setBackgroundResource(int resid) {
        backgroundHelper.onSetBackgroundResource(resid);
    }
    
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() == 0) {
            return;
        }
        View childView = getChildAt(0);
        // the single child is centered horizontally, below the top padding
        int left = (getMeasuredWidth() - childView.getMeasuredWidth()) / 2;
        // Example: width 150, child 96 gives left 27; with shadowRadius 16 the rect is
        // (27,16,123,112).
        this.contentRect.set(left, getPaddingTop(), childView.getMeasuredWidth() + left,
                childView.getMeasuredHeight() + getPaddingTop());
        Rect contentRect = this.contentRect;
        childView.layout(contentRect.left, contentRect.top, contentRect.right, contentRect.bottom);
    }
    
    @Override
    public void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        if (child != null) {
            // the child is a square as tall as the layout minus the shadow on both sides
            child.measure(View.MeasureSpec.makeMeasureSpec(getMeasuredHeight() - shadowRadius * 2, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(getMeasuredHeight() - shadowRadius * 2, View.MeasureSpec.EXACTLY));
        }
    }
    
    @Override
    public void measureChildren(int widthMeasureSpec, int heightMeasureSpec) {
        super.measureChildren(widthMeasureSpec, heightMeasureSpec);
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureHeight = measureHeight(heightMeasureSpec);
        // Width is never less than the height. Example: both specs UNSPECIFIED, shadowRadius 16
        // gives 150 by 128, and the child becomes 96 square.
        setMeasuredDimension(Math.max(measureHeight, measureWidth(widthMeasureSpec)), measureHeight + this.shadowRadius * 2);
        int shadowRadius = this.shadowRadius;
        // The padding set here is what onLayout and draw use as the top of the ball, so a changed
        // shadowRadius only moves content after the next measure.
        setPadding(0, shadowRadius, 0, shadowRadius);
        // The inherited version calls the overridden measureChild for each child that is not GONE.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }
    
    private final int measureHeight(int heightMeasureSpec) {
        int mode = View.MeasureSpec.getMode(heightMeasureSpec);
        int size = View.MeasureSpec.getSize(heightMeasureSpec);
        // EXACTLY keeps the given size; AT_MOST caps it at the default; UNSPECIFIED uses the
        // default.
        if (mode != View.MeasureSpec.AT_MOST) {
            if (mode == View.MeasureSpec.UNSPECIFIED) {
                size = DEFAULT_HEIGHT;
            }
        } else {
            size = Math.min(size, DEFAULT_HEIGHT);
        }
        return size;
    }
    
    private final int measureWidth(int widthMeasureSpec) {
        int mode = View.MeasureSpec.getMode(widthMeasureSpec);
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        if (mode != View.MeasureSpec.AT_MOST) {
            if (mode == View.MeasureSpec.UNSPECIFIED) {
                size = DEFAULT_WIDTH;
            }
        } else {
            size = Math.min(size, DEFAULT_WIDTH);
        }
        return size;
    }
    
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Every addView overload in ViewGroup funnels here, so a second child always throws.
        if (getChildCount() != 0) {
            throw new IllegalArgumentException("FloatBallLayout can host only one direct child");
        }
        super.addView(child, index, params);
    }
    
    @Override
    public void draw(Canvas canvas) {
        this.outlinePath.reset();
        // The circle's diameter is the child's height, centred on the child.
        this.outlinePath.addCircle(contentRect.exactCenterX(), contentRect.exactCenterY(), contentRect.height() / 2.0F,
                Path.Direction.CCW);
        // when docked, the half of the ball toward the docked edge is filled out to a rectangle
        if (isDocked) {
            if (isDockedLeft) {
                Path outlinePath = this.outlinePath;
                Path path = new Path();
                // Spans from x 0 to the ball's centre, so the left half fills out to the layout's
                // left edge.
                path.addRect(0.0F, getPaddingTop(), contentRect.exactCenterX(),
                        (float) contentRect.height() + getPaddingTop(), Path.Direction.CW);
                outlinePath.op(path, Path.Op.UNION);
            } else {
                Path outlinePath = this.outlinePath;
                Path path = new Path();
                // Mirror of the left case, reaching to the layout's right edge.
                path.addRect(contentRect.exactCenterX(), getPaddingTop(), getMeasuredWidth(),
                        (float) contentRect.height() + getPaddingTop(), Path.Direction.CW);
                outlinePath.op(path, Path.Op.UNION);
            }
        }
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        // Opaque black fill; the visible part is mainly the blurred shadow layer around it.
        shadowPaint.setColor(-16777216);
        canvas.save();
        // Shrinking to 95% about the view centre pulls the shadow-casting shape inward before the
        // blur is added.
        canvas.scale(0.95F, 0.95F, getMeasuredWidth() / 2.0F, getMeasuredHeight() / 2.0F);
        canvas.drawPath(this.outlinePath, shadowPaint);
        canvas.restore();
        canvas.save();
        // Clipping before super.draw confines background, children and scrollbars to the ball
        // outline.
        canvas.clipPath(this.outlinePath);
        super.draw(canvas);
        canvas.restore();
    }
    
    @Override
    public void applySkin() {
        skinTintHelper.applySkin();
        backgroundHelper.applySkin();
    }
    
    public final NooySkinTintHelper getSkinTintHelper() {
        return skinTintHelper;
    }
    
    public final SkinCompatBackgroundHelper getBackgroundHelper() {
        return backgroundHelper;
    }
    
    public final int getShadowColor() {
        return shadowColor;
    }
    
    /**
     * Used on the next draw; unlike the docking setters it does not call invalidate.
     */
    public final void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }
    
    public final int getShadowRadius() {
        return shadowRadius;
    }
    
    /**
     * Also changes measured height and padding, which happens only after a new layout pass.
     */
    public final void setShadowRadius(int shadowRadius) {
        this.shadowRadius = shadowRadius;
    }
    
    public final int getShadowDx() {
        return shadowDx;
    }
    
    public final void setShadowDx(int shadowDx) {
        this.shadowDx = shadowDx;
    }
    
    public final int getShadowDy() {
        return shadowDy;
    }
    
    public final void setShadowDy(int shadowDy) {
        this.shadowDy = shadowDy;
    }
    
    public final boolean isDockedLeft() {
        return isDockedLeft;
    }
    
    public final void setDockedLeft(boolean value) {
        this.isDockedLeft = value;
        invalidate();
    }
    
    public final boolean isDocked() {
        return isDocked;
    }
    
    public final void setDocked(boolean value) {
        // Redraws because the outline path is rebuilt from these flags on every draw.
        this.isDocked = value;
        invalidate();
    }
    
    public final int getPanelColor() {
        return panelColor;
    }
    
    public FloatBallLayout(Context context) {
        this(context, null);
    }
    
    public FloatBallLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public FloatBallLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        shadowPaint = paint;
        isDockedLeft = true;
        isDocked = true;
        panelColor = -1;
        ballOutlinePath = new Path();
        outlinePath = new Path();
        contentRect = new Rect();
        // Without this flag the parent calls dispatchDraw directly and the overridden draw, with
        // its shadow and clip, would be skipped.
        setWillNotDraw(false);
        // Must run after the fields above are assigned, since it reads skin attributes from the
        // inflation arguments.
        skinTintHelper.loadFromAttributes(attrs, defStyleAttr);
        backgroundHelper.loadFromAttributes(attrs, defStyleAttr);
    }
    
    public enum FloatBallState {
        Free,
        DockedLeft,
        DockedRight;
        
        FloatBallState() {
        }
    }
    
    public static final class Companion {
        
        public Companion() {
        }
    }
}
