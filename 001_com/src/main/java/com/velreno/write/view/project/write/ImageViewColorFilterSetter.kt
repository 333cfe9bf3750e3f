/*
 * Sets the private stored color as a color filter on each ImageView it is invoked with.
 */
package com.velreno.write.view.project.write

import android.widget.ImageView

class ImageViewColorFilterSetter(private val color: Int) : (ImageView) -> Unit {
    override fun invoke(imageView: ImageView) {
        imageView.setColorFilter(color)
    }
}
