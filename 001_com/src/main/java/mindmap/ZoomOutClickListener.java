/*
 * Halves the map view's horizontal and vertical scale on each click. It reads each axis just
 * before writing it, so the two axes keep their ratio, and scaling uses the view's pivot, which
 * defaults to its center.
 */
package mindmap;

import android.view.View;

import com.sytetix.mindmap.MindMapActivity;
import com.sytetix.mindmap.view.MindMapView;

import kotlin.jvm.internal.Intrinsics;

public final class ZoomOutClickListener implements View.OnClickListener {
     public final MindMapActivity activity;

     public ZoomOutClickListener(MindMapActivity mindMapActivity) {
        this.activity = mindMapActivity;
    }

    @Override
    public final void onClick(View view) {
        // Each step fetches the view anew and checks it. A missing view throws at the first check,
        // before either scale is touched.
        MindMapView mapView = (MindMapView) activity.findViewById(MindMapIds.mapView);
        Intrinsics.checkNotNullExpressionValue(mapView, "mapView");
        MindMapView mapView2 = (MindMapView) activity.findViewById(MindMapIds.mapView);
        Intrinsics.checkNotNullExpressionValue(mapView2, "mapView");
        // The scale goes 1, 0.5, 0.25, 0.125 on successive clicks with no lower bound. Halving is
        // exact in binary floating point, so a zoom out followed by a zoom in returns to the same
        // scale.
        mapView.setScaleX(mapView2.getScaleX() * 0.5f);
        MindMapView mapView3 = (MindMapView) activity.findViewById(MindMapIds.mapView);
        Intrinsics.checkNotNullExpressionValue(mapView3, "mapView");
        MindMapView mapView4 = (MindMapView) activity.findViewById(MindMapIds.mapView);
        Intrinsics.checkNotNullExpressionValue(mapView4, "mapView");
        mapView3.setScaleY(mapView4.getScaleY() * 0.5f);
    }
}
