/*
 * Applies the function chosen in the type picker to the function being edited. It stores the
 * choice in the opener's curFunction ref and copies its funCode onto the edited function. It then
 * refreshes the list view's name and layout. When switching to or from the insert-text type, it
 * moves text between the editor's name and insert-value fields and the opener's showName and
 * insertText refs.
 */
package com.velreno.write.view.project

import android.widget.EditText
import com.velreno.write.R
import com.velreno.write.common.entity.NooyFunction
import com.velreno.write.view.dialog.FunctionTypeSelectDialog

class EditFunctionOnSelect(
    private val dialog: FunctionTypeSelectDialog,
    private val opener: EditFunctionOnDialogOpen
) : ((NooyFunction, Int) -> Unit) {
    override fun invoke(func: NooyFunction, pos: Int) {
        opener.curFunction.element = func
        val funCode = opener.curFunction.element.funCode
        // Choosing the same code only updates curFunction, which was already set above, and closes
        // the picker.
        if (opener.function.funCode == funCode) {
            dialog.dismiss()
            return
        }
        // The old code is kept so the branch below can tell whether the editor is leaving
        // insert-text mode.
        val preFunCode = opener.function.funCode
        opener.function.funCode = funCode
        opener.listView.refreshFunctionName(opener.curFunction.element)
        opener.listView.refreshFunctionLayout(opener.curFunction.element)

        // 如果是插入文本功能，该功能需要单独适配
        if (funCode == "events/editor/insertToSelection") {
            val nameEt = opener.listView.functionEditorView.findViewById<EditText>(R.id.inputShowName)
            nameEt.setText(opener.showName.element)

            val contentEt = opener.listView.functionEditorView.findViewById<EditText>(R.id.insertValueEt)
            contentEt.setText(opener.insertText.element)
        } else if (preFunCode == "events/editor/insertToSelection") {
            opener.showName.element = opener.listView.functionEditorView.findViewById<EditText>(R.id.inputShowName).text.toString()
            opener.insertText.element = opener.listView.functionEditorView.findViewById<EditText>(R.id.insertValueEt).text.toString()

        }
        dialog.dismiss()
    }
}
