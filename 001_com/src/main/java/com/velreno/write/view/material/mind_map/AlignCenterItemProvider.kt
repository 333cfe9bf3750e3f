/*
 * Builds the toolbar entry that toggles centered alignment in the dialog's Quill editor, reads the
 * current align format first, and then has the dialog refresh every tool state.
 */
package com.velreno.write.view.material.mind_map

import android.content.Context
import com.velreno.quill.view.QuillEditText
import com.velreno.write.R
import com.velreno.write.common.modal.ToolItem
import app.context.loadDrawable

class AlignCenterItemProvider(private val context: Context, private val dialog: QuillEditBottomSheetDialog) :
    () -> ToolItem {
    override fun invoke(): ToolItem {
        // A missing align key reads as empty, so unaligned text becomes centered. Text that is
        // already centered has its align format cleared instead.
        return ToolItem("居中对齐", context.loadDrawable(R.drawable.ic_align_center), onClick = {
            val formats = dialog.findViewById<QuillEditText>(R.id.quillEditor).getFormats()
            val alignFormat = formats["align"] ?: ""
            dialog.alignCenterItem.isActive = if (alignFormat != "center") {
                dialog.findViewById<QuillEditText>(R.id.quillEditor).format("align", "center")
                true
            } else {
                // Passing false removes the align attribute rather than setting another value.
                dialog.findViewById<QuillEditText>(R.id.quillEditor).format("align", false)
                false
            }
            dialog.refreshToolStatus()
        })
    }
}
