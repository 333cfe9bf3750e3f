/*
 * Tints each ImageView passed to it with the color given at construction.
 */
package com.velreno.write.view.project.write

import android.widget.ImageView

class InlinedColorFilterApplier(
    private val color: Int
) : (ImageView) -> Unit {
    override fun invoke(p1: ImageView) {
        p1.setColorFilter(color)
    }
}
