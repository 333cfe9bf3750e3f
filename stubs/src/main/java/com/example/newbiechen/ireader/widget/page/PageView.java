// Stand-in for NovelReader (com.example.newbiechen.ireader.widget.page.PageView), not served on Maven Central: shows the page its
// PageLoader draws; a tap on the right two thirds turns to the next page, on the left third to the previous
// one, in the middle is reported to the touch listener.
package com.example.newbiechen.ireader.widget.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class PageView extends View {
    /**
     * NovelReader's TouchListener also declares onTouch, prePage, nextPage and cancel; this one
     * has center alone.
     */
    public interface TouchListener {
        void center();
    }

    private Bitmap pageBitmap;
    private PageLoader pageLoader;
    private PageMode pageMode = PageMode.COVER;
    private TouchListener touchListener;
    private float downX;
    private float downY;

    public PageView(Context context) {
        this(context, null);
    }

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setPageLoader(PageLoader pageLoader) {
        this.pageLoader = pageLoader;
        if (getWidth() > 0 && getHeight() > 0) {
            pageLoader.prepareDisplay(getWidth(), getHeight());
        }
    }

    public PageLoader getPageLoader() {
        return pageLoader;
    }

    /**
     * The mode is only stored, and pages change at once. NovelReader runs a simulation, cover,
     * slide or scroll turn animation for each mode.
     */
    public void setPageMode(PageMode pageMode) {
        this.pageMode = pageMode;
    }

    public PageMode getPageMode() {
        return pageMode;
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /** The bitmap the loader draws the page on. */
    Bitmap getPageBitmap() {
        return pageBitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) {
            return;
        }
        pageBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        if (pageLoader != null) {
            pageLoader.prepareDisplay(w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pageBitmap != null) {
            canvas.drawBitmap(pageBitmap, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float slop = 24 * getResources().getDisplayMetrics().density;
                float dx = event.getX() - downX;
                if (pageLoader != null && Math.abs(dx) > slop) {
                    // a swipe: to the left turns forward
                    if (dx < 0) {
                        pageLoader.next();
                    } else {
                        pageLoader.prev();
                    }
                } else if (event.getX() < getWidth() / 3f) {
                    if (pageLoader != null) {
                        pageLoader.prev();
                    }
                } else if (event.getX() < getWidth() * 2 / 3f && touchListener != null
                        && Math.abs(event.getY() - downY) < slop) {
                    touchListener.center();
                } else if (pageLoader != null) {
                    pageLoader.next();
                }
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
