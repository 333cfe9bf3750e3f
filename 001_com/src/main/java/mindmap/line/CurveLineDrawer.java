/*
 * Draws a connector through a list of points as one stroked path, joining each consecutive pair
 * with a cubic curve. draw sets the shared Paint's colour and width from its arguments on every
 * call, so one instance can draw lines of different styles.
 */
package mindmap.line;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import com.sytetix.mindmap.view.MindMapView;

import java.util.Iterator;
import java.util.List;

public final class CurveLineDrawer implements MindMapView.LineDrawer {
    public final int lineColor;
    public final Paint paint = new Paint();

    public CurveLineDrawer() {
        this.lineColor = -16777216;
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Needs at least one point, because next() on an empty list's iterator throws
     * NoSuchElementException; a single point gives a path with only a move, so nothing visible is
     * drawn.
     */
    @Override
    public void draw(Canvas canvas, List<? extends Point> list, int lineColor, float strokeWidth) {
        this.paint.setColor(lineColor);
        this.paint.setStrokeWidth(strokeWidth);
        Path path = new Path();
        Iterator<? extends Point> it = list.iterator();
        Point next = it.next();
        path.moveTo(next.x, next.y);
        // For points (0,0) then (100,200), the control points come out at (50,20) and (50,180).
        while (it.hasNext()) {
            Point next2 = it.next();
            int min = Math.min(next.x, next2.x);
            int max = Math.max(next.x, next2.x);
            int min2 = Math.min(next.y, next2.y);
            int max2 = Math.max(next.y, next2.y);
            // S-shaped curve: control points sit halfway along x, at 10% and 90% along y
            path.cubicTo(((float) next.x) + (((float) (next2.x - next.x)) * 0.5f), ((float) next.y) + (((float) (next2.y - next.y)) * 0.1f), ((float) next.x) + (((float) (next2.x - next.x)) * 0.5f), ((float) next.y) + (((float) (next2.y - next.y)) * 0.9f), (float) next2.x, (float) next2.y);
            // The next segment starts where this one ended.
            next = next2;
        }
        canvas.drawPath(path, this.paint);
    }
}
