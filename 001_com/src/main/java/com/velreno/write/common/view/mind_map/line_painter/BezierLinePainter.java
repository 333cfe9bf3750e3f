package com.velreno.write.common.view.mind_map.line_painter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import com.velreno.write.common.view.mind_map.view.MindMapView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

import java.util.Iterator;
import java.util.List;

@Metadata(d1 = "\08\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0007\n\0\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J.\u0010\u000b\u001a\u00020\f2\u0006\u0010\r\u001a\u00020\u000e2\f\u0010\u000f\u001a\b\u0012\u0004\u0012\u00020\u00110\u00102\u0006\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0012\u001a\u00020\u0013H\u0016R\u0014\u0010\u0003\u001a\u00020\u0004X\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006R\u0011\u0010\u0007\u001a\u00020\b\u00a2\u0006\b\n\0\u001a\u0004\b\t\u0010\n\u00a8\u0006\u0014", d2 = {"Lcom/velreno/write/common/view/mind_map/line_painter/BezierLinePainter;",
        "Lcom/velreno/write/common/view/mind_map/view/MindMapView$LinePainter;", "()V", "lineColor", "", "getLineColor",
        "()I", "paint", "Landroid/graphics/Paint;", "getPaint", "()Landroid/graphics/Paint;", "onDraw", "", "canvas",
        "Landroid/graphics/Canvas;", "points", "", "Landroid/graphics/Point;", "lineWidth", "", "common_release"}, mv = {1,
        5, 1}, xi = 48)
public final class BezierLinePainter implements MindMapView.LinePainter {
    public final Paint paint = new Paint();
    public final int lineColor = -16777216;

    public final int getLineColor() {
        return this.lineColor;
    }

    public final Paint getPaint() {
        return this.paint;
    }

    public BezierLinePainter() {
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
    }

    @Override // com.velreno.write.common.view.mind_map.view.MindMapView.LinePainter
    public void onDraw(Canvas canvas, List<? extends Point> points, int color, float lineWidth) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(points, "points");
        this.paint.setColor(color);
        this.paint.setStrokeWidth(lineWidth);
        Path path = new Path();
        Iterator<? extends Point> it = points.iterator();
        Point previous = it.next();
        path.moveTo(previous.x, previous.y);
        while (it.hasNext()) {
            Point current = it.next();
            Math.min(previous.x, current.x);
            Math.max(previous.x, current.x);
            Math.min(previous.y, current.y);
            Math.max(previous.y, current.y);
            int startX = previous.x;
            int endX = current.x;
            int startY = previous.y;
            int endY = current.y;
            // Both control points sit at the horizontal midpoint, near the start and end heights
            path.cubicTo(startX + ((endX - startX) * 0.5f), startY + ((endY - startY) * 0.1f), startX + ((endX - startX) * 0.5f), startY + ((endY - startY) * 0.9f), endX, endY);
            previous = current;
        }
        canvas.drawPath(path, this.paint);
    }
}
