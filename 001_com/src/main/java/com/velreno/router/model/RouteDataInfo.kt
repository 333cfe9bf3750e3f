package com.velreno.router.model

/**
 * The data key [name] is written to the field [fieldName] of [className].
 */
data class RouteDataInfo(
    val name: String,
    val fieldName: String,
    val className: String
)
