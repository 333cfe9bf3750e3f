package com.velreno.router

import android.content.Context
import com.velreno.router.model.RouteDataInfo
import com.velreno.router.model.RouteEventInfo
import com.velreno.router.model.RouteInfo
import com.velreno.router.model.RouteMate
import com.velreno.router.model.RouteMateBuilder
import com.velreno.router.utils.PathUtils

object Router {
    lateinit var context: Context

    /**
     * Picks one of several routes on the same path: the one whose class has a registered object,
     * else the first.
     */
    var multiRouteMatchingHandler: MultiRouteMatchingHandler = object : MultiRouteMatchingHandler {
        override fun onMultiRouteMatched(routes: LinkedHashSet<RouteInfo>): RouteInfo? {
            val objects = RouteCore.getRegisteredObjects()
            return routes.firstOrNull { info ->
                val className = info.identifier.substringBefore(":")
                objects.any { it.javaClass.name == className }
            } ?: routes.firstOrNull()
        }
    }

    fun init(
        context: Context,
        routes: List<RouteInfo>,
        events: List<RouteEventInfo>,
        datas: List<RouteDataInfo>,
        viewDatas: List<RouteDataInfo>
    ) {
        this.context = context
        RouteCore.load(routes, events, datas, viewDatas)
    }

    /**
     * Receives events from now on, and takes the data of the route that built the object.
     */
    fun register(obj: Any) {
        RouteCore.register(obj)
    }

    fun bind(obj: Any) {
        RouteCore.register(obj)
    }

    fun to(path: String): RouteMate {
        return RouteMateBuilder().to(PathUtils.formatPath(path)).routeMate
    }

    /**
     * The mate of [path] coming from the route of [from], without navigating; null when no route
     * matches.
     */
    fun mapAndBuildRouteMate(path: String, from: Any): RouteMate? {
        val fromMate = RouteCore.routeMateMap[from] ?: RouteMate.ROOT_ROUTE
        val mate = RouteMateBuilder(fromMate).to(PathUtils.formatPath(path)).routeMate
        return if (mate.path.isEmpty()) null else mate
    }

    /**
     * [args] are the receiver's parameters in order; [data] is a Map read by parameter name, or
     * the value of a single parameter. A sticky event also reaches receivers registered later.
     */
    fun dispatchEvent(
        eventName: String,
        requestCode: Int = -1,
        vararg args: Any?,
        data: Any? = null,
        isSticky: Boolean = false
    ) {
        RouteCore.dispatchEvent(eventName, data, args, requestCode, isSticky)
    }
}
