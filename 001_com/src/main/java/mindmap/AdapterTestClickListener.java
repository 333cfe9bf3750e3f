/*
 * On click, finds the mind map view by id and passes the AdapterTest's node to applyNode. When
 * getTestNode gives null, the map stays unchanged.
 */
package mindmap;

import android.view.View;

import com.sytetix.mindmap.MindMapActivity;
import com.sytetix.mindmap.adapter.AdapterTest;
import com.sytetix.mindmap.view.MindMapView;

import app.tree.Node2;

public final class AdapterTestClickListener implements View.OnClickListener {
     public final MindMapActivity activity;

     public final AdapterTest test;

     public AdapterTestClickListener(MindMapActivity mindMapActivity, AdapterTest mTest) {
        this.activity = mindMapActivity;
        this.test = mTest;
    }

    @Override
    public final void onClick(View view) {
        // The view is looked up on every click. A missing view only fails when a non-null node is
        // about to be applied.
        MindMapView mindMapView = activity.findViewById(MindMapIds.mapView);
        Node2<String> testNode = test.getTestNode();
        if (testNode != null) {
            mindMapView.applyNode(testNode);
        }
    }
}
