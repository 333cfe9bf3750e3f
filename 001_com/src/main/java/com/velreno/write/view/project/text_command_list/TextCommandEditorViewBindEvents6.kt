/*
 * Asks the user to confirm deleting a text command from the current book's list. Its cancel and
 * delete actions reach the book list view through this object's view.
 */
package com.velreno.write.view.project.text_command_list

import androidx.recyclerview.widget.RecyclerView
import com.velreno.write.common.view.dialog.NooyDialog
import kotlin.jvm.internal.Lambda

class TextCommandEditorViewBindEvents6(
    val view: TextCommandEditorView
) : Lambda<Unit>(2), Function2<RecyclerView.ViewHolder, Int, Unit> {
    override fun invoke(viewHolder: RecyclerView.ViewHolder, i: Int) {
        NooyDialog.showMessage(
            view.context, "提示",
            "您真的要删除这个文本指令吗？", "取消", TextCommandEditorViewBindEvents6Cancel(this, viewHolder), "确定",
            TextCommandEditorViewBindEvents6Delete(this, viewHolder)
        )
    }
}
