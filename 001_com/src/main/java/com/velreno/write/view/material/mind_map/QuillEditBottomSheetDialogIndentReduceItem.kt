/*
 * Builds the toolbar item that lowers the indent level of the dialog's Quill editor by one,
 * reading the current level from the editor's formats before each change.
 */
package com.velreno.write.view.material.mind_map

import android.content.Context
import com.velreno.quill.view.QuillEditText
import com.velreno.write.R
import com.velreno.write.common.modal.ToolItem
import app.context.loadDrawable

class QuillEditBottomSheetDialogIndentReduceItem(private val context: Context, private val dialog: QuillEditBottomSheetDialog) : () -> ToolItem {
    override fun invoke(): ToolItem {
        return ToolItem("减少缩进", context.loadDrawable(R.drawable.ic_indent_reduce)) {
            val select = dialog.findViewById<QuillEditText>(R.id.quillEditor)
            // A missing or non-Int indent counts as 0, so a run at level 0 gives -1 and clears the
            // format, while a run at level 2 sets 1.
            var level = select.getFormats()["indent"] as? Int ?: 0
            level -= 1
            // Below level zero the indent format is removed instead of set
            if (level < 0) dialog.findViewById<QuillEditText>(R.id.quillEditor).format("indent", false)
            else dialog.findViewById<QuillEditText>(R.id.quillEditor).format("indent", level)
        }
    }
}
