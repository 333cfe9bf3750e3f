// Stand-in for CalendarView (com.haibin.calendarview.MonthView), which is not served on Maven Central.
// Lays one month out as 6 weeks of 7 days (Sunday first, the neighbouring months' days filling the grid)
// and has the subclass draw each day: onDrawSelected then onDrawScheme for the marked or selected day,
// then onDrawText. A tap selects a day of the month.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class MonthView extends View {
    private static final int ROWS = 6;
    private static final int COLUMNS = 7;

    protected Paint mCurMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mOtherMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mCurMonthLunarTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSelectedLunarTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mOtherMonthLunarTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSchemeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSelectTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mCurDayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mCurDayLunarTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;

    private final List<Calendar> mItems = new ArrayList<>();
    private final Map<String, String> mSchemes = new HashMap<>();
    private int mYear;
    private int mMonth;
    private Calendar mSelected;

    public MonthView(Context context) {
        this(context, null);
    }

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Text sizes and colours are fixed here (black, grey for other months). The library takes
        // them from the attributes set on its CalendarView.
        for (Paint paint : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mCurMonthLunarTextPaint,
                mSelectedLunarTextPaint, mOtherMonthLunarTextPaint, mSchemeTextPaint, mSelectTextPaint,
                mCurDayTextPaint, mCurDayLunarTextPaint}) {
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(14 * density);
            paint.setColor(Color.BLACK);
        }
        for (Paint paint : new Paint[]{mCurMonthLunarTextPaint, mSelectedLunarTextPaint,
                mOtherMonthLunarTextPaint, mCurDayLunarTextPaint}) {
            paint.setTextSize(10 * density);
        }
        mOtherMonthTextPaint.setColor(Color.GRAY);
        mOtherMonthLunarTextPaint.setColor(Color.GRAY);
        java.util.Calendar today = java.util.Calendar.getInstance();
        setMonth(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1);
    }

    /** Shows the given month (1..12). */
    public void setMonth(int year, int month) {
        mYear = year;
        mMonth = month;
        mItems.clear();
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.clear();
        day.set(year, month - 1, 1);
        day.add(java.util.Calendar.DAY_OF_MONTH, -(day.get(java.util.Calendar.DAY_OF_WEEK) - 1));
        for (int i = 0; i < ROWS * COLUMNS; i++) {
            Calendar item = new Calendar();
            item.setYear(day.get(java.util.Calendar.YEAR));
            item.setMonth(day.get(java.util.Calendar.MONTH) + 1);
            item.setDay(day.get(java.util.Calendar.DAY_OF_MONTH));
            item.setCurrentMonth(item.getYear() == year && item.getMonth() == month);
            item.setCurrentDay(item.getYear() == today.get(java.util.Calendar.YEAR)
                    && item.getMonth() == today.get(java.util.Calendar.MONTH) + 1
                    && item.getDay() == today.get(java.util.Calendar.DAY_OF_MONTH));
            item.setScheme(mSchemes.get(item.toString()));
            if (item.isCurrentDay() && mSelected == null) {
                mSelected = item;
            }
            mItems.add(item);
            day.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        invalidate();
    }

    /** Marks days with a text: the keys are yyyyMMdd, as Calendar.toString() gives them. */
    public void setSchemeDate(Map<String, String> schemes) {
        mSchemes.clear();
        mSchemes.putAll(schemes);
        for (Calendar item : mItems) {
            item.setScheme(mSchemes.get(item.toString()));
        }
        invalidate();
    }

    public Calendar getSelectedCalendar() {
        return mSelected;
    }

    /**
     * The bounds are fixed years here. The library checks the day against the date range set on
     * its CalendarView.
     */
    protected boolean isInRange(Calendar calendar) {
        return calendar.getYear() > 1970 && calendar.getYear() < 2100;
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
                                       boolean isSelected);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int itemHeight = (int) (56 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(width, resolveSize(itemHeight * ROWS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mItemWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / COLUMNS;
        mItemHeight = getHeight() / ROWS;
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2;
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            int x = getPaddingLeft() + (i % COLUMNS) * mItemWidth;
            int y = (i / COLUMNS) * mItemHeight;
            boolean isSelected = calendar.equals(mSelected);
            boolean hasScheme = calendar.hasScheme();
            if (isSelected) {
                boolean drawScheme = onDrawSelected(canvas, calendar, x, y, hasScheme);
                if (hasScheme && drawScheme) {
                    onDrawScheme(canvas, calendar, x, y);
                }
            } else if (hasScheme) {
                onDrawScheme(canvas, calendar, x, y);
            }
            onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && mItemWidth > 0 && mItemHeight > 0) {
            int column = Math.min(COLUMNS - 1, (int) ((event.getX() - getPaddingLeft()) / mItemWidth));
            int row = Math.min(ROWS - 1, (int) (event.getY() / mItemHeight));
            Calendar calendar = mItems.get(row * COLUMNS + Math.max(column, 0));
            if (calendar.isCurrentMonth()) {
                mSelected = calendar;
                invalidate();
                performClick();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
