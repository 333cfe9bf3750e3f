/*
 * Builds the ordered list toolbar item; each run reads the editor's current formats, toggles the
 * list format between ordered and off, and records the new state on the dialog's listOrderedItem.
 */
package com.velreno.write.view.material.mind_map

import android.content.Context
import com.velreno.quill.view.QuillEditText
import com.velreno.write.R
import com.velreno.write.common.modal.ToolItem
import app.context.loadDrawable

class QuillEditBottomSheetDialogListOrderedItem(private val context: Context, private val dialog: QuillEditBottomSheetDialog) : () -> ToolItem {
    override fun invoke(): ToolItem {
        return ToolItem("有序列表", context.loadDrawable(R.drawable.ic_list_ordered)) {
            val select = dialog.findViewById<QuillEditText>(R.id.quillEditor)
            val formats = select.getFormats()
            val item = dialog.listOrderedItem
            // Any list value other than ordered, including bullet or none, switches to ordered
            // rather than clearing it.
            item.isActive = if (formats["list"] == "ordered") {
                dialog.findViewById<QuillEditText>(R.id.quillEditor).format("list", false)
                false
            } else {
                dialog.findViewById<QuillEditText>(R.id.quillEditor).format("list", "ordered")
                // Tool status is refreshed only on this branch, and before isActive receives true,
                // since the if expression finishes before the assignment.
                dialog.refreshToolStatus()
                true
            }
        }
    }
}
