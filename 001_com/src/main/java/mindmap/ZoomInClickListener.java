/*
 * Doubles the map view's horizontal and vertical scale on each click. It reads the current value
 * of each axis just before writing it, and scaling happens about the view's pivot, which defaults
 * to its center.
 */
package mindmap;

import android.view.View;

import com.sytetix.mindmap.MindMapActivity;
import com.sytetix.mindmap.view.MindMapView;

import kotlin.jvm.internal.Intrinsics;

public final class ZoomInClickListener implements View.OnClickListener {
     public final MindMapActivity activity;

     public ZoomInClickListener(MindMapActivity mindMapActivity) {
        this.activity = mindMapActivity;
    }

    @Override
    public final void onClick(View view) {
        // Every read and write fetches the view again and checks it for null. If the view is
        // missing, the first check throws before any scale is changed.
        MindMapView mapView = activity.findViewById(MindMapIds.mapView);
        Intrinsics.checkNotNullExpressionValue(mapView, "mapView");
        MindMapView mapView1 = activity.findViewById(MindMapIds.mapView);
        Intrinsics.checkNotNullExpressionValue(mapView1, "mapView");
        // The scale goes 1, 2, 4, 8 on successive clicks with no upper bound. Multiplying by 2 is
        // exact in binary floating point, so one zoom in after one zoom out restores the earlier
        // scale exactly.
        mapView.setScaleX(mapView1.getScaleX() * 2);
        MindMapView mapView2 = activity.findViewById(MindMapIds.mapView);
        Intrinsics.checkNotNullExpressionValue(mapView2, "mapView");
        MindMapView mapView3 = activity.findViewById(MindMapIds.mapView);
        Intrinsics.checkNotNullExpressionValue(mapView3, "mapView");
        mapView2.setScaleY(mapView3.getScaleY() * 2);
    }
}
