/*
 * Function object that applies its stored color as the text color of a TextView.
 */
package com.velreno.write.view.project.write

import android.widget.TextView

class TextColorSetter(
    val color: Int,
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.setTextColor(color)
    }
}
