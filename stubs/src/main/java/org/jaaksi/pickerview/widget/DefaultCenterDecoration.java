// Stand-in for jaaksi pickerview (org.jaaksi.pickerview.widget.DefaultCenterDecoration), not served on Maven
// Central: the two lines above and below the selected row.
package org.jaaksi.pickerview.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class DefaultCenterDecoration {
    public static int sDefaultLineColor = Color.BLUE;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DefaultCenterDecoration(float lineWidth) {
        mPaint.setColor(sDefaultLineColor);
        mPaint.setStrokeWidth(lineWidth);
    }

    public void drawIndicator(Canvas canvas, int left, int top, int right, int bottom) {
        canvas.drawLine(left, top, right, top, mPaint);
        canvas.drawLine(left, bottom, right, bottom, mPaint);
    }
}
