// Stand-in for GysoTreeView (com.gyso.treeview.line.BaseLine), not served on Maven Central: how the line from
// a parent node's view to a child node's view is drawn.
package com.gyso.treeview.line;

import android.graphics.Canvas;
import android.view.View;

public abstract class BaseLine {
    public abstract void draw(Canvas canvas, View from, View to);
}
