/*
 * Tints each ImageView it is invoked on with one fixed color filter.
 */
package com.velreno.write.view.project.write

import android.widget.ImageView

class ColorFilterApplier(
    private val color: Int
) : (ImageView) -> Unit {
    override fun invoke(p1: ImageView) {
        p1.setColorFilter(color)
    }
}
