/*
 * Cancel action for deleting a book command: it closes the dialog and rebinds the row at the
 * holder's position so the adapter redraws it unchanged.
 */
package com.velreno.write.view.project.text_command_list

import android.app.Dialog
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Lambda

class TextCommandEditorViewBindEvents6Cancel(
    private val parent: TextCommandEditorViewBindEvents6,
    private val viewHolder: RecyclerView.ViewHolder
) : Lambda<Unit>(1), Function1<Dialog, Unit> {
    override fun invoke(it: Dialog) {
        it.dismiss()
        parent.view.bookTextCommandListView.adapterTextCommand.notifyItemChanged(viewHolder.adapterPosition)
    }
}
