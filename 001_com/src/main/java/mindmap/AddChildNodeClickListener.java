/*
 * On click, attaches a new child with a fixed label under the map's selected node. With no
 * selection, the click does nothing, and each further click adds another child.
 */
package mindmap;

import android.view.View;

import com.sytetix.mindmap.MindMapActivity;
import com.sytetix.mindmap.view.MindMapView;

import app.tree.Node2;

public final class AddChildNodeClickListener implements View.OnClickListener {
     public final MindMapActivity activity;

     public AddChildNodeClickListener(MindMapActivity mindMapActivity) {
        this.activity = mindMapActivity;
    }

    @Override
    public final void onClick(View view) {
        Node2 node = ((MindMapView) activity.findViewById(MindMapIds.mapView)).getCurSelectedNode();
        // The map view is looked up again here rather than reusing the first lookup.
        if (node != null) {
            ((MindMapView) activity.findViewById(MindMapIds.mapView)).addNode(node, new Node2<String>("子节点", null, 2, null));
        }
    }
}
