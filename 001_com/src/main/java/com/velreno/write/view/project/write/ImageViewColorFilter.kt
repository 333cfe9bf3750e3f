/*
 * Applies the stored color as a color filter to each ImageView it is invoked with.
 */
package com.velreno.write.view.project.write

import android.widget.ImageView

class ImageViewColorFilter(val color: Int) : (ImageView) -> Unit {
    override fun invoke(imageView: ImageView) {
        imageView.setColorFilter(color)
    }
}
