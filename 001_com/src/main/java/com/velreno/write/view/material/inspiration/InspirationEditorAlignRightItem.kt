/*
 * Builds the toolbar entry that toggles right alignment in the editor's Quill view, following the
 * same pattern as the centre item. A tap sets or clears align, records the state on alignRightItem
 * and then refreshes the toolbar.
 */
package com.velreno.write.view.material.inspiration

import app.view.loadDrawableRes
import com.velreno.quill.view.QuillEditText
import com.velreno.write.R
import com.velreno.write.common.modal.ToolItem

/**
 * 功能描述：右对齐工具项，再次点击取消对齐
 **/
class InspirationEditorAlignRightItem(private val editor: InspirationEditor) : () -> ToolItem {
    override fun invoke(): ToolItem {
        return ToolItem(
            name = "右对齐",
            icon = editor.loadDrawableRes(R.drawable.ic_align_right),
            callback = {
                var isActive = false
                val formats = editor.findViewById<QuillEditText>(R.id.quillEditor).getFormats()
                if (formats["align"] != "right") {
                    // Centre, left or a missing alignment all switch to right, and the item is
                    // marked active.
                    editor.findViewById<QuillEditText>(R.id.quillEditor).format("align", "right")
                    isActive = true
                } else {
                    // A second tap clears align and leaves isActive false.
                    editor.findViewById<QuillEditText>(R.id.quillEditor).format("align", false)
                }
                editor.alignRightItem.isActive = isActive
                editor.refreshToolStatus()
            })
    }
}
