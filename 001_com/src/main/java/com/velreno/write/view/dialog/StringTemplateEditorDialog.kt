/*
 * Wraps a NooyDialog around an EditText prefilled with template. Cancel closes it. Confirm passes
 * this wrapper and the edited text to the listener set by onConfirm.
 */
package com.velreno.write.view.dialog

import android.content.Context
import android.widget.EditText
import com.velreno.write.common.view.dialog.NooyDialog
import org.jetbrains.anko.dip

/**
 * 编辑文本模板：${} 为光标位置，${@变量(参数)} 为输入时取值的变量
 */
class StringTemplateEditorDialog(context: Context, val template: String) {
    private val dialog = NooyDialog(context)

    private val editText = EditText(context).apply {
        setText(template)
        minLines = 3
    }

    /**
     * Defaults to doing nothing, so confirm has no effect until onConfirm is called.
     */
    private var onConfirmListener: (StringTemplateEditorDialog, String) -> Unit = { _, _ -> }

    init {
        dialog.setTitle("编辑文本模板")
        editText.setPadding(context.dip(12), context.dip(8), context.dip(12), context.dip(8))
        dialog.setContentView(editText)
        dialog.onLeftButtonClick("取消") { it.dismiss() }
        // Confirm does not close the dialog; the listener gets the wrapper so it can call dismiss
        // when done.
        dialog.onRightButtonClick("确定") { onConfirmListener(this, editText.text.toString()) }
    }

    fun show() = dialog.show()

    fun dismiss() = dialog.dismiss()

    fun onConfirm(listener: (StringTemplateEditorDialog, String) -> Unit) {
        onConfirmListener = listener
    }
}
