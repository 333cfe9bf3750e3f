package com.velreno.router.model

/**
 * [paramTypes] and [paramNames] are parallel; primitives are spelled as in source ("int").
 * An event sent with a request code reaches only receivers listed with that code.
 */
class RouteEventInfo(
    val path: String,
    val requestCode: Int,
    val className: String,
    val methodName: String,
    val paramTypes: Array<String>,
    val paramNames: Array<String>
) {
    override fun equals(other: Any?): Boolean {
        return other is RouteEventInfo && other.path == path && other.className == className &&
                other.methodName == methodName && other.paramTypes.size == paramTypes.size
    }

    override fun hashCode(): Int {
        return ((path.hashCode() * 31 + className.hashCode()) * 31 + methodName.hashCode()) * 31 +
                paramTypes.size
    }
}
