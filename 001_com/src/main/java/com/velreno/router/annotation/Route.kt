/*
 * Marks a class, function or field with a route path, an optional group and a routing mode that
 * defaults to SINGLE_TASK.
 */
package com.velreno.router.annotation

import com.velreno.router.RouteModes

@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Route(
    val path: String,
    val group: String = "",
    val routeMode: Int = RouteModes.SINGLE_TASK
)
