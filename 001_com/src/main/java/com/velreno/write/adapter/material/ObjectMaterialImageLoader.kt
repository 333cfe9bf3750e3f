/*
 * A deferred action that loads imageFile into an object material card. It does so only if the
 * card's image view is still tagged with item, so a view now tagged for another item is left as it
 * is.
 */
package com.velreno.write.adapter.material

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.velreno.write.R
import com.velreno.write.common.io.NooyFile

class ObjectMaterialImageLoader(private val view: View, private val item: NooyFile, private val imageFile: NooyFile) :
    () -> Unit {
    override fun invoke() {
        if (view.findViewById<AppCompatImageView>(R.id.imageIv).getTag(R.id.tag_attachment_image_view_item) == item) {
            AdapterMaterialGrid.loadObjectMaterialImage(view, imageFile)
        }
    }
}
