/*
 * Builds the toolbar entry that toggles centre alignment in the editor's Quill view. A tap reads
 * the current formats, then sets or clears align, stores the outcome in alignCenterItem.isActive
 * and calls refreshToolStatus so the toolbar shows the new state.
 */
package com.velreno.write.view.material.inspiration

import app.view.loadDrawableRes
import com.velreno.quill.view.QuillEditText
import com.velreno.write.R
import com.velreno.write.common.modal.ToolItem

/**
 * 功能描述：居中对齐工具项，再次点击取消对齐
 **/
class InspirationEditorAlignCenterItem(private val editor: InspirationEditor) : () -> ToolItem {
    override fun invoke(): ToolItem {
        return ToolItem(
            name = "居中对齐",
            icon = editor.loadDrawableRes(R.drawable.ic_align_center),
            callback = {
                var isActive = false
                val formats = editor.findViewById<QuillEditText>(R.id.quillEditor).getFormats()
                if (formats["align"] != "center") {
                    // Left, right or a missing align value all become centre, and the item is then
                    // marked active.
                    editor.findViewById<QuillEditText>(R.id.quillEditor).format("align", "center")
                    isActive = true
                } else {
                    // Passing false removes the align format, so a second tap leaves isActive
                    // false.
                    editor.findViewById<QuillEditText>(R.id.quillEditor).format("align", false)
                }
                editor.alignCenterItem.isActive = isActive
                editor.refreshToolStatus()
            })
    }
}
