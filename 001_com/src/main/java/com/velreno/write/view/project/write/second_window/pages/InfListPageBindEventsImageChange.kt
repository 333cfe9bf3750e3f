/*
 * Keeps the list in step with the image preview. When the viewer moves to another image, it looks
 * up that image's path among the adapter items and scrolls there. It then updates the overlay
 * counter and, after layout, makes the newly visible thumbnail the viewer's transition image.
 */
package com.velreno.write.view.project.write.second_window.pages

import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.velreno.write.R
import com.velreno.write.common.material.impl.inspiration_fragment.InspirationFragmentMaterial
import com.velreno.write.view.project.inspiration.InspirationImageFragmentOverlayView

import com.stfalcon.imageviewer.listeners.OnImageChangeListener
import com.stfalcon.imageviewer.StfalconImageViewer

import kotlin.jvm.internal.Ref

class InfListPageBindEventsImageChange(
    private val outer: InfListPageBindEvents6,
    private val imageList: ArrayList<InspirationFragmentMaterial>,
    private val recyclerView: RecyclerView,
    private val overlayView: InspirationImageFragmentOverlayView,
    private val viewer: Ref.ObjectRef<Any?>,
) : OnImageChangeListener {
    override fun onImageChange(position: Int) {
        val path = imageList[position].path
        val index = outer.outer.adapterInspirationFragment.list.indexOf(path)
        val size = outer.outer.adapterInspirationFragment.list.size
        // A path that is not in the adapter list gives -1, so nothing changes.
        if (index >= 0 && size > index) {
            recyclerView.scrollToPosition(index)
            overlayView.curPosition = position
            // Posted so the holder is looked up after the scroll has been laid out; if it is still
            // missing, the transition image is left as it was.
            recyclerView.post {
                val holder = recyclerView.findViewHolderForAdapterPosition(index)
                holder?.also {
                    (viewer.element as StfalconImageViewer?)?.updateTransitionImage(holder.itemView.findViewById<ImageView>(R.id.imageIv))
                }
            }
        }
    }

}
