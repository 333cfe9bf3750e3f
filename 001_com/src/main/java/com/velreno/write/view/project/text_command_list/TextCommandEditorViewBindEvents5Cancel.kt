/*
 * Cancel action for deleting a global command: it closes the dialog and leaves the command in
 * place.
 */
package com.velreno.write.view.project.text_command_list

import android.app.Dialog
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Lambda

class TextCommandEditorViewBindEvents5Cancel(
    private val parent: TextCommandEditorViewBindEvents5,
    private val viewHolder: RecyclerView.ViewHolder
) : Lambda<Unit>(1), Function1<Dialog, Unit> {
    override fun invoke(it: Dialog) {
        it.dismiss()
        // Rebinds the row at the holder's current position so the adapter redraws it unchanged.
        parent.view.globalTextCommandListView.adapterTextCommand.notifyItemChanged(viewHolder.adapterPosition)
    }
}
