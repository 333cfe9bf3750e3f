/*
 * When run, scrolls the view held by the given ExpandToggleListener to that listener's node; the
 * listener posts it after refreshing the view.
 */
package mindmap.listener;

import com.sytetix.mindmap.view.MindMapView;

public final class ExpandNodeRunnable implements Runnable {
    public final ExpandToggleListener toggleListener;

    public ExpandNodeRunnable(ExpandToggleListener expandToggleListener) {
        super();
        this.toggleListener = expandToggleListener;
    }

    @Override
    public final void run() {
        MindMapView.scrollToNode(this.toggleListener.mindMapView, this.toggleListener.node, false, 2, null);
    }
}
