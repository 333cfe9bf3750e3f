/*
 * Builds the toolbar entry that raises the indent level in the editor's Quill view by one step on
 * each tap.
 */
package com.velreno.write.view.material.inspiration

import app.view.loadDrawableRes
import com.velreno.quill.view.QuillEditText
import com.velreno.write.R
import com.velreno.write.common.modal.ToolItem

/**
 * 功能描述：增加缩进
 **/
class InspirationEditorIndentAddItem(private val editor: InspirationEditor) : () -> ToolItem {
    override fun invoke(): ToolItem {
        // A missing or non-Int indent counts as 0. The first tap therefore sets indent 1, and an
        // existing indent of 2 becomes 3.
        return ToolItem(
            name = "增加缩进",
            icon = editor.loadDrawableRes(R.drawable.ic_indent_add),
            callback = {
                val value = (editor.findViewById<QuillEditText>(R.id.quillEditor).getFormats()["indent"] as? Int
                    ?: 0) + 1
                editor.findViewById<QuillEditText>(R.id.quillEditor).format("indent", value)
            }
        )
    }
}
