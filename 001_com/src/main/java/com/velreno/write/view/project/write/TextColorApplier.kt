/*
 * Sets one fixed text color on each TextView it is given.
 */
package com.velreno.write.view.project.write

import android.widget.TextView

class TextColorApplier(
    val color: Int,
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.setTextColor(color)
    }
}
