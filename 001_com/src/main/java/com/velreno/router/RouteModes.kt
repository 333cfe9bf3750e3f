package com.velreno.router

/**
 * SINGLE_TASK: a RouteView that already holds the path brings that page back ("on:newRoute");
 * STANDARD: every navigation builds a new page.
 */
object RouteModes {
    const val STANDARD = 0
    const val SINGLE_TASK = 1
}
