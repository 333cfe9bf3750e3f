/*
 * Single-method hook; the returned pair replaces name and value together.
 */
package com.velreno.quill.core

/**
 * 设定格式前替换格式名和值，返回 null 表示不处理
 */
interface FormatInterceptor {
    fun intercept(name: String, value: Any?): Pair<String, Any?>?
}
