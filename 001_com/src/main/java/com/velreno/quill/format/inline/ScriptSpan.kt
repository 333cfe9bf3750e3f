/*
 * Shifts the baseline up for super or down for sub and scales the text to 70 percent, in both
 * measure and draw passes.
 */
package com.velreno.quill.format.inline

import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import com.velreno.quill.format.InlineFormat

/**
 * 上标（super）或下标（sub）
 */
class ScriptSpan : MetricAffectingSpan(), InlineFormat {
    var script = ""

    override val name: String
        get() = "script"

    override fun isActive() = script.isNotEmpty()

    override fun getFormatValue(): Any = script

    override fun setFormatValue(value: Any) {
        script = if (value == false) "" else value.toString()
    }

    private fun apply(tp: TextPaint) {
        // ascent() is negative, so adding half of it raises super and subtracting half lowers sub;
        // any other value returns before the size change.
        when (script) {
            "super" -> tp.baselineShift += (tp.ascent() / 2).toInt()
            "sub" -> tp.baselineShift -= (tp.ascent() / 2).toInt()
            else -> return
        }
        tp.textSize *= 0.7f
    }

    override fun updateDrawState(tp: TextPaint) = apply(tp)

    override fun updateMeasureState(tp: TextPaint) = apply(tp)
}
