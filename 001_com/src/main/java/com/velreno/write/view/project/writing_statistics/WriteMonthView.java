package com.velreno.write.view.project.writing_statistics;

import android.graphics.Paint;

import com.velreno.write.R;
import com.velreno.write.common.utils.extensions.ViewKt;

import kotlin.text.StringsKt;

@kotlin.Metadata(d1 = {"\0:\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\u000f\u0012\b\u0010\u0002\u001a\u0004\u0018\u00010\u0003\u00a2\u0006\u0002\u0010\u0004J(\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\f2\u0006\u0010\r\u001a\u00020\u000e2\u0006\u0010\u000f\u001a\u00020\u000eH\u0014J0\u0010\u0010\u001a\u00020\u00112\u0006\u0010\t\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\f2\u0006\u0010\r\u001a\u00020\u000e2\u0006\u0010\u000f\u001a\u00020\u000e2\u0006\u0010\u0012\u001a\u00020\u0011H\u0014J8\u0010\u0013\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\f2\u0006\u0010\r\u001a\u00020\u000e2\u0006\u0010\u000f\u001a\u00020\u000e2\u0006\u0010\u0012\u001a\u00020\u00112\u0006\u0010\u0014\u001a\u00020\u0011H\u0014R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0015"}, d2 = {"Lcom/velreno/write/view/project/writing_statistics/WriteMonthView;", "Lcom/haibin/calendarview/MonthView;", "context", "Landroid/content/Context;", "(Landroid/content/Context;)V", "paint", "Landroid/graphics/Paint;", "onDrawScheme", "", "canvas", "Landroid/graphics/Canvas;", "calendar", "Lcom/haibin/calendarview/Calendar;", "x", "", "y", "onDrawSelected", "", "hasScheme", "onDrawText", "isSelected", "app_release"}, mv = {1, 1, 15})
public final class WriteMonthView extends com.haibin.calendarview.MonthView {
    public final android.graphics.Paint paint = new Paint();
    
    public WriteMonthView(@org.jetbrains.annotations.Nullable()
    android.content.Context context) {
        super(context);
        paint.setAntiAlias(true);
        paint.setColor(ViewKt.colorSkinCompat(this, R.color.colorPrimary));
        // -1 is opaque white
        mSelectTextPaint.setColor(-1);
        mCurMonthTextPaint.setColor(ViewKt.colorSkinCompat(this, R.color.subTextColor));
    }
    
    @java.lang.Override()
    public void onDrawScheme(@org.jetbrains.annotations.NotNull()
    android.graphics.Canvas canvas, @org.jetbrains.annotations.NotNull()
    com.haibin.calendarview.Calendar calendar, int x, int y) {
        // Nothing to draw here; the scheme text is drawn in onDrawText.
    }
    
    @java.lang.Override()
    public boolean onDrawSelected(@org.jetbrains.annotations.NotNull()
    android.graphics.Canvas canvas, @org.jetbrains.annotations.NotNull()
    com.haibin.calendarview.Calendar calendar, int x, int y, boolean hasScheme) {
        float halfWidth = mItemWidth / 2;
        canvas.drawCircle(x + halfWidth, y + halfWidth, mItemWidth / 2, paint);
        return true;
    }
    
    @java.lang.Override()
    public void onDrawText(@org.jetbrains.annotations.NotNull()
    android.graphics.Canvas canvas, @org.jetbrains.annotations.NotNull()
    com.haibin.calendarview.Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int centerX = x + mItemWidth / 2;
        int dayTop = y - mItemHeight / 6;
        boolean inRange = isInRange(calendar);
        if (isSelected) {
            mSelectTextPaint.setColor(-1);
            mSelectedLunarTextPaint.setColor(-1);
            float textX = centerX;
            canvas.drawText(String.valueOf(calendar.getDay()), textX, mTextBaseLine + dayTop, mSelectTextPaint);
            String scheme = calendar.getScheme();
            canvas.drawText(scheme != null && !StringsKt.isBlank(scheme) ? calendar.getScheme() : "0\u5b57", textX,
                    mTextBaseLine + y + mItemHeight / 10, mSelectedLunarTextPaint);
        } else if (hasScheme) {
            mSchemeTextPaint.setColor(calendar.isCurrentDay() ? ViewKt.colorSkinCompat(this, R.color.colorPrimary)
                    : ViewKt.colorSkinCompat(this, R.color.mainTextColor));
            float textX = centerX;
            canvas.drawText(String.valueOf(calendar.getDay()), textX, mTextBaseLine + dayTop,
                    calendar.isCurrentMonth() && inRange ? mSchemeTextPaint : mOtherMonthTextPaint);
            mCurMonthLunarTextPaint.setColor(calendar.isCurrentDay() ? ViewKt.colorSkinCompat(this, R.color.colorPrimary)
                    : ViewKt.colorSkinCompat(this, R.color.mainTextColor));
            String scheme = calendar.getScheme();
            canvas.drawText(scheme == null ? "0\u5b57" : scheme, textX, mTextBaseLine + y + mItemHeight / 10,
                    mCurMonthLunarTextPaint);
        } else {
            mCurDayTextPaint.setColor(ViewKt.colorSkinCompat(this, R.color.colorPrimary));
            mCurMonthTextPaint.setColor(ViewKt.colorSkinCompat(this, R.color.mainTextColor));
            mOtherMonthTextPaint.setColor(ViewKt.colorSkinCompat(this, R.color.subTextColor));
            mOtherMonthLunarTextPaint.setColor(ViewKt.colorSkinCompat(this, R.color.colorSilent));
            mCurDayLunarTextPaint.setColor(ViewKt.colorSkinCompat(this, R.color.colorPrimary));
            float textX = centerX;
            canvas.drawText(String.valueOf(calendar.getDay()), textX, mTextBaseLine + dayTop,
                    calendar.isCurrentDay() ? mCurDayTextPaint
                    : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
            mCurMonthLunarTextPaint.setColor(ViewKt.colorSkinCompat(this, R.color.colorDisabled));
            canvas.drawText("0\u5b57", textX, mTextBaseLine + y + mItemHeight / 10,
                    calendar.isCurrentDay() ? mCurDayLunarTextPaint
                    : calendar.isCurrentMonth() ? mCurMonthLunarTextPaint : mOtherMonthLunarTextPaint);
        }
    }
}
