package com.velreno.write.common.entity

import com.velreno.router.Router

/**
 * 编辑器中的一个功能按钮或文本指令：点击时以 params 发送 eventName 事件。
 */
data class NooyFunction(
    var title: String = "",
    var icon: String = "",
    var eventName: String = "",
    var params: Map<String, Any?> = mapOf(),
    var functionSummary: String = "",
    var desc: String? = null,
    var id: Long = System.currentTimeMillis()
) {
    fun dispatchEvent() {
        Router.dispatchEvent(eventName, data = params)
    }
}
