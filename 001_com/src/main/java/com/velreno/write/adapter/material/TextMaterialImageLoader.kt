/*
 * A deferred action for a text material card. It passes imageFile to
 * AdapterMaterialGrid.inflateTextMaterialLoadImage only if the card's image view is still tagged
 * with item, so a view now showing another item keeps its image.
 */
package com.velreno.write.adapter.material

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.velreno.write.R
import com.velreno.write.common.io.NooyFile

/**
 * 加载文本材料的图片
 * view 指的是文本材料的卡片
 */
class TextMaterialImageLoader(private val view: View, private val item: NooyFile, private val imageFile: NooyFile) :
    () -> Unit {
    override fun invoke() {
        if (view.findViewById<AppCompatImageView>(R.id.imageIv).getTag(R.id.tag_attachment_image_view_item) == item) {
            AdapterMaterialGrid.inflateTextMaterialLoadImage(view, imageFile)
        }
    }
}
