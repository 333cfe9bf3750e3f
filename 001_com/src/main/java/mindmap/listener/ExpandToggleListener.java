/*
 * Handles a click on a node's expand control: it flips the node's "expanded" attribute, selects
 * the node, refreshes the view, then posts a scroll to it. Any value other than false, including
 * an unset attribute, counts as expanded, so the first click collapses the node.
 */
package mindmap.listener;

import android.view.View;

import app.tree.Node2;

import com.sytetix.mindmap.view.MindMapView;

import kotlin.jvm.internal.Intrinsics;

public final class ExpandToggleListener implements View.OnClickListener {
    public final MindMapView mindMapView;
    public final Node2 node;

    public ExpandToggleListener(MindMapView mindMapView, Node2 node) {
        super();
        this.mindMapView = mindMapView;
        this.node = node;
    }

    @Override
    public final void onClick(View view) {
        if (!Intrinsics.areEqual(this.node.getAttribute("expanded"), (Object) false)) {
            this.node.setAttribute("expanded", false);
        } else {
            this.node.setAttribute("expanded", true);
        }
        this.mindMapView.setCurSelectedNode(this.node);
        this.mindMapView.refresh();
        // Posted rather than called directly, so the scroll runs on a later turn of the view's
        // message queue, after refresh has returned.
        this.mindMapView.post(new ExpandNodeRunnable(this));
    }
}
