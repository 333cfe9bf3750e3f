/*
 * Builds the toolbar entry that lowers the editor's indent level by one. It removes the format
 * when the result would be negative.
 */
package com.velreno.write.view.material.inspiration

import app.view.loadDrawableRes
import com.velreno.quill.view.QuillEditText
import com.velreno.write.R
import com.velreno.write.common.modal.ToolItem

/**
 * 功能描述：减少缩进，小于 0 时清除缩进
 **/
class InspirationEditorIndentReduceItem(private val editor: InspirationEditor) : () -> ToolItem {
    override fun invoke(): ToolItem {
        return ToolItem(
            name = "减少缩进",
            icon = editor.loadDrawableRes(R.drawable.ic_indent_reduce),
            callback = {
                var value =
                    (editor.findViewById<QuillEditText>(R.id.quillEditor)
                        .getFormats()["indent"] as? Int ?: 0) - 1
                if (value < 0) {
                    // A missing indent counts as 0, which gives -1, so the format is cleared
                    // instead.
                    editor.findViewById<QuillEditText>(R.id.quillEditor).format("indent", false)
                } else {
                    // Indent 3 becomes 2, and indent 1 becomes 0, which is still written as a
                    // value.
                    editor.findViewById<QuillEditText>(R.id.quillEditor).format("indent", value)
                }
            }
        )
    }
}
