/*
 * Chooses one route from several matches; null means none is chosen.
 */
package com.velreno.router

import com.velreno.router.model.RouteInfo

interface MultiRouteMatchingHandler {
    fun onMultiRouteMatched(routes: LinkedHashSet<RouteInfo>): RouteInfo?
}
