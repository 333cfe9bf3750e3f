/*
 * Builds the quote toolbar item for an InspirationEditor; its action flips the Quill editor's
 * blockquote format and mirrors it in quoteBlockItem.
 */
package com.velreno.write.view.material.inspiration

import app.view.loadDrawableRes
import com.velreno.quill.view.QuillEditText
import com.velreno.write.R
import com.velreno.write.common.modal.ToolItem

class QuoteBlockItemFactory(private val editor: InspirationEditor) : () -> ToolItem {
    override fun invoke(): ToolItem {
        return ToolItem("引用", loadDrawableRes(editor, R.drawable.ic_quote), action = {
            editor.findViewById<QuillEditText>(R.id.quillEditor).apply {
                // A missing blockquote format, or one whose text is not "true", counts as off, so
                // the new flag becomes true.
                editor.quoteBlockItem.isActive = getFormats()["blockquote"]?.toString()?.toBoolean() != true
                // The flag is set first and then applied, so the format always matches the stored
                // state.
                format("blockquote", editor.quoteBlockItem.isActive)
            }
        })
    }

}
