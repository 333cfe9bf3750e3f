/*
 * Confirm action for deleting a book command: it closes the dialog, removes the adapter row, then
 * saves the adapter's remaining list as the current book's text commands.
 */
package com.velreno.write.view.project.text_command_list

import android.app.Dialog
import androidx.recyclerview.widget.RecyclerView
import com.velreno.write.common.data.curBook
import com.velreno.write.common.entity.NooyFunction
import com.velreno.write.common.utils.core.BookUtil
import kotlin.jvm.internal.Lambda

class TextCommandEditorViewBindEvents6Delete(
    private val parent: TextCommandEditorViewBindEvents6,
    private val viewHolder: RecyclerView.ViewHolder
) : Lambda<Unit>(1), Function1<Dialog, Unit> {
    override fun invoke(it: Dialog) {
        it.dismiss()
        parent.view.bookTextCommandListView.adapterTextCommand.removeItemAt(viewHolder.adapterPosition)
        // If curBook is null, the method returns here, so the row is already gone from the adapter
        // but nothing is saved.
        BookUtil.saveTextCommandList(
            curBook ?: return ,
            parent.view.bookTextCommandListView.adapterTextCommand.list as ArrayList<NooyFunction>
        )
    }
}
