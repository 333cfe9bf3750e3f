package com.velreno.router.model

import android.content.Context
import com.velreno.router.Navigator
import com.velreno.router.RouteModes
import com.velreno.router.RouteTypes
import com.velreno.router.view.RouteView

/**
 * One navigation: where it goes, the data it carries and, once navigated, the object it built.
 */
class RouteMate(
    val path: String,
    val routeType: Int,
    val identifier: String,
    val routeMode: Int = RouteModes.SINGLE_TASK,
    val from: RouteMate? = null
) {
    val dataMap = hashMapOf<String, Any?>()
    var context: Context? = null
    var routeView: RouteView? = null
    var routeTarget: Any? = null

    fun getData(name: String): Any? = dataMap[name]

    fun withData(vararg data: Pair<String, Any?>): RouteMate {
        dataMap.putAll(data)
        return this
    }

    fun withData(data: Map<String, Any?>): RouteMate {
        dataMap.putAll(data)
        return this
    }

    /**
     * A single value is read by a one-parameter method route or a field named "default".
     */
    fun withData(data: String): RouteMate {
        dataMap["default"] = data
        return this
    }

    fun withContext(context: Context): RouteMate {
        this.context = context
        return this
    }

    fun navigate(): Any? {
        val view = routeView
        return if (view != null) view.navigate(this) else Navigator.navigate(this, context)
    }

    companion object {
        val ROOT_ROUTE: RouteMate
            get() = RouteMate("", RouteTypes.UNKNOWN, "")
    }
}
