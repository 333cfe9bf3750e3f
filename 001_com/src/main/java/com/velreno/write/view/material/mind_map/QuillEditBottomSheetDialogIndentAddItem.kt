/*
 * Builds the toolbar item that raises the indent level of the dialog's Quill editor by one each
 * time its action runs.
 */
package com.velreno.write.view.material.mind_map

import android.content.Context
import com.velreno.quill.view.QuillEditText
import com.velreno.write.R
import com.velreno.write.common.modal.ToolItem
import app.context.loadDrawable

class QuillEditBottomSheetDialogIndentAddItem(private val context: Context, private val dialog: QuillEditBottomSheetDialog) : () -> ToolItem {
    override fun invoke(): ToolItem {
        return ToolItem("增加缩进", context.loadDrawable(R.drawable.ic_indent_add)) {
            val select = dialog.findViewById<QuillEditText>(R.id.quillEditor)
            // A missing or non-Int indent reads as level 0, so the first run sets indent 1.
            var level = select.getFormats()["indent"] as? Int ?: 0
            level += 1
            // The editor is looked up again here, by the same view id as above.
            dialog.findViewById<QuillEditText>(R.id.quillEditor).format("indent", level)
        }
    }
}
