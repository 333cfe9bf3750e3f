/*
 * Marks a method as a receiver of the named route event; runtime retention lets registration find
 * it by reflection.
 */
package com.velreno.router.annotation

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class OnRouteEvent(val eventName: String)
