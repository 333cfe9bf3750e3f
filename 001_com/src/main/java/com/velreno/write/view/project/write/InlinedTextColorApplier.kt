/*
 * Sets the text color of each TextView passed to it to one fixed color.
 */
package com.velreno.write.view.project.write

import android.widget.TextView

class InlinedTextColorApplier(
    private val color: Int
) : (TextView) -> Unit {
    override fun invoke(p1: TextView) {
        p1.setTextColor(color)
    }
}
