package com.velreno.write.view.project.write

import android.widget.TextView
import k.e.a.m_2

/**
 * Unlike InlinedTextColorApplier, this passes the color through m_2.g instead of setTextColor.
 */
class TextColorApplier(
    private val color: Int
) : (TextView) -> Unit {
    override fun invoke(p1: TextView) {
        m_2.g(p1, color)
    }
}
