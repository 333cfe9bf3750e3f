// Stand-in for GysoTreeView (com.gyso.treeview.layout.RightTreeLayoutManager), not served on Maven Central:
// the root on the left, each node's children in a column to its right, every node centred on its subtree.
package com.gyso.treeview.layout;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.gyso.treeview.line.BaseLine;
import com.gyso.treeview.model.NodeModel;

import java.util.HashMap;
import java.util.Map;

public class RightTreeLayoutManager extends TreeLayoutManager {
    public RightTreeLayoutManager(Context context, int spaceParentToChild, int spacePeerToPeer, BaseLine baseline) {
        super(context, spaceParentToChild, spacePeerToPeer, baseline);
    }

    @Override
    public Rect layout(NodeModel<?> root, Map<NodeModel<?>, View> views, Map<NodeModel<?>, Rect> positions) {
        Map<NodeModel<?>, Integer> heights = new HashMap<>();
        int height = subtreeHeight(root, views, heights);
        Rect bounds = new Rect();
        place(root, 0, 0, views, heights, positions, bounds);
        bounds.bottom = Math.max(bounds.bottom, height);
        return bounds;
    }

    private int subtreeHeight(NodeModel<?> node, Map<NodeModel<?>, View> views, Map<NodeModel<?>, Integer> heights) {
        int own = views.get(node).getMeasuredHeight();
        int children = 0;
        if (!node.folded) {
            for (NodeModel<?> child : node.childNodes) {
                if (children > 0) {
                    children += spacePeerToPeer;
                }
                children += subtreeHeight(child, views, heights);
            }
        }
        int height = Math.max(own, children);
        heights.put(node, height);
        return height;
    }

    private void place(NodeModel<?> node, int left, int top, Map<NodeModel<?>, View> views,
                       Map<NodeModel<?>, Integer> heights, Map<NodeModel<?>, Rect> positions, Rect bounds) {
        View view = views.get(node);
        int subtree = heights.get(node);
        int nodeTop = top + (subtree - view.getMeasuredHeight()) / 2;
        Rect rect = new Rect(left, nodeTop, left + view.getMeasuredWidth(), nodeTop + view.getMeasuredHeight());
        positions.put(node, rect);
        bounds.union(rect);
        if (node.folded || node.childNodes.isEmpty()) {
            return;
        }
        int childrenHeight = 0;
        for (NodeModel<?> child : node.childNodes) {
            childrenHeight += heights.get(child);
        }
        childrenHeight += spacePeerToPeer * (node.childNodes.size() - 1);
        int childTop = top + (subtree - childrenHeight) / 2;
        int childLeft = rect.right + spaceParentToChild;
        for (NodeModel<?> child : node.childNodes) {
            place(child, childLeft, childTop, views, heights, positions, bounds);
            childTop += heights.get(child) + spacePeerToPeer;
        }
    }
}
