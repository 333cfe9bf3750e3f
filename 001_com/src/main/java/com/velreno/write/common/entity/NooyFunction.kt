/*
 * Describes an editor function whose params and extras are copied into mutable maps. Dispatching
 * resolves route-data params and sends the funCode event. desc is an alias of functionSummary.
 */
package com.velreno.write.common.entity

import com.velreno.router.Router

/**
 * 编辑器中的一个功能按钮、快捷输入或文本指令：执行时以 params 发送 funCode 事件。
 */
class NooyFunction(
    var title: String = "",
    var icon: String = "",
    var funCode: String = "",
    var hidden: Boolean = false,
    params: Map<String, Any?> = mapOf(),
    extras: Map<String, Any?> = mapOf(),
    var functionSummary: String = "",
) {
    var params: HashMap<String, Any?> = HashMap(params)
    var extras: HashMap<String, Any?> = HashMap(extras)

    var desc: String
        get() = functionSummary
        set(value) {
            functionSummary = value
        }

    /**
     * 参数中的路由数据在执行时才取值；只有一个参数时，事件数据就是这个参数的值
     */
    fun dispatchEvent() {
        // Empty params send an empty map. A single entry sends its value alone: {text:
        // "@routeData:a/b"} sends whatever Router.to("a/b").navigate() returns.
        val data = params.mapValues { decodeRouteDataFunctionParam(it.value) }
        Router.dispatchEvent(funCode, data = if (data.size == 1) data.values.first() else data)
    }

    /**
     * Passing the maps back through the constructor gives the clone its own copies of them.
     */
    fun clone(): NooyFunction = NooyFunction(title, icon, funCode, hidden, params, extras, functionSummary)

    companion object {
        private const val ROUTE_DATA_PREFIX = "@routeData:"

        /**
         * 以路由数据作为功能参数，执行功能时从该路由取值
         */
        fun encodeRouteDataFunctionParam(path: String): String = ROUTE_DATA_PREFIX + path

        fun decodeRouteDataFunctionParam(value: Any?): Any? {
            if (value !is String || !value.startsWith(ROUTE_DATA_PREFIX)) return value
            return Router.to(value.removePrefix(ROUTE_DATA_PREFIX)).navigate()
        }
    }
}
