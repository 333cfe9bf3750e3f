/*
 * Despite its name, this sets the text color of each TextView passed in rather than a tint.
 */
package com.velreno.write.view.project.write

import android.widget.TextView

class TextViewTint(val color: Int) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.setTextColor(color)
    }
}
