/*
 * Provides a dialog for editing a text command that is bound to either a plain insert-text action
 * or a function picked from FunctionSetting.functionPool. Assigning commandFunction stores its
 * clone() and calls refresh, which fills the inputs and shows or hides the insert-text section.
 * Toolbar buttons and a TextWatcher on insertValueEt handle the "${...}" template syntax. Confirm
 * copies the inputs back into commandFunction and passes it to the onConfirm listener.
 */
package com.velreno.write.view.dialog

import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import app.view.setGone
import app.view.setOnClickHandler
import app.view.setVisible
import com.velreno.write.R
import com.velreno.write.common.entity.NooyFunction
import com.velreno.write.common.setting.FunctionSetting
import com.velreno.write.common.utils.core.StringVar
import com.velreno.write.common.view.dialog.NooyDialog
import kotlinx.android.synthetic.main.dialog_text_command_editor.*
import org.jetbrains.anko.dip

class TextCommandEditorDialog(context: Context) : Dialog(context, R.style.NooyDialogStyle) {
    var commandFunction: NooyFunction = NooyFunction()
        set(value) {
            // Because refresh runs here, set isCreate before assigning this property if the inputs
            // should start empty.
            field = value.clone()
            refresh()
        }

    var isCreate = false

    init {
        setContentView(R.layout.dialog_text_command_editor)
        // Adds 28dp of padding on all four sides of the window's decor view.
        window?.decorView?.setPadding(context.dip(28), context.dip(28), context.dip(28), context.dip(28))
        bindEvents()
    }

