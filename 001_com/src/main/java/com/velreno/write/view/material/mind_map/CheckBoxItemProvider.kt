/*
 * Builds the toolbar entry that turns the current line into an unchecked checklist item, or
 * removes the list format when the line is already a checklist.
 */
package com.velreno.write.view.material.mind_map

import android.content.Context
import com.velreno.quill.view.QuillEditText
import com.velreno.write.R
import com.velreno.write.common.modal.ToolItem
import app.context.loadDrawable

class CheckBoxItemProvider(private val context: Context, private val dialog: QuillEditBottomSheetDialog) :
    () -> ToolItem {
    override fun invoke(): ToolItem {
        // Both checked and unchecked count as a checklist, so a ticked box is still cleared on
        // tap. Any other list value, or none, becomes unchecked.
        return ToolItem("选择框", context.loadDrawable(R.drawable.ic_check_box), onClick = {
            val formats = dialog.findViewById<QuillEditText>(R.id.quillEditor).getFormats()
            val listFormat = formats["list"] ?: ""
            dialog.checkBoxItem.isActive = if (listFormat != "checked" && listFormat != "unchecked") {
                dialog.findViewById<QuillEditText>(R.id.quillEditor).format("list", "unchecked")
                dialog.refreshToolStatus()
                true
            } else {
                // Passing false removes the list attribute entirely.
                dialog.findViewById<QuillEditText>(R.id.quillEditor).format("list", false)
                false
            }
        })
    }
}
