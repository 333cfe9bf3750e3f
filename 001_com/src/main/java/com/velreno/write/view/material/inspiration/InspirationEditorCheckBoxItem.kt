/*
 * Builds the toolbar entry that turns the current line into a checkbox list item, or back again. A
 * tap reads the list format and applies unchecked when the line is not yet a checkbox. Otherwise
 * it removes the list format, and in both cases it stores the result on checkBoxItem.
 */
package com.velreno.write.view.material.inspiration

import app.view.loadDrawableRes
import com.velreno.quill.view.QuillEditText
import com.velreno.write.R
import com.velreno.write.common.modal.ToolItem

/**
 * 功能描述：添加勾选框
 **/
class InspirationEditorCheckBoxItem(private val editor: InspirationEditor) : () -> ToolItem {
    override fun invoke(): ToolItem {
        return ToolItem(
            name = "选择框",
            icon = editor.loadDrawableRes(R.drawable.ic_check_box),
            callback = {
                var isActive = false
                val formats = editor.findViewById<QuillEditText>(R.id.quillEditor).getFormats()
                if (formats["list"] != "checked" && formats["list"] != "unchecked") {
                    // A new checkbox always starts unchecked, and any other list value is replaced
                    // as well.
                    editor.findViewById<QuillEditText>(R.id.quillEditor).format("list", "unchecked")
                    editor.refreshToolStatus()
                    isActive = true
                } else {
                    editor.findViewById<QuillEditText>(R.id.quillEditor).format("list", false)
                }
                editor.checkBoxItem.isActive = isActive
            })
    }
}
