/*
 * Confirm action for deleting a global command: it closes the dialog, removes the command from the
 * settings and saves them, then drops its adapter row.
 */
package com.velreno.write.view.project.text_command_list

import android.app.Dialog
import androidx.recyclerview.widget.RecyclerView
import com.velreno.write.common.setting.TextCommandSetting
import kotlin.jvm.internal.Lambda

class TextCommandEditorViewBindEvents5Delete(
    private val parent: TextCommandEditorViewBindEvents5,
    private val viewHolder: RecyclerView.ViewHolder
) : Lambda<Unit>(1), Function1<Dialog, Unit> {
    override fun invoke(it: Dialog) {
        it.dismiss()
        // Both removals use the holder's position, so the settings list and the adapter must keep
        // commands in the same order.
        TextCommandSetting.globalCommands.removeAt(viewHolder.adapterPosition)
        TextCommandSetting.save()
        parent.view.globalTextCommandListView.adapterTextCommand.removeItemAt(viewHolder.adapterPosition)
    }
}
