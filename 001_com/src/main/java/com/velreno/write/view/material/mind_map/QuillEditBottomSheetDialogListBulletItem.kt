/*
 * Builds the bullet list toolbar item, which toggles the current line between a bullet list and no
 * list in the dialog's Quill editor and keeps the dialog's listBulletItem active flag in step.
 */
package com.velreno.write.view.material.mind_map

import android.content.Context
import com.velreno.quill.view.QuillEditText
import com.velreno.write.R
import com.velreno.write.common.modal.ToolItem
import app.context.loadDrawable

class QuillEditBottomSheetDialogListBulletItem(private val context: Context, private val dialog: QuillEditBottomSheetDialog) : () -> ToolItem {
    override fun invoke(): ToolItem {
        return ToolItem("无序列表", context.loadDrawable(R.drawable.ic_list_bullet)) {
            val select = dialog.findViewById<QuillEditText>(R.id.quillEditor)
            val formats = select.getFormats()
            val item = dialog.listBulletItem
            // The state is judged from the formats read before the change, so an existing bullet
            // list is removed and the item goes inactive.
            item.isActive = if (formats["list"] == "bullet") {
                dialog.findViewById<QuillEditText>(R.id.quillEditor).format("list", false)
                false
            } else {
                dialog.findViewById<QuillEditText>(R.id.quillEditor).format("list", "bullet")
                // Only turning the list on refreshes the dialog's tool status, and that refresh
                // runs before isActive is assigned the true result.
                dialog.refreshToolStatus()
                true
            }
        }
    }
}
