/*
 * One route table entry: path, group, type, target identifier and mode.
 */
package com.velreno.router.model


data class RouteInfo(
    val path: String,
    val group: String,
    val routeType: Int,
    val identifier: String,
    val routeMode: Int,
    val description: String
)
