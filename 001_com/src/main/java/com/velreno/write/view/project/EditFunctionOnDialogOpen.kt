/*
 * Opens the function-type picker for the function being edited. It builds a list from the shared
 * function pool with an insert-text entry added, shows FunctionTypeSelectDialog, and passes
 * selections to EditFunctionOnSelect. That handler reads and writes this object's refs and list
 * view.
 */
package com.velreno.write.view.project

import android.view.View
import com.velreno.write.common.entity.NooyFunction
import com.velreno.write.common.setting.FunctionSetting
import com.velreno.write.view.dialog.FunctionTypeSelectDialog
import kotlin.jvm.internal.Ref

class EditFunctionOnDialogOpen(
    val listView: ExtFunctionListView,
    val curFunction: Ref.ObjectRef<NooyFunction>,
    val function: NooyFunction,
    val showName: Ref.ObjectRef<String>,
    val insertText: Ref.ObjectRef<String>
) : ((View) -> Unit) {
    override fun invoke(view: View) {
        val funcList = ArrayList<NooyFunction>()
        // 插入文本功能固定放在列表最前面
        funcList.addAll(FunctionSetting.functionPool)
        funcList.add(0, NooyFunction("插入文本", "ic_text_fill", "events/editor/insertToSelection"))

        val dialog = FunctionTypeSelectDialog(listView.context, funcList)
        dialog.show()
        dialog.setOnFunctionSelected(EditFunctionOnSelect(dialog, this))
    }
}
