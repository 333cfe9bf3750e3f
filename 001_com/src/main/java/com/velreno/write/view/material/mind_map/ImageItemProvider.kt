/*
 * Builds the add-image toolbar entry. It refuses while the write lock is on. Otherwise it
 * registers callbacks on the dialog's activity and starts the picture picker, and the chosen file
 * path is inserted into the editor.
 */
package com.velreno.write.view.material.mind_map

import android.content.Context
import com.velreno.quill.view.QuillEditText
import com.velreno.write.R
import com.velreno.write.common.modal.ToolItem
import com.velreno.write.utils.RichTextUtil
import com.velreno.write.utils.WriteLockManager
import java.io.File
import app.context.loadDrawable
import app.context.showToastMessage

class ImageItemProvider(private val context: Context, private val dialog: QuillEditBottomSheetDialog) :
    () -> ToolItem {
    override fun invoke(): ToolItem {
        // The callbacks are set before pickPicture so the result reaches this editor. The crop
        // callback is replaced with a no-op.
        return ToolItem("添加图片", context.loadDrawable(R.drawable.ic_image), onClick = {
            if (WriteLockManager.isInWriteLock()) {
                context.showToastMessage("小黑屋锁定中，无法添加图片")
                // Returning early keeps the picker closed and leaves earlier callbacks untouched.
                return@ToolItem
            }
            val activity = dialog.activity
            activity.onImageSelected = {
                val quillEditor = activity.findViewById<QuillEditText>(R.id.quillEditor)
                RichTextUtil.insertImage(activity, quillEditor, File(it))
            }
            activity.onImageCropped = {}
            activity.pickPicture()
        })
    }
}
