/*
 * Builds the quote toolbar item, which flips the blockquote format of the dialog's Quill editor
 * and stores the new on or off state on the dialog's quoteBlockItem.
 */
package com.velreno.write.view.material.mind_map

import android.content.Context
import com.velreno.quill.view.QuillEditText
import com.velreno.write.R
import com.velreno.write.common.modal.ToolItem
import app.context.loadDrawable

class QuillEditBottomSheetDialogQuoteBlockItem(private val context: Context, private val dialog: QuillEditBottomSheetDialog) : () -> ToolItem {
    override fun invoke(): ToolItem {
        return ToolItem("引用", context.loadDrawable(R.drawable.ic_quote)) {
            val select = dialog.findViewById<QuillEditText>(R.id.quillEditor)
            val formats = select.getFormats()
            val item = dialog.quoteBlockItem
            // Toggle the current blockquote state
            item.isActive = formats["blockquote"]?.toString()?.toBoolean() != true
            // The format is set from the flag just stored, so item and editor agree; a missing
            // blockquote value, or one whose text is not true, counts as off and becomes true.
            dialog.findViewById<QuillEditText>(R.id.quillEditor).format("blockquote", dialog.quoteBlockItem.isActive)
        }
    }
}
