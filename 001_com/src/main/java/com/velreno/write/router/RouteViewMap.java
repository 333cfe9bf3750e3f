/*
 * Builds a second list, of RouteDataInfo entries, each pairing the same two strings, routeView and
 * routeView, with a fully qualified class name. A new ArrayList is filled on every call, in the
 * order written. Six of the seven classes also appear as targets in RouteMap.
 */
package com.velreno.write.router;

import com.velreno.router.model.RouteDataInfo;

import java.util.ArrayList;

public final class RouteViewMap {

    /**
     * Returns a new list on every call. The class names are plain strings that the compiler does
     * not check against real classes.
     */
    public final static ArrayList<RouteDataInfo> getDataInfoList() {
        ArrayList<RouteDataInfo> routeIndexList = new ArrayList<>();
        routeIndexList.add(new RouteDataInfo("routeView", "routeView", "com.velreno.write.view.project.material_manager.MaterialManagerView"));
        routeIndexList.add(new RouteDataInfo("routeView", "routeView", "com.velreno.write.view.project.pk.PkDetailFloatView"));
        routeIndexList.add(new RouteDataInfo("routeView", "routeView", "com.velreno.write.view.project.pk.PkFinishFloatView"));
        routeIndexList.add(new RouteDataInfo("routeView", "routeView", "com.velreno.write.view.project.pk.PkSimpleFloatView"));
        routeIndexList.add(new RouteDataInfo("routeView", "routeView", "com.velreno.write.view.project.write.second_window.pages.DataWarehousePage"));
        routeIndexList.add(new RouteDataInfo("routeView", "routeView", "com.velreno.write.view.project.write.second_window.pages.HomePage"));
        routeIndexList.add(new RouteDataInfo("routeView", "routeView", "com.velreno.write.view.project.write.second_window.pages.ReaderPage"));
        return routeIndexList;
    }
}
