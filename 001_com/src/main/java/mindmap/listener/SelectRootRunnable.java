/*
 * When run, selects and scrolls to the view's current selection, or to the adapter's root node if
 * nothing is selected; if both are null it does nothing.
 */
package mindmap.listener;

import app.tree.Node2;

import com.sytetix.mindmap.view.MindMapView;

public final class SelectRootRunnable implements Runnable {
    public final MindMapView.Adapter adapter;
    public final MindMapView mindMapView;

    public SelectRootRunnable(MindMapView mindMapView, MindMapView.Adapter adapter) {
        super();
        this.mindMapView = mindMapView;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        // The selection is read when run() executes, not at construction, so it reflects any
        // selection made between posting and running.
        Node2 curSelectedNode = this.mindMapView.getCurSelectedNode();
        if (curSelectedNode == null) {
            curSelectedNode = this.adapter.getRootNode();
        }
        if (curSelectedNode != null) {
            // Selects first and scrolls second, so both calls act on the same node.
            MindMapView.selectNode(this.mindMapView, curSelectedNode, false, null, 6, null);
            MindMapView.scrollToNode(this.mindMapView, curSelectedNode, false, 2, null);
        }
    }
}
