/*
 * Deferred image load for a text material grid cell, run after the image is ready.
 */
package com.velreno.write.adapter.material

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.velreno.write.R
import com.velreno.write.common.io.NooyFile

class TextMaterialImageCallback(private val view: View, private val item: NooyFile, private val imageFile: NooyFile) : () -> Unit {
    // Only load if the view still shows the same item
    override fun invoke() = view.findViewById<AppCompatImageView>(R.id.imageIv).let {
        // The tag is compared with equals; if the view was rebound to another item, invoking does
        // nothing.
        if (it.getTag(R.id.tag_attachment_image_view_item) == item) {
            AdapterMaterialGridSecondWindow.inflateTextMaterialLoadImage(view, imageFile)
        }
    }
}
