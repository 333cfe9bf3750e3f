/*
 * Adapts Glide to the image viewer's loader interface for inspiration materials.
 */
package com.velreno.write.view.project.inspiration

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.velreno.write.common.material.impl.inspiration_fragment.InspirationFragmentMaterial

object ImageLoader : com.stfalcon.imageviewer.loader.ImageLoader<InspirationFragmentMaterial> {
    override fun loadImage(view: ImageView, material: InspirationFragmentMaterial) {
        Glide.with(view)
            .load(material.head.extraPath)
            .into(view)
    }
}
