/*
 * Handles the image toolbar click: unless the write lock is on, it sets callbacks on the activity
 * and starts picking a picture, whose chosen file path is inserted into the quill editor.
 */
package com.velreno.write.view.activity.material

import android.view.View
import com.velreno.quill.view.QuillEditText
import com.velreno.write.R
import com.velreno.write.utils.RichTextUtil
import com.velreno.write.utils.WriteLockManager
import app.context.showToastMessage
import java.io.File

class ImageItemClick(private val activity: TextMaterialEditActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        // While the lock is on, only a toast is shown and no picker opens.
        if (WriteLockManager.isInWriteLock()) {
            activity.showToastMessage("小黑屋锁定中，无法添加图片")
        } else {
            activity.apply {
                // Both callbacks are replaced before pickPicture runs, and the cropped result is
                // given an empty handler.
                onImageSelected = { path ->
                    RichTextUtil.insertImage(
                        activity, findViewById<QuillEditText>(R.id.quillEditor), File(path)
                    )
                }
                onImageCropped = {}
                pickPicture()
            }
        }
    }
}
