// Stand-in for jaaksi pickerview (org.jaaksi.pickerview.widget.BasePickerView), not served on Maven Central.
// A vertical wheel of items: dragging scrolls it, letting go settles on the nearest item, which becomes the
// selected one.
package org.jaaksi.pickerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePickerView<T> extends View {
    /** Rows shown at once (odd: the middle one is the selected row). */
    public static int sDefaultVisibleItemCount = 5;

    public interface OnSelectedListener {
        void onSelected(BasePickerView<?> pickerView, int position);
    }

    protected List<T> mData = new ArrayList<>();
    protected int mVisibleItemCount = sDefaultVisibleItemCount;
    protected int mSelectedPosition;
    protected float mOffsetY;
    private float mLastY;
    private OnSelectedListener mOnSelectedListener;

    public BasePickerView(Context context) {
        this(context, null);
    }

    public BasePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        mSelectedPosition = Math.max(0, Math.min(mSelectedPosition, mData.size() - 1));
        mOffsetY = 0;
        invalidate();
    }

    public List<T> getData() {
        return mData;
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        mOnSelectedListener = listener;
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = Math.max(0, Math.min(position, mData.size() - 1));
        mOffsetY = 0;
        invalidate();
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public T getSelectedItem() {
        return mData.isEmpty() ? null : mData.get(mSelectedPosition);
    }

    protected int getItemHeight() {
        return Math.max(1, getHeight() / mVisibleItemCount);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * mVisibleItemCount, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mOffsetY += event.getY() - mLastY;
                mLastY = event.getY();
                int itemHeight = getItemHeight();
                // whole rows dragged past the centre move the selection
                while (mOffsetY > itemHeight / 2f && mSelectedPosition > 0) {
                    mSelectedPosition--;
                    mOffsetY -= itemHeight;
                }
                while (mOffsetY < -itemHeight / 2f && mSelectedPosition < mData.size() - 1) {
                    mSelectedPosition++;
                    mOffsetY += itemHeight;
                }
                invalidate();
                return true;
            // On release this stub jumps straight to the row under the centre and reports it, with
            // no fling or eased settle; pickerview's wheel keeps scrolling after a fling before it
            // settles.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mOffsetY = 0;
                invalidate();
                if (mOnSelectedListener != null) {
                    mOnSelectedListener.onSelected(this, mSelectedPosition);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
