/*
 * Loads each preview image with Glide from the head's extraPath, not from the material path that
 * the list and the change listener compare.
 */
package com.velreno.write.view.project.write.second_window.pages

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.velreno.write.common.material.impl.inspiration_fragment.InspirationFragmentMaterial

import com.stfalcon.imageviewer.loader.ImageLoader

object InfListPageBindEventsImageLoader : ImageLoader<InspirationFragmentMaterial> {
    override fun loadImage(imageView: ImageView, material: InspirationFragmentMaterial) {
        Glide.with(imageView).load(material.head.extraPath).into(imageView)
    }

}
