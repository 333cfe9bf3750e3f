/*
 * A setting row that shows an image. The URL is stored in the inherited value, so the value
 * listeners also fire when the URL changes. Size, tint, placeholder and Glide bitmap
 * transformations describe how to draw the image. The transformations are kept as a function, so
 * each loadTransformations call builds a fresh array.
 */
package com.velreno.write.common.modal.setting

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.Transformation

class ImageSettingEntity(title: String, urlString: String) : TextSettingEntity(title) {
    override var type = SettingType.IMAGE
    var imageTint = -1
    var imageWidth = 40
    var imageHeight = 40
    var placeholder: Drawable? = null
    private var transformations: () -> Array<Transformation<Bitmap>> = { arrayOf() }

    /** Width and height in dp. */
    var imageSize: Int
        get() = imageWidth
        set(value) {
            // Setting the size makes the image square; reading it returns the width only.
            imageWidth = value
            imageHeight = value
        }

    init {
        value = urlString
    }

    fun transform(block: () -> Array<Transformation<Bitmap>>) {
        transformations = block
    }

    fun loadTransformations(): Array<Transformation<Bitmap>> = transformations()
}
