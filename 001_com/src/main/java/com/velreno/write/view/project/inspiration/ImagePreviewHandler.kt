/*
 * Opens a full-screen viewer over all image fragments in the inspiration list, starting at the
 * tapped one. The image subset is rebuilt from the adapter's strings, and swiping keeps the
 * overlay counter and the list's scroll in step. The viewer variable is set only after show()
 * returns, so the change listener reads it lazily.
 */
package com.velreno.write.view.project.inspiration

import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.velreno.write.R
import com.velreno.write.common.material.impl.inspiration_fragment.InspirationFragmentMaterial
import com.stfalcon.imageviewer.listeners.OnImageChangeListener
import com.stfalcon.imageviewer.StfalconImageViewer

class ImagePreviewHandler(private val view: InspirationFragmentView) : (RecyclerView, String, Int) -> Unit {
    override fun invoke(recyclerView: RecyclerView, item: String, position: Int) {
        view.findViewById<EditText>(R.id.searchEt).clearFocus()
        val imageList = arrayListOf<InspirationFragmentMaterial>()
        // Stays 0 if no image's path equals item, so the viewer then opens on the first image.
        var index = 0
        // type 2 marks image fragments
        view.adapterInspirationFragment.list.map { InspirationFragmentMaterial(it) }.forEach {
            if (it.head.type == 2) {
                imageList.add(it)
                if (it.path == item) {
                    // This is an index within the image subset, not the adapter; e.g. if the
                    // adapter holds text, image A, image B and B is tapped, index is 1.
                    index = imageList.lastIndex
                }
            }
        }
        val overlayView = InspirationImageFragmentOverlayView(view.context)
        overlayView.setTotalNum(imageList.size)
        overlayView.setCurPosition(index)
        var viewer: StfalconImageViewer<InspirationFragmentMaterial>? = null
        StfalconImageViewer.Builder(view.context, imageList, ImageLoader).also {
            val holder = recyclerView.findViewHolderForAdapterPosition(position)!!
            it.withTransitionFrom(holder.itemView.findViewById<ImageView>(R.id.imageIv))
            it.withImageChangeListener(object : OnImageChangeListener {
                override fun onImageChange(pos: Int) {
                    // Maps the viewer's index back to an adapter position by path; a path not
                    // found gives -1 and stops here.
                    val actualPosition = view.adapterInspirationFragment.list.indexOf(imageList[pos].path)
                    if ((actualPosition < 0) || (view.adapterInspirationFragment.list.size <= actualPosition)) return
                    recyclerView.scrollToPosition(actualPosition)
                    overlayView.setCurPosition(pos)
                    recyclerView.post {
                        viewer?.updateTransitionImage((recyclerView.findViewHolderForAdapterPosition(actualPosition) ?: return@post).itemView.findViewById<ImageView>(R.id.imageIv))
                    }
                }
            })
            it.withStartPosition(index)
            it.withOverlayView(overlayView)
        }.show().also {
            viewer = it
        }
    }
}
