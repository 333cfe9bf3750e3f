// Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.HorizontalBarChart), not served on Maven Central: a BarChart whose
// bars lie from left to right, one row per x value from the top down; x labels on the left, the left axis's
// labels on top and the right axis's below.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.renderer.HorizontalBarChartRenderer;

public class HorizontalBarChart extends BarChart {
    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected DataRenderer createRenderer() {
        return new HorizontalBarChartRenderer(this, mAnimator, mViewPortHandler);
    }

    @Override
    protected void calculateOffsets() {
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        float left = showsLabels(mXAxis) ? maxXLabelWidth() + mLabelSpace : 0;
        float top = showsLabels(mAxisLeft) ? labelHeight() + mLabelSpace : 0;
        float bottom = showsLabels(mAxisRight) ? labelHeight() + mLabelSpace : 0;
        // room after the longest bar for its value label
        float right = maxYLabelWidth(mAxisLeft) + mLabelSpace;
        mViewPortHandler.restrainViewPort(left + mLabelSpace, top + mLabelSpace, right, bottom + mLabelSpace);
    }

    @Override
    protected void drawAxisLabels(Canvas canvas) {
        if (showsLabels(mXAxis)) {
            mAxisLabelPaint.setColor(mXAxis.getTextColor());
            mAxisLabelPaint.setTextAlign(Paint.Align.RIGHT);
            float lo = getXChartMin() - 0.5f;
            float hi = getXChartMax() + 0.5f;
            float x = mViewPortHandler.contentLeft() - mLabelSpace;
            // Every whole x value from the chart minimum to the maximum gets its own label here,
            // one per bar, whereas MPAndroidChart spaces the x axis labels by its label count and
            // granularity, so it skips rows when there are many bars.
            for (int i = (int) Math.ceil(getXChartMin()); i <= getXChartMax(); i++) {
                float py = mViewPortHandler.contentTop() + (i - lo) / (hi - lo) * mViewPortHandler.contentHeight();
                canvas.drawText(xLabel(i), x, py - (mAxisLabelPaint.ascent() + mAxisLabelPaint.descent()) / 2, mAxisLabelPaint);
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!showsLabels(axis)) {
                continue;
            }
            boolean top = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
            mAxisLabelPaint.setColor(axis.getTextColor());
            mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
            float y = top ? mViewPortHandler.contentTop() - mLabelSpace
                    : mViewPortHandler.contentBottom() + mLabelSpace - mAxisLabelPaint.ascent();
            // The labels are spread evenly at exactly getLabelCount points across the whole width,
            // whereas MPAndroidChart places roughly that many labels at rounded step values unless
            // the count is forced.
            for (int i = 0; i < axis.getLabelCount(); i++) {
                float px = mViewPortHandler.contentLeft() + mViewPortHandler.contentWidth() * i / (axis.getLabelCount() - 1);
                canvas.drawText(yLabel(axis, i), px, y, mAxisLabelPaint);
            }
        }
    }
}
