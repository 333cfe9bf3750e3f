// Stand-in for GysoTreeView (com.gyso.treeview.line.SmoothLine), not served on Maven Central: a curve from the
// right edge of the parent to the left edge of the child, in the given colour and width (dp).
package com.gyso.treeview.line;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

public class SmoothLine extends BaseLine {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int width;

    public SmoothLine(int color, int width) {
        this.width = width;
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void draw(Canvas canvas, View from, View to) {
        paint.setStrokeWidth(width * from.getResources().getDisplayMetrics().density);
        float startX = from.getRight();
        float startY = (from.getTop() + from.getBottom()) / 2f;
        float endX = to.getLeft();
        float endY = (to.getTop() + to.getBottom()) / 2f;
        float midX = (startX + endX) / 2f;
        path.reset();
        path.moveTo(startX, startY);
        path.cubicTo(midX, startY, midX, endY, endX, endY);
        canvas.drawPath(path, paint);
    }
}
