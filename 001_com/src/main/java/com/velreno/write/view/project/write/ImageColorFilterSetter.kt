/*
 * Applies its fixed color as the color filter of each ImageView passed in.
 */
package com.velreno.write.view.project.write

import android.widget.ImageView

class ImageColorFilterSetter(
    val color: Int
) : (ImageView) -> Unit {
    override fun invoke(iv: ImageView) {
        iv.setColorFilter(color)
    }
}
