/*
 * Paints a background behind its text using one colour shared by all instances, read from
 * highlightColor each time it draws.
 */
package com.velreno.quill.format.inline

import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import com.velreno.quill.format.InlineFormat

/**
 * 背景高亮（bgHighlight），颜色随皮肤设置
 */
class BackgroundHighlightSpan : CharacterStyle(), InlineFormat, UpdateAppearance {
    var enabled = true

    override val name: String
        get() = "bgHighlight"

    override fun isActive() = enabled

    override fun getFormatValue(): Any = enabled

    override fun setFormatValue(value: Any) {
        // Enabled only for true or a value whose string is "true" ignoring case.
        enabled = value == true || value.toString().toBoolean()
    }

    override fun updateDrawState(tp: TextPaint) {
        tp.bgColor = highlightColor
    }

    companion object {
        var highlightColor = 0
    }
}
