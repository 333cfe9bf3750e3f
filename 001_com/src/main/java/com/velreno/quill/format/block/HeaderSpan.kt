/*
 * Turns a header level into a size factor and bold style, applied in both measure and draw passes
 * so line metrics match the drawn glyphs.
 */
package com.velreno.quill.format.block

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import com.velreno.quill.extension.toIntSafely
import com.velreno.quill.format.BlockFormat
import com.velreno.quill.format.ForceUpdateLayout

/**
 * 标题段落，值为标题级别 1~6，级别越小字越大，并加粗
 */
class HeaderSpan : MetricAffectingSpan(), BlockFormat, ForceUpdateLayout {
    var level = 0

    override val name: String
        get() = "header"

    override val enterClear: Boolean
        get() = true

    override fun isActive() = level > 0

    override fun getFormatValue(): Any = level

    override fun setFormatValue(value: Any) {
        level = if (value == false) 0 else value.toIntSafely()
    }

    private fun apply(paint: TextPaint) {
        // The cleared level 0, or any negative level, leaves the paint unchanged and keeps the
        // index below from going negative.
        if (level <= 0) return
        // Level 1 uses SIZES[0] = 2f, so 16 px text becomes 32 px; levels above 6 clamp to the
        // last factor, 0.67f.
        paint.textSize *= SIZES[(level - 1).coerceAtMost(SIZES.lastIndex)]
        paint.isFakeBoldText = true
        paint.typeface = Typeface.create(paint.typeface, Typeface.BOLD)
    }

    override fun updateDrawState(tp: TextPaint) = apply(tp)

    override fun updateMeasureState(tp: TextPaint) = apply(tp)

    companion object {
        val SIZES = floatArrayOf(2f, 1.5f, 1.17f, 1f, 0.83f, 0.67f)
    }
}
