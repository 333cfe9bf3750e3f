/*
 * Asks the user to confirm deleting a global text command. Invoking it with a ViewHolder opens a
 * dialog whose cancel and confirm actions both get this object and that ViewHolder.
 */
package com.velreno.write.view.project.text_command_list

import androidx.recyclerview.widget.RecyclerView
import com.velreno.write.common.view.dialog.NooyDialog
import kotlin.jvm.internal.Lambda

class TextCommandEditorViewBindEvents5(
    val view: TextCommandEditorView
) : Lambda<Unit>(2), Function2<RecyclerView.ViewHolder, Int, Unit> {
    /**
     * The Int argument is never used; only the holder's position matters.
     */
    override fun invoke(viewHolder: RecyclerView.ViewHolder, i: Int) {
        NooyDialog.showMessage(
            view.context,
            "提示",
            "您真的要删除这个文本指令吗？", "取消",
            TextCommandEditorViewBindEvents5Cancel(this, viewHolder),
            "确定",
            TextCommandEditorViewBindEvents5Delete(this, viewHolder)
        )
    }
}
