package com.velreno.write.view.project.write

import android.widget.TextView
import k.e.a.m_2

class TextColorApplier(
    val color: Int,
) : (TextView) -> Unit {
    /**
     * Unlike TextColorSetter, the color goes through m_2.g, not setTextColor.
     */
    override fun invoke(textView: TextView) {
        m_2.g(textView, color)
    }
}
