// Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.BarChart), which is not served on Maven Central. Draws its BarData
// through its renderer inside the content area, with one x-axis label per bar, value labels of the y axes
// at even steps, an optional grid background and the description; animateY grows the bars.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChart extends View implements BarDataProvider {
    protected BarData mData;
    protected ChartAnimator mAnimator;
    protected ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected DataRenderer mRenderer;
    protected XAxis mXAxis = new XAxis();
    protected YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected Description mDescription = new Description();
    protected boolean mDrawValueAboveBar = true;
    protected boolean mScaleEnabled = true;
    protected boolean mDrawGridBackground;
    protected final Paint mGridBackgroundPaint = new Paint();
    protected final Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float mLabelSpace;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mAnimator = new ChartAnimator(animation -> postInvalidateOnAnimation());
        mRenderer = createRenderer();
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mLabelSpace = 6f * getResources().getDisplayMetrics().density;
    }

    protected DataRenderer createRenderer() {
        return new BarChartRenderer(this, mAnimator, mViewPortHandler);
    }

    public void setData(BarData data) {
        mData = data;
        invalidate();
    }

    public BarData getData() {
        return mData;
    }

    @Override
    public BarData getBarData() {
        return mData;
    }

    public void setRenderer(DataRenderer renderer) {
        mRenderer = renderer;
        invalidate();
    }

    public DataRenderer getRenderer() {
        return mRenderer;
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    @Override
    public boolean isDrawValueAboveBarEnabled() {
        return mDrawValueAboveBar;
    }

    /**
     * The flag is only stored: this view handles no touches, so it has no pinch zoom or drag,
     * unlike MPAndroidChart.
     */
    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public boolean isScaleEnabled() {
        return mScaleEnabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundPaint.setColor(color);
    }

    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        mAnimator.animateY(durationMillis, easing);
    }

    public void animateY(int durationMillis) {
        animateY(durationMillis, Easing.Linear);
    }

    @Override
    public float getXChartMin() {
        return mXAxis.getAxisMinimum();
    }

    @Override
    public float getXChartMax() {
        return mXAxis.getAxisMaximum();
    }

    @Override
    public float getYChartMin() {
        return mAxisLeft.getAxisMinimum();
    }

    @Override
    public float getYChartMax() {
        return mAxisLeft.getAxisMaximum();
    }

    protected void calcMinMax() {
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        // Both axes get the range of all the data, with zero added to it. MPAndroidChart takes
        // each axis's range only from the data sets that depend on it.
        float yMin = Math.min(0f, mData.getYMin());
        float yMax = Math.max(0f, mData.getYMax());
        mAxisLeft.calculate(yMin, yMax);
        mAxisRight.calculate(yMin, yMax);
    }

    protected String xLabel(float x) {
        return mXAxis.getValueFormatter().getAxisLabel(x, mXAxis);
    }

    protected float maxXLabelWidth() {
        float width = 0;
        for (BarDataSet set : mData.getDataSets()) {
            for (BarEntry e : set.getValues()) {
                width = Math.max(width, mAxisLabelPaint.measureText(xLabel(e.getX())));
            }
        }
        return width;
    }

    protected float maxYLabelWidth(YAxis axis) {
        float width = 0;
        for (int i = 0; i < axis.getLabelCount(); i++) {
            width = Math.max(width, mAxisLabelPaint.measureText(yLabel(axis, i)));
        }
        return width;
    }

    protected String yLabel(YAxis axis, int i) {
        // Labels split the range into even steps up from the minimum. MPAndroidChart rounds the
        // step to a readable interval, so its label values can differ.
        float value = axis.getAxisMinimum() + (axis.getAxisMaximum() - axis.getAxisMinimum()) * i / (axis.getLabelCount() - 1);
        return axis.getValueFormatter().getAxisLabel(value, axis);
    }

    protected float labelHeight() {
        Paint.FontMetrics metrics = mAxisLabelPaint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }

    protected boolean showsLabels(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    /** Upright bars: x labels below, left and right axis labels at the sides. */
    protected void calculateOffsets() {
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        float left = showsLabels(mAxisLeft) ? maxYLabelWidth(mAxisLeft) + mLabelSpace : 0;
        float right = showsLabels(mAxisRight) ? maxYLabelWidth(mAxisRight) + mLabelSpace : 0;
        float bottom = showsLabels(mXAxis) ? labelHeight() + mLabelSpace : 0;
        float top = labelHeight();
        mViewPortHandler.restrainViewPort(left + mLabelSpace, top, right + mLabelSpace, bottom + mLabelSpace);
    }

    protected void drawAxisLabels(Canvas canvas) {
        if (showsLabels(mXAxis)) {
            mAxisLabelPaint.setColor(mXAxis.getTextColor());
            mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
            float lo = getXChartMin() - 0.5f;
            float hi = getXChartMax() + 0.5f;
            float y = mViewPortHandler.contentBottom() + mLabelSpace - mAxisLabelPaint.ascent();
            // A label is drawn at every whole x in the range. MPAndroidChart spaces its x labels
            // by the axis's label count and granularity instead.
            for (int x = (int) Math.ceil(getXChartMin()); x <= getXChartMax(); x++) {
                float px = mViewPortHandler.contentLeft() + (x - lo) / (hi - lo) * mViewPortHandler.contentWidth();
                canvas.drawText(xLabel(x), px, y, mAxisLabelPaint);
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!showsLabels(axis)) {
                continue;
            }
            boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
            mAxisLabelPaint.setColor(axis.getTextColor());
            mAxisLabelPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float x = left ? mViewPortHandler.contentLeft() - mLabelSpace : mViewPortHandler.contentRight() + mLabelSpace;
            for (int i = 0; i < axis.getLabelCount(); i++) {
                float py = mViewPortHandler.contentBottom() - mViewPortHandler.contentHeight() * i / (axis.getLabelCount() - 1);
                canvas.drawText(yLabel(axis, i), x, py - (mAxisLabelPaint.ascent() + mAxisLabelPaint.descent()) / 2, mAxisLabelPaint);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Null data leaves the view blank here; MPAndroidChart writes its no-data text instead.
        if (mData == null || mData.getEntryCount() == 0) {
            return;
        }
        calcMinMax();
        calculateOffsets();
        if (mDrawGridBackground) {
            canvas.drawRect(mViewPortHandler.getContentRect(), mGridBackgroundPaint);
        }
        // This stub draws no axis lines, grid lines, limit lines or legend. MPAndroidChart draws
        // these according to its axis and legend settings.
        mRenderer.drawData(canvas);
        drawAxisLabels(canvas);
        mRenderer.drawValues(canvas);
        if (mDescription.isEnabled() && mDescription.getText() != null && !mDescription.getText().isEmpty()) {
            mAxisLabelPaint.setColor(mDescription.getTextColor());
            mAxisLabelPaint.setTextSize(mDescription.getTextSize());
            mAxisLabelPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), getWidth() - mLabelSpace, getHeight() - mLabelSpace, mAxisLabelPaint);
        }
    }
}
