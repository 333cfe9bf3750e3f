/*
 * Save action for the image overlay. It takes the file at the overlay's current position in the
 * adapter's list and saves it locally, then reports the outcome through ImageAdapterSaveCallback
 * on this view.
 */
package com.velreno.write.view.activity

import android.view.View
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.utils.ImageUtils
import com.velreno.write.view.project.inspiration.InspirationImageFragmentOverlayView

internal class ImageAdapterSaveAction(
    private val view: View,
    private val adapter: AttachmentManageActivity.ImageAdapter,
    private val overlayView: InspirationImageFragmentOverlayView
) :
    () -> Unit {
    override fun invoke() {
        ImageUtils.saveAttachmentToLocal(view.context, (adapter.list[overlayView.curPosition] as NooyFile).path, ImageAdapterSaveCallback(view))
    }
}
