/*
 * Builds the toolbar entry that toggles right alignment in the Quill editor and updates its own
 * active flag to match before the dialog refreshes all tools.
 */
package com.velreno.write.view.material.mind_map

import android.content.Context
import com.velreno.quill.view.QuillEditText
import com.velreno.write.R
import com.velreno.write.common.modal.ToolItem
import app.context.loadDrawable

class AlignRightItemProvider(private val context: Context, private val dialog: QuillEditBottomSheetDialog) :
    () -> ToolItem {
    override fun invoke(): ToolItem {
        // A selection aligned center or left counts as not right, so the format is replaced with
        // right. Only an existing right value is cleared.
        return ToolItem("右对齐", context.loadDrawable(R.drawable.ic_align_right), onClick = {
            val formats = dialog.findViewById<QuillEditText>(R.id.quillEditor).getFormats()
            val alignFormat = formats["align"] ?: ""
            dialog.alignRightItem.isActive = if (alignFormat != "right") {
                dialog.findViewById<QuillEditText>(R.id.quillEditor).format("align", "right")
                true
            } else {
                // Clearing uses false, not an empty string.
                dialog.findViewById<QuillEditText>(R.id.quillEditor).format("align", false)
                false
            }
            dialog.refreshToolStatus()
        })
    }
}
