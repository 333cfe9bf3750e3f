/*
 * Reserves a fixed leading margin for quoted paragraphs and fills a stripe at the margin's outer
 * edge, leaving the rest as a gap before the text.
 */
package com.velreno.quill.format.block

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan
import com.velreno.quill.format.BlockFormat
import com.velreno.quill.format.ForceUpdateLayout

/**
 * 引用段落：左侧画一条竖线并缩进
 */
class QuoteSpan : BlockFormat, LeadingMarginSpan, ForceUpdateLayout {
    var enabled = true

    override val name: String
        get() = "blockquote"

    override val inherit: Boolean
        get() = true

    override val enterClear: Boolean
        get() = true

    override val backClear: Boolean
        get() = true

    override fun isActive() = enabled

    override fun getFormatValue(): Any = enabled

    override fun setFormatValue(value: Any) {
        // Stays enabled only for true or a value whose string is "true" ignoring case; false or
        // anything else disables it.
        enabled = value == true || value.toString().toBoolean()
    }

    override fun getLeadingMargin(first: Boolean): Int = STRIPE_WIDTH + GAP_WIDTH

    override fun drawLeadingMargin(
        c: Canvas, p: Paint, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int, first: Boolean, layout: Layout
    ) {
        // The paint passed in is the one used for the text, so its style and colour are saved here
        // and restored after the stripe is drawn.
        val style = p.style
        val color = p.color
        p.style = Paint.Style.FILL
        p.color = stripeColor
        // dir is 1 or -1 by paragraph direction, so the 8 px stripe runs inward from x on either
        // side of the text.
        c.drawRect(x.toFloat(), top.toFloat(), (x + dir * STRIPE_WIDTH).toFloat(), bottom.toFloat(), p)
        p.style = style
        p.color = color
    }

    companion object {
        const val STRIPE_WIDTH = 8
        const val GAP_WIDTH = 24
        var stripeColor = 0xFFBBBBBB.toInt()
    }
}
