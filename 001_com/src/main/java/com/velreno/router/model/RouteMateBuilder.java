package com.velreno.router.model;

import com.velreno.router.RouteCore;
import com.velreno.router.Router;
import com.velreno.router.utils.RouteMateUtils;

import com.velreno.router.utils.Logger;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

import java.util.LinkedHashSet;

@Metadata(d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\b\b\n\u0002\u0010\u000e\n\0\u0018\u00002\u00020\u0001B\u000f\u0012\b\b\u0002\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\u000e\u0010\n\u001a\u00020\u00002\u0006\u0010\u000b\u001a\u00020\fR\u0011\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006R\u001a\u0010\u0007\u001a\u00020\u0003X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\b\u0010\u0006\"\u0004\b\t\u0010\u0004\u00a8\u0006\r", d2 = {"Lcom/velreno/router/model/RouteMateBuilder;",
        "", "from", "Lcom/velreno/router/model/RouteMate;", "(Lcom/velreno/router/model/RouteMate;)V", "getFrom",
        "()Lcom/velreno/router/model/RouteMate;", "routeMate", "getRouteMate", "setRouteMate", "to", "path", "",
        "router_release"}, mv = {1, 1, 15})
public final class RouteMateBuilder {
    public final RouteMate from;
    public RouteMate routeMate;

    public RouteMateBuilder() {
        this(null, 1, null);
    }

    public RouteMateBuilder(RouteMate from) {
        Intrinsics.checkParameterIsNotNull(from, "from");
        this.from = from;
        this.routeMate = RouteMate.Companion.getROOT_ROUTE();
    }

    public final RouteMate getFrom() {
        return this.from;
    }

    public final RouteMate getRouteMate() {
        return this.routeMate;
    }

    public final void setRouteMate(RouteMate routeMate) {
        Intrinsics.checkParameterIsNotNull(routeMate, "<set-?>");
        this.routeMate = routeMate;
    }

    public final RouteMateBuilder to(String path) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        LinkedHashSet linkedHashSet = (LinkedHashSet) RouteCore.INSTANCE.getRouteMap().get((Object) path);
        RouteInfo routeInfo;
        if (linkedHashSet.size() == 1) {
            routeInfo = (RouteInfo) CollectionsKt.first((Iterable) linkedHashSet);
        } else if (linkedHashSet.size() > 1) {
            routeInfo = Router.INSTANCE.getMultiRouteMatchingHandler().onMultiRouteMatched(linkedHashSet);
        } else {
            routeInfo = null;
        }
        if (routeInfo == null) {
            Logger.e("没有与路径[" + path + "]匹配的内容");
            return this;
        }
        this.routeMate = RouteMateUtils.INSTANCE.buildRouteMate(this.from, routeInfo);
        return this;
    }

    // Default-argument constructor: bit 0 of the mask selects the root route as origin
    public RouteMateBuilder(RouteMate from, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? RouteMate.Companion.getROOT_ROUTE() : from);
    }
}
