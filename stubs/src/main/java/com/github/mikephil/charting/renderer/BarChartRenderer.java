// Stand-in for MPAndroidChart (com.github.mikephil.charting.renderer.BarChartRenderer), not served on Maven Central: upright bars
// growing from zero with the animation phase, in the data set's colour (or its gradient, bottom to top), and
// the value labels above (or inside) them.
package com.github.mikephil.charting.renderer;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.model.GradientColor;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChartRenderer extends DataRenderer {
    protected final BarDataProvider mChart;
    protected final RectF mBarRect = new RectF();

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mValuePaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void drawData(Canvas c) {
        BarData data = mChart.getBarData();
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.getDataSetCount(); i++) {
            drawDataSet(c, data.getDataSets().get(i), i);
        }
    }

    protected void drawDataSet(Canvas c, BarDataSet dataSet, int index) {
        float barWidth = mChart.getBarData().getBarWidth();
        for (int j = 0; j < dataSet.getEntryCount(); j++) {
            prepareBarRect(dataSet.getEntryForIndex(j), barWidth, mBarRect);
            mRenderPaint.setShader(null);
            mRenderPaint.setColor(dataSet.getColor(j));
            GradientColor gradient = dataSet.getGradientColor();
            if (gradient != null) {
                mRenderPaint.setShader(gradientShader(mBarRect, gradient));
            }
            c.drawRect(mBarRect, mRenderPaint);
        }
    }

    protected Shader gradientShader(RectF bar, GradientColor gradient) {
        return new LinearGradient(bar.left, bar.bottom, bar.left, bar.top, gradient.getStartColor(),
                gradient.getEndColor(), Shader.TileMode.CLAMP);
    }

    /** The value the bars start from: 0, or the axis bound nearest to it. */
    protected float baseValue() {
        return Math.max(mChart.getYChartMin(), Math.min(0f, mChart.getYChartMax()));
    }

    protected float xFraction(float x) {
        // Always pads the x range by half a unit on each side, while the library maps the chart's
        // own x range, which setFitBars(true) pads by half the bar width.
        float lo = mChart.getXChartMin() - 0.5f;
        float hi = mChart.getXChartMax() + 0.5f;
        return (x - lo) / (hi - lo);
    }

    protected float yFraction(float y) {
        return (y - mChart.getYChartMin()) / (mChart.getYChartMax() - mChart.getYChartMin());
    }

    protected void prepareBarRect(BarEntry e, float barWidth, RectF out) {
        float base = baseValue();
        float value = base + (e.getY() - base) * mAnimator.getPhaseY();
        float left = mViewPortHandler.contentLeft() + xFraction(e.getX() - barWidth / 2f) * mViewPortHandler.contentWidth();
        float right = mViewPortHandler.contentLeft() + xFraction(e.getX() + barWidth / 2f) * mViewPortHandler.contentWidth();
        float top = mViewPortHandler.contentBottom() - yFraction(Math.max(value, base)) * mViewPortHandler.contentHeight();
        float bottom = mViewPortHandler.contentBottom() - yFraction(Math.min(value, base)) * mViewPortHandler.contentHeight();
        out.set(left, top, right, bottom);
    }

    @Override
    public void drawValues(Canvas c) {
        BarData data = mChart.getBarData();
        if (data == null) {
            return;
        }
        float offset = 4.5f * Resources.getSystem().getDisplayMetrics().density;
        for (BarDataSet dataSet : data.getDataSets()) {
            if (!dataSet.isDrawValuesEnabled()) {
                continue;
            }
            mValuePaint.setTextSize(dataSet.getValueTextSize());
            mValuePaint.setColor(dataSet.getValueTextColor());
            for (int j = 0; j < dataSet.getEntryCount(); j++) {
                BarEntry e = dataSet.getEntryForIndex(j);
                prepareBarRect(e, data.getBarWidth(), mBarRect);
                drawValue(c, dataSet.getValueFormatter().getBarLabel(e), mBarRect, offset);
            }
        }
    }

    protected void drawValue(Canvas c, String text, RectF bar, float offset) {
        // Negative bars are labelled from their top edge, the base, just like positive ones, while
        // the library labels a negative value from the bar's bottom end.
        float y = mChart.isDrawValueAboveBarEnabled() ? bar.top - offset
                : bar.top + offset - mValuePaint.ascent();
        c.drawText(text, bar.centerX(), y, mValuePaint);
    }
}
