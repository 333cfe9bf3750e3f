/*
 * On click, adds a new node beside the map's selected node by attaching it to that node's parent.
 * Nothing changes when no node is selected or no parent is found.
 */
package mindmap;

import android.view.View;

import com.sytetix.mindmap.MindMapActivity;
import com.sytetix.mindmap.view.MindMapView;

import app.tree.Node2;

public final class AddBrotherNodeClickListener implements View.OnClickListener {
     public final MindMapActivity activity;

     public AddBrotherNodeClickListener(MindMapActivity mindMapActivity) {
        this.activity = mindMapActivity;
    }

    @Override
    public final void onClick(View view) {
        // Nothing is added while no node is selected.
        Node2 node = ((MindMapView) activity.findViewById(MindMapIds.mapView)).getCurSelectedNode();
        if (node != null) {
            MindMapView mindMapView = (MindMapView) activity.findViewById(MindMapIds.mapView);
            // A sibling is added as a new child of the selected node's parent
            Node2 parent = ((MindMapView) activity.findViewById(MindMapIds.mapView)).getParentNode(node);
            // When getParentNode yields null for the selection, the click is ignored.
            if (parent != null) {
                // Each click creates a new node with the same fixed label, so repeated clicks add
                // duplicate siblings.
                mindMapView.addNode(parent, new Node2<String>("兄弟节点", null, 2, null));
            }
        }
    }
}
