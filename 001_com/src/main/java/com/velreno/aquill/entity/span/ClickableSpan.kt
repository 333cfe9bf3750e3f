package com.velreno.aquill.entity.span

/**
 * 审阅模式中可点击的一段正文：color 为皮肤颜色名，tapInfo 为点击时需要的信息，
 * tapTarget 为 0 时点击查看设定，为 1 时点击替换敏感词
 */
class ClickableSpan(
    val index: Int,
    val length: Int,
    val color: String,
    val tapInfo: Map<String, Any?> = mapOf(),
    val tapTarget: Int = 0
)
