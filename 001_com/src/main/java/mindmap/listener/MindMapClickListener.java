/*
 * Clears the given mind-map view's node selection on every click it receives, whichever View was
 * clicked.
 */
package mindmap.listener;

import android.view.View;

import com.sytetix.mindmap.view.MindMapView;

public final class MindMapClickListener implements View.OnClickListener {
    public final MindMapView mindMapView;

    public MindMapClickListener(MindMapView mindMapView) {
        super();
        this.mindMapView = mindMapView;
    }

    @Override
    public final void onClick(View view) {
        this.mindMapView.clearSelection();
    }
}
