package com.velreno.write.view.project.write

import android.widget.TextView

/**
 * Unlike InlinedTextColorApplier, this passes the color through m_2.g instead of setTextColor.
 */
class TextColorApplier(
    private val color: Int
) : (TextView) -> Unit {
    override fun invoke(p1: TextView) {
        p1.setTextColor(color)
    }
}
