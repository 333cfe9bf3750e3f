// Stand-in for GysoTreeView (com.gyso.treeview.layout.TreeLayoutManager), not served on Maven Central:
// places the measured node views of a tree and draws the lines between them.
package com.gyso.treeview.layout;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.gyso.treeview.line.BaseLine;
import com.gyso.treeview.model.NodeModel;

import java.util.Map;

public abstract class TreeLayoutManager {
    protected final Context context;
    protected final int spacePeerToPeer;
    protected final int spaceParentToChild;
    protected final BaseLine baseline;

    public TreeLayoutManager(Context context, int spaceParentToChild, int spacePeerToPeer, BaseLine baseline) {
        this.context = context;
        this.spaceParentToChild = spaceParentToChild;
        this.spacePeerToPeer = spacePeerToPeer;
        this.baseline = baseline;
    }

    public BaseLine getBaseline() {
        return baseline;
    }

    /**
     * Fills positions with each shown node's view bounds (views measured already) and returns the
     * size the whole tree takes.
     */
    public abstract Rect layout(NodeModel<?> root, Map<NodeModel<?>, View> views, Map<NodeModel<?>, Rect> positions);
}
