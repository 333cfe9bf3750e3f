package com.velreno.router.annotation

/**
 * The key defaults to the field's name.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class RouteData(val name: String = "")
