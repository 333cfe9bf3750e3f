/*
 * Sets the stored color as the text color of each TextView it is invoked with.
 */
package com.velreno.write.view.project.write

import android.widget.TextView

class TextViewColor(val color: Int) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.setTextColor(color)
    }
}
