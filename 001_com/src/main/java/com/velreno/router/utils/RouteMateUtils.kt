/*
 * Turns a route table entry into a RouteMate linked to the mate it came from, and works out the
 * route type when the table leaves it UNKNOWN.
 */
package com.velreno.router.utils

import android.app.Activity
import android.view.View
import com.velreno.router.RouteTypes
import com.velreno.router.model.RouteInfo
import com.velreno.router.model.RouteMate

object RouteMateUtils {

    fun buildRouteMate(from: RouteMate, routeInfo: RouteInfo): RouteMate {
        return RouteMate(
            routeInfo.path,
            resolveType(routeInfo),
            routeInfo.identifier,
            routeInfo.routeMode,
            from
        )
    }

    /**
     * Tables mark pages, views and activities UNKNOWN: the class decides.
     */
    private fun resolveType(routeInfo: RouteInfo): Int {
        if (routeInfo.routeType != RouteTypes.UNKNOWN) return routeInfo.routeType
        // An identifier with a colon, such as "a.b.C:run", is taken as a method route and no class
        // is loaded.
        if (routeInfo.identifier.contains(":")) return RouteTypes.METHOD
        val clazz = try {
            ReflectUtils.fromClassName(routeInfo.identifier)
        } catch (e: Throwable) {
            Logger.e("路由目标不存在：${routeInfo.identifier}")
            return RouteTypes.UNKNOWN
        }
        // Activity is tested before View; a class that is neither stays UNKNOWN.
        return when {
            Activity::class.java.isAssignableFrom(clazz) -> RouteTypes.ACTIVITY
            View::class.java.isAssignableFrom(clazz) -> RouteTypes.VIEW
            else -> RouteTypes.UNKNOWN
        }
    }
}
