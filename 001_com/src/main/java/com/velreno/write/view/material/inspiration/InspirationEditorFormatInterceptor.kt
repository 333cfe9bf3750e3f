/*
 * Converts a background format into a boolean bgHighlight format. For every other format name,
 * intercept returns null.
 */
package com.velreno.write.view.material.inspiration

import com.velreno.quill.core.FormatInterceptor
import com.velreno.quill.utils.FormatValueUtils

/**
 * 将 background 格式转换为 bgHighlight 布尔格式
 */
class InspirationEditorFormatInterceptor : FormatInterceptor {
    override fun intercept(name: String, value: Any?): Pair<String, Any?>? {
        if (name == "background") {
            // A null value is replaced by true before getBooleanValue converts it.
            return "bgHighlight" to FormatValueUtils.getBooleanValue(value ?: true)
        }
        return null
    }
}
