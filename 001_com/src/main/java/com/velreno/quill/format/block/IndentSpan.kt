/*
 * Turns an indent level into a leading margin on every line of the paragraph and draws nothing in
 * that margin.
 */
package com.velreno.quill.format.block

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan
import com.velreno.quill.extension.toIntSafely
import com.velreno.quill.format.BlockFormat

/**
 * 段落缩进，值为缩进级别
 */
class IndentSpan : BlockFormat, LeadingMarginSpan {
    var level = 0

    override val name: String
        get() = "indent"

    override val inherit: Boolean
        get() = true

    override fun isActive() = level > 0

    override fun getFormatValue(): Any = level

    override fun setFormatValue(value: Any) {
        level = if (value == false) 0 else value.toIntSafely()
    }

    /**
     * The first flag is ignored, so wrapped lines share the first line's margin; level 3 gives 3 *
     * 48 = 144 px, and level 0 gives 0.
     */
    override fun getLeadingMargin(first: Boolean): Int = level * INDENT_WIDTH

    override fun drawLeadingMargin(
        c: Canvas, p: Paint, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int, first: Boolean, layout: Layout
    ) {
    }

    companion object {
        const val INDENT_WIDTH = 48
    }
}
