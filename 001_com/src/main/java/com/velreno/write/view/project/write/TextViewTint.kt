package com.velreno.write.view.project.write

import android.widget.TextView
import l.c.a.j_2

class TextViewTint(val color: Int) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        j_2.d(textView, color)
    }
}
