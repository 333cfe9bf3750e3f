// Stand-in for jaaksi pickerview (org.jaaksi.pickerview.widget.PickerView), not served on Maven Central: the
// wheel drawn as text rows, the selected row larger and coloured, the edges faded by the shadow colours.
package org.jaaksi.pickerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

public class PickerView<T> extends BasePickerView<T> {
    /** Text sizes in sp. */
    public static int sCenterTextSize = 18;
    public static int sOutTextSize = 14;
    public static int sCenterColor = 0xFF3F51B5;
    public static int sOutColor = 0xFF999999;
    /** From the edge towards the middle, over the outer rows. */
    public static int[] sShadowColors = {0xEFFFFFFF, 0x00FFFFFF};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mShadowPaint = new Paint();
    private final DefaultCenterDecoration mCenterDecoration;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mCenterDecoration = new DefaultCenterDecoration(getResources().getDisplayMetrics().density);
    }

    protected String format(T item) {
        return String.valueOf(item);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData.isEmpty()) {
            return;
        }
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        int itemHeight = getItemHeight();
        int half = mVisibleItemCount / 2;
        float centerX = getWidth() / 2f;
        for (int row = -half - 1; row <= half + 1; row++) {
            int position = mSelectedPosition + row;
            if (position < 0 || position >= mData.size()) {
                continue;
            }
            float top = (half + row) * itemHeight + mOffsetY;
            boolean center = row == 0;
            mPaint.setTextSize((center ? sCenterTextSize : sOutTextSize) * scaledDensity);
            mPaint.setColor(center ? sCenterColor : sOutColor);
            Paint.FontMetrics metrics = mPaint.getFontMetrics();
            float baseline = top + itemHeight / 2f - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(format(mData.get(position)), centerX, baseline, mPaint);
        }
        int centerTop = half * itemHeight;
        mCenterDecoration.drawIndicator(canvas, 0, centerTop, getWidth(), centerTop + itemHeight);
        if (sShadowColors != null && sShadowColors.length >= 2 && centerTop > 0) {
            mShadowPaint.setShader(new LinearGradient(0, 0, 0, centerTop, sShadowColors, null, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, getWidth(), centerTop, mShadowPaint);
            int bottomTop = centerTop + itemHeight;
            mShadowPaint.setShader(new LinearGradient(0, getHeight(), 0, bottomTop, sShadowColors, null,
                    Shader.TileMode.CLAMP));
            canvas.drawRect(0, bottomTop, getWidth(), getHeight(), mShadowPaint);
        }
    }
}
