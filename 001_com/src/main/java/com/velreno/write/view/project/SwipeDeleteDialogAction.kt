/*
 * Confirms a swipe delete. It removes the swiped entry from functionList, saves the list to the
 * book, removes the row from the adapter, and refreshes padding once the list is empty.
 */
package com.velreno.write.view.project

import android.app.Dialog
import androidx.recyclerview.widget.RecyclerView
import com.velreno.write.common.utils.core.BookUtil

class SwipeDeleteDialogAction(private val owner: FunctionItemTouchCallback, private val viewHolder: RecyclerView.ViewHolder) : ((Dialog) -> Unit) {
    override fun invoke(dialog: Dialog) {
        // With no book set, nothing is removed and the dialog stays open.
        owner.listView.book?.let {
            owner.listView.functionList.removeAt(viewHolder.adapterPosition)
            BookUtil.saveExtFunctionList(it, owner.listView.functionList)
            owner.listView.functionAdapter.removeItemAt(viewHolder.adapterPosition)
            if (owner.listView.functionList.isEmpty()) {
                owner.listView.refreshPadding()
            }
            dialog.dismiss()
        }
    }
}
