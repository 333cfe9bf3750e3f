/*
 * Extension functions that forward a named event to callBridgeHandler, first turning any data into
 * JSON with the shared gson instance.
 */
package com.velreno.aquill.extension

import com.velreno.aquill.utils.gson
import com.velreno.aquill.view.JsBridgeWebView

/**
 * 通过JsBridge向JavaScript侧发送消息并获取回调数据的扩展函数。
 *
 * @param eventName 回调事件名。
 * @param data 需要发送的数据。
 * @param callback 回调函数。
 */
fun JsBridgeWebView.callHandler(eventName: String, data: Any? = null, callback: ((data: String?) -> Unit)? = null) {
    // Null data is passed on as null rather than being serialized.
    this.callBridgeHandler(eventName, data?.let { data -> gson.toJson(data) }, callback)
}

/**
 * Overload without data, which always sends a null payload.
 */
fun JsBridgeWebView.callHandler(eventName: String, callback: ((data: String?) -> Unit)? = null) {
    this.callBridgeHandler(eventName, null, callback)
}
