/*
 * Builds the toolbar entry for left alignment, which sets or clears the editor's align format
 * depending on what the current selection carries, then refreshes tool states.
 */
package com.velreno.write.view.material.mind_map

import android.content.Context
import com.velreno.quill.view.QuillEditText
import com.velreno.write.R
import com.velreno.write.common.modal.ToolItem
import app.context.loadDrawable

class AlignLeftItemProvider(private val context: Context, private val dialog: QuillEditBottomSheetDialog) :
    () -> ToolItem {
    override fun invoke(): ToolItem {
        // The current formats are read on every click, so the toggle follows whatever the cursor
        // is on at that moment, not a cached state.
        return ToolItem("左对齐", context.loadDrawable(R.drawable.ic_align_left), onClick = {
            val formats = dialog.findViewById<QuillEditText>(R.id.quillEditor).getFormats()
            val alignFormat = formats["align"] ?: ""
            dialog.alignLeftItem.isActive = if (alignFormat != "left") {
                dialog.findViewById<QuillEditText>(R.id.quillEditor).format("align", "left")
                false
            } else {
                // Clearing with false drops alignment back to the editor default.
                dialog.findViewById<QuillEditText>(R.id.quillEditor).format("align", false)
                false
            }
            dialog.refreshToolStatus()
        })
    }
}
