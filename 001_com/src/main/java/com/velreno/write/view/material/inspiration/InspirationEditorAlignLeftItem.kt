/*
 * Builds the toolbar entry that toggles left alignment in the editor's Quill view. A tap applies
 * align left unless it is already set, and clears align when it is.
 */
package com.velreno.write.view.material.inspiration

import app.view.loadDrawableRes
import com.velreno.quill.view.QuillEditText
import com.velreno.write.R
import com.velreno.write.common.modal.ToolItem

/**
 * 功能描述：左对齐工具项，再次点击取消对齐
 **/
class InspirationEditorAlignLeftItem(private val editor: InspirationEditor) : () -> ToolItem {
    override fun invoke(): ToolItem {
        return ToolItem(
            name = "左对齐",
            icon = editor.loadDrawableRes(R.drawable.ic_align_left),
            callback = {
                val formats = editor.findViewById<QuillEditText>(R.id.quillEditor).getFormats()
                if (formats["align"] != "left") {
                    // Any other align value, or none at all, is replaced by left.
                    editor.findViewById<QuillEditText>(R.id.quillEditor).format("align", "left")
                } else {
                    // Passing false removes the align format instead of setting a different value.
                    editor.findViewById<QuillEditText>(R.id.quillEditor).format("align", false)
                }
                editor.alignLeftItem.isActive = false   // 更新左对齐为为非激活状态
                editor.refreshToolStatus()
            })
    }
}
