/*
 * Keeps paragraph alignment as a string, reports it active when the string is non-empty, and turns
 * it into a Layout alignment during layout.
 */
package com.velreno.quill.format.block

import android.text.Layout
import android.text.style.AlignmentSpan
import com.velreno.quill.format.BlockFormat
import com.velreno.quill.format.ForceUpdateLayout

/**
 * 段落对齐，值为 left、center、right
 */
class AlignSpan : BlockFormat, AlignmentSpan, ForceUpdateLayout {
    var align = ""

    override val name: String
        get() = "align"

    override val inherit: Boolean
        get() = true

    override fun isActive() = align.isNotEmpty()

    override fun getFormatValue(): Any = align

    override fun setFormatValue(value: Any) {
        // false clears it; any other value is kept as a string, so an unknown word stays active
        // yet aligns as ALIGN_NORMAL.
        align = if (value == false) "" else value.toString()
    }

    override fun getAlignment(): Layout.Alignment = when (align) {
        "center" -> Layout.Alignment.ALIGN_CENTER
        "right" -> Layout.Alignment.ALIGN_OPPOSITE
        else -> Layout.Alignment.ALIGN_NORMAL
    }
}