    fun bindEvents() {
        // 大空格处理
        insertTextBigSpaceIv.setOnClickHandler {
            // A negative selection index means the field has no cursor, so nothing is inserted.
            val start = insertValueEt.selectionStart
            val end = insertValueEt.selectionEnd
            if (start >= 0 && end >= 0) {
                insertValueEt.text.replace(start, end, "　")
            }
        }
        insertTextTemplateIv.setOnClickHandler {
            val start = insertValueEt.selectionStart
            val end = insertValueEt.selectionEnd
            if (start >= 0 && end >= 0) {
                insertValueEt.text.replace(start, end, "\${}")
                // Puts the cursor between the braces: inserting at start 5 gives "${}" at 5..7,
                // and the cursor lands at 7.
                insertValueEt.setSelection(start + 2)
            }
        }
        insertTextConditionIv.setOnClickHandler {
            editCondition()
        }
        insertTextFunIv.setOnClickHandler {
            NooyDialog.showListMenu(context, "选择变量", 0, 0,
                StringVar.nameAndVarMap.keys.toList()) { t, _ ->
                val keyword = StringVar.nameAndVarMap[t]
                val start = insertValueEt.selectionStart
                val end = insertValueEt.selectionEnd
                val text = insertValueEt.text
                println("selectionStart:$start")
                // If the selection is out of range, the placeholder is appended at the end of the
                // text.
                if (start < 0 || text.length < start || end < 0 || text.length < end) {
                    text.insert(text.length, "\${$keyword}")
                } else if (end < text.length && text[end] == '}' && start - 2 >= 0 && text[start - 1] == '{' && text[start - 2] == '$') {
                    text.replace(start, end, keyword)
                } else {
                    text.replace(start, end, "\${$keyword}")
                }
            }
        }

        insertValueEt.addTextChangedListener(object : TextWatcher {
            var lastText = ""
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Saves the text before the edit so that onTextChanged can inspect the character
                // that was removed.
                lastText = s?.toString() ?: ""
            }

            // Handles only the deletion of a single character (before 1, count 0). The delete
            // below changes more than one character, so the watcher call it triggers returns
            // early.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //向前一个空格--> 代表删除事件
                if (before != 1 || count != 0) return
                //判断前一个词是不是定义的模版
                if (lastText.length <= start - 1 || start - 1 < 0) return
                // For a one-character deletion, start is the index of the removed character, so
                // the check only continues when a '}' was deleted.
                if (lastText[start] != '}') return
                // Scans back to the nearest '{'. A '}' found first ends the scan, so only the
                // innermost template is affected. For "a${x}" with the '}' at 4 deleted, '{' is
                // found at 2 with '$' at 1, and delete(1, 4) leaves "a".
                for (i in start - 1 downTo 0) {
                    val c = lastText[i]
                    when (c) {
                        '}' -> return
                        '{' -> {
                            if (i - 1 >= 0 && lastText.length > i - 1 && lastText[i - 1] == '$') {
                                //可以删除
                                insertValueEt.text.delete(i - 1, start)
                                return
                            }
                        }
                    }
                }
            }

        })
        // 添加功能
        var showName = if (commandFunction.funCode == "events/editor/insertToSelection") commandFunction.title else ""
        var insertText = ""
        functionNameRoot.setOnClickHandler {
            val functions = arrayListOf<NooyFunction>().also {
                it += FunctionSetting.functionPool
                // Puts the insert-text entry first, ahead of the pooled functions.
                it.add(0, NooyFunction("插入文本", "ic_text_fill", "events/editor/insertToSelection"))
            }
            val dialog = FunctionTypeSelectDialog(context, functions)
            dialog.show()

            dialog.onFunctionSelected = onSelected@{ nooyFunction, _ ->
                // 判断是否选中的是当前功能
                val selectedFun = nooyFunction.funCode
                // Choosing the current function changes nothing and only closes the picker.
                if (commandFunction.funCode == selectedFun) {
                    dialog.dismiss()
                    return@onSelected
                }

                // 记录上一次的功能
                val lastFun = commandFunction.funCode

                // 先修改命令的功能本身
                commandFunction.apply {
                    funCode = selectedFun
                    icon = nooyFunction.icon
                    title = nooyFunction.title
                    params.clear()
                    params.putAll(nooyFunction.params)
                }

                refreshFunctionName(nooyFunction)
                refreshFunctionLayout(nooyFunction)

                if (selectedFun == "events/editor/insertToSelection") {
                    // 当设置为插入文本
                    inputShowName.apply {
                        // Restores the name and text that were stashed when the user last switched
                        // away from insert-text.
                        setText(showName)
                    }
                    insertValueEt.apply {
                        setText(insertText)
                    }
                } else if (lastFun == "events/editor/insertToSelection") {
                    // 当从插入文本进行其他转换时

                    showName = inputShowName.text.toString()
                    insertText = insertValueEt.text.toString()
                }

                dialog.dismiss()
            }
        }
        dialogCloseButton.setOnClickHandler {
            dismiss()
        }
        confirmButton.setOnClickHandler {
            // 开始汇总所有的输入
            commandFunction.params["inputCode"] = inputCodeEt.text.toString()
            if (commandFunction.funCode == "events/editor/insertToSelection") {
                commandFunction.params["text"] = insertValueEt.text.toString()
                commandFunction.title = inputShowName.text.toString()
                commandFunction.icon = ""
            }
            // Confirm does not dismiss the dialog; the listener receives it and can close it.
            onConfirmListener.invoke(this@TextCommandEditorDialog, commandFunction)
        }
    }

    fun editCondition() {
        // Opens a separate editor on the current text, and its confirmed result replaces the whole
        // field.
        val dialog = StringTemplateEditorDialog(
            context,
            insertValueEt.text.toString()
        )
        dialog.show()
        dialog.onConfirm { _, t ->
            dialog.dismiss()
            insertValueEt.setText(t)
        }
    }

    private var onConfirmListener: (TextCommandEditorDialog, NooyFunction) -> Unit = { _, _ -> }

    fun onConfirm(listener: (TextCommandEditorDialog, NooyFunction) -> Unit) {
        this.onConfirmListener = listener
    }

    fun refresh() {
        val ins = commandFunction.funCode == "events/editor/insertToSelection"
        val functionName = if (ins) "插入文本" else commandFunction.title
        val inputCode = commandFunction.params["inputCode"] as String? ?: ""
        val title = commandFunction.title
        val insertText = commandFunction.params["text"] as String? ?: ""
        this.functionName.apply {
            text = functionName
        }
        inputCodeEt.apply {
            // When isCreate is true, all three inputs are cleared and the stored values are
            // ignored.
            setText(if (isCreate) "" else inputCode)
        }
        inputShowName.apply {
            setText(if (isCreate) "" else title)
        }
        insertValueEt.apply {
            setText(if (isCreate) "" else insertText)
        }
        refreshFunctionLayout(commandFunction)
        // This runs after functionName has been set above, so its label is the one that ends up on
        // screen.
        refreshFunctionName(commandFunction)
    }

    fun refreshFunctionLayout(func: NooyFunction) {
        if (func.funCode == "events/editor/insertToSelection") {
            inputFunctionRoot.setVisible()
        } else {
            inputFunctionRoot.setGone()
        }
    }

    fun refreshFunctionName(func: NooyFunction) {
        val name = if (func.funCode == "events/editor/insertToSelection") "插入文字" else func.title
        functionName.setText(name)
    }
}
