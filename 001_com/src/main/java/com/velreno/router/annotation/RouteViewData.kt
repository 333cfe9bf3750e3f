package com.velreno.router.annotation

/**
 * Receives the RouteView that shows the page.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class RouteViewData
