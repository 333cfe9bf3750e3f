package com.velreno.router

/**
 * UNKNOWN targets are resolved when a route mate is built: an Activity class gives ACTIVITY,
 * a View class gives VIEW.
 */
object RouteTypes {
    const val UNKNOWN = 0
    const val ACTIVITY = 1
    const val VIEW = 2
    const val METHOD = 3
    const val FIELD = 4
}
