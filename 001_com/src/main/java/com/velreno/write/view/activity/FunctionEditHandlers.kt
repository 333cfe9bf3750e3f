/*
 * Each factory closes over the editor view and looks up the EditText insertValueEt on every call,
 * then edits its current selection. The insertion handlers and the text watcher together treat
 * "${...}" as a single variable token. functionNameClickHandler changes the function being edited.
 * While another function is selected, it keeps the insert-text name and value in Ref holders owned
 * by the caller.
 */
package com.velreno.write.view.activity

import android.app.Dialog
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.velreno.write.R
import com.velreno.write.common.entity.NooyFunction
import com.velreno.write.common.setting.FunctionSetting
import com.velreno.write.common.utils.core.StringVar
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.view.dialog.FunctionTypeSelectDialog
import kotlin.jvm.internal.Ref

// 功能编辑框中各按钮的处理，功能栏编辑和快捷输入编辑共用

internal val deleteCancelHandler: (Dialog) -> Unit = { it.dismiss() }

internal val recoveryCancelHandler: (Dialog) -> Unit = { it.dismiss() }

internal fun closeDialogHandler(dialog: Dialog): (View) -> Unit = { dialog.dismiss() }

/**
 * 大空格：以全角空格替换选中的文字
 */
internal fun insertBigSpaceHandler(editorView: View): (View) -> Unit = {
    val input = editorView.findViewById<EditText>(R.id.insertValueEt)
    val start = input.selectionStart
    val end = input.selectionEnd
    if (start >= 0 && end >= 0) input.text.replace(start, end, "　")
}

/**
 * 光标位置：插入 ${}，输入后光标停在这里
 */
internal fun insertTemplateHandler(editorView: View): (View) -> Unit = {
    val input = editorView.findViewById<EditText>(R.id.insertValueEt)
    val start = input.selectionStart
    val end = input.selectionEnd
    if (start >= 0 && end >= 0) {
        input.text.replace(start, end, "\${}")
        // start + 2 puts the cursor between the braces. For example, with the cursor at 5, "${}"
        // fills positions 5 to 7 and the cursor lands at 7, before '}'.
        input.setSelection(start + 2)
    }
}

/**
 * 变量：选择一个输入时取值的变量
 */
internal fun insertFunctionHandler(editorView: View, host: Any): (View) -> Unit = {
    NooyDialog.showListMenu(editorView.context, "选择变量", items = StringVar.nameAndVarMap.keys.toList()) { name, _ ->
        val keyword = StringVar.nameAndVarMap[name]
        val input = editorView.findViewById<EditText>(R.id.insertValueEt)
        val start = input.selectionStart
        val end = input.selectionEnd
        val text = input.text
        // If the selection lies outside the text (negative when the field has none, or past its
        // end), the variable is appended at the end instead.
        if (start < 0 || end < 0 || start > text.length || end > text.length) {
            text.insert(text.length, "\${$keyword}")
        } else {
            text.replace(start, end, "\${$keyword}")
        }
    }
}

/**
 * 删除变量的右括号时删除整个变量
 */
internal fun insertValueWatcher(editorView: View): TextWatcher = object : TextWatcher {
    // Snapshot of the text taken before each change, because onTextChanged only sees the new text.
    var lastText = ""

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        lastText = s?.toString() ?: ""
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Only a one-character deletion with nothing inserted is handled, as from a backspace
        // press. The delete call below re-enters this watcher with before > 1 and stops at this
        // check.
        if (before != 1 || count != 0) return
        if (start >= lastText.length || lastText[start] != '}') return
        // Scans left from the removed brace. Finding another '}' first means the brace did not
        // close a variable, as when deleting the second '}' of "${a}}". A '{' preceded by '$'
        // marks the start of the token to remove.
        for (i in start - 1 downTo 0) {
            when (lastText[i]) {
                '}' -> return
                '{' -> {
                    if (i - 1 >= 0 && lastText[i - 1] == '$') {
                        // Example: deleting '}' at 7 in "a${name}b" leaves "a${nameb". The '{' is
                        // at 2, so delete(1, 7) removes "${name" and leaves "ab".
                        editorView.findViewById<EditText>(R.id.insertValueEt).text.delete(i - 1, start)
                    }
                    return
                }
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }
}

/**
 * 选择功能：切换到别的功能时记下输入文字的名称和内容，切回时恢复
 */
internal fun functionNameClickHandler(
    activity: FunctionEditActivity,
    curFunction: Ref.ObjectRef<NooyFunction>,
    function: NooyFunction,
    insertTitle: Ref.ObjectRef<String>,
    inputCache: Ref.ObjectRef<String>
): (View) -> Unit = {
    val functions = arrayListOf<NooyFunction>().apply {
        addAll(FunctionSetting.functionPool)
        // The insert-text entry is not part of the pool and is placed first in the list.
        add(0, NooyFunction("插入文本", "ic_text_fill", "events/editor/insertToSelection"))
    }
    val dialog = FunctionTypeSelectDialog(activity, functions)
    dialog.show()
    dialog.setOnFunctionSelected { selected, _ ->
        if (function.funCode == selected.funCode) {
            dialog.dismiss()
            return@setOnFunctionSelected
        }
        curFunction.element = selected
        // Read before the next line overwrites funCode, because the caching branch below needs the
        // old value.
        val lastFunCode = function.funCode
        function.funCode = selected.funCode
        activity.refreshFunctionName(selected)
        activity.refreshFunctionLayout(selected)
        val nameEt = activity.functionEditorView.findViewById<EditText>(R.id.inputShowName)
        val valueEt = activity.functionEditorView.findViewById<EditText>(R.id.insertValueEt)
        // Switching to insert-text restores the cached name and value, and switching away from it
        // caches what was typed, so switching away and back keeps the input. Switching between two
        // other functions touches neither cache.
        if (selected.funCode == "events/editor/insertToSelection") {
            nameEt.setText(insertTitle.element)
            valueEt.setText(inputCache.element)
        } else if (lastFunCode == "events/editor/insertToSelection") {
            insertTitle.element = nameEt.text.toString()
            inputCache.element = valueEt.text.toString()
        }
        dialog.dismiss()
    }
}
