package com.velreno.write.common.view.drawable

import android.graphics.drawable.GradientDrawable

/**
 * A solid colour with rounded corners; a large radius such as 9999 gives round ends.
 */
class RoundColorDrawable(color: Int, radius: Int) : GradientDrawable() {
    init {
        setColor(color)
        cornerRadius = radius.toFloat()
    }
}
