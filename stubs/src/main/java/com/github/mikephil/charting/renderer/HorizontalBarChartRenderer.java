// Stand-in for MPAndroidChart (com.github.mikephil.charting.renderer.HorizontalBarChartRenderer), not served on Maven Central: bars
// lying from left to right, one row per x value from the top down, the gradient running left to right,
// value labels after (or inside) each bar's end.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.model.GradientColor;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class HorizontalBarChartRenderer extends BarChartRenderer {
    public HorizontalBarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        mValuePaint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    protected Shader gradientShader(RectF bar, GradientColor gradient) {
        return new LinearGradient(bar.left, bar.top, bar.right, bar.top, gradient.getStartColor(),
                gradient.getEndColor(), Shader.TileMode.CLAMP);
    }

    @Override
    protected void prepareBarRect(BarEntry e, float barWidth, RectF out) {
        float base = baseValue();
        float value = base + (e.getY() - base) * mAnimator.getPhaseY();
        float top = mViewPortHandler.contentTop() + xFraction(e.getX() - barWidth / 2f) * mViewPortHandler.contentHeight();
        float bottom = mViewPortHandler.contentTop() + xFraction(e.getX() + barWidth / 2f) * mViewPortHandler.contentHeight();
        float left = mViewPortHandler.contentLeft() + yFraction(Math.min(value, base)) * mViewPortHandler.contentWidth();
        float right = mViewPortHandler.contentLeft() + yFraction(Math.max(value, base)) * mViewPortHandler.contentWidth();
        out.set(left, top, right, bottom);
    }

    @Override
    protected void drawValue(Canvas c, String text, RectF bar, float offset) {
        float y = bar.centerY() - (mValuePaint.ascent() + mValuePaint.descent()) / 2f;
        // The label always goes by the bar's right edge here, even for negative values, whereas
        // MPAndroidChart puts a negative bar's label by its left end.
        if (mChart.isDrawValueAboveBarEnabled()) {
            c.drawText(text, bar.right + offset, y, mValuePaint);
        } else {
            c.drawText(text, bar.right - offset - mValuePaint.measureText(text), y, mValuePaint);
        }
    }
}
