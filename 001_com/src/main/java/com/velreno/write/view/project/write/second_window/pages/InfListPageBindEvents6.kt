/*
 * Opens a full-screen preview when an image inspiration is tapped. It builds a list of only the
 * type 2 materials from the adapter and starts the viewer at the tapped image. An overlay shows
 * the current position and the total. Page changes go to InfListPageBindEventsImageChange, which
 * reaches the viewer through a shared reference.
 */
package com.velreno.write.view.project.write.second_window.pages

import android.widget.EditText
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.velreno.write.R
import com.velreno.write.common.material.impl.inspiration_fragment.InspirationFragmentHead
import com.velreno.write.common.material.impl.inspiration_fragment.InspirationFragmentMaterial
import com.velreno.write.view.project.inspiration.InspirationImageFragmentOverlayView

import com.stfalcon.imageviewer.StfalconImageViewer

import kotlin.jvm.internal.Ref

class InfListPageBindEvents6(val outer: InfListPage) : (RecyclerView, String, Int) -> Unit {
    override fun invoke(recyclerView: RecyclerView, item: String, position: Int) {
        // 大图预览
        outer.findViewById<EditText>(R.id.searchEt).clearFocus()
        // Stays 0 when no image path equals item, so the viewer then opens on the first image.
        var cur = 0
        // Example: adapter rows are text, image A, text, image B, and B is tapped; imageList
        // becomes [A, B] and cur becomes 1.
        val imageList =
            ArrayList(outer.adapterInspirationFragment.list.map { InspirationFragmentMaterial(it) }.filter {
                (it.head as InspirationFragmentHead).type == 2
            }
                .apply { forEachIndexed { index, material -> if (material.path == item) cur = index } }.toList())
        val overlayView = InspirationImageFragmentOverlayView(outer.context).apply {
            totalNum = imageList.size
            curPosition = cur
        }
        val viewer = Ref.ObjectRef<Any?>()
        viewer.element = null
        viewer.element = StfalconImageViewer.Builder(outer.context, imageList, InfListPageBindEventsImageLoader).also { imgViewer ->
            recyclerView.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<ImageView>(R.id.imageIv).also {
                imgViewer.o(it)
            }
            imgViewer.a(InfListPageBindEventsImageChange(this, imageList, recyclerView, overlayView, viewer))
            imgViewer.Oh(cur)
            imgViewer.hd(overlayView)
        }.show()
    }
}
