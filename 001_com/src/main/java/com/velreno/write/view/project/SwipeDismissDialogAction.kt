/*
 * Cancels a swipe delete. Rebinding the swiped position with notifyItemChanged restores the
 * swiped-away row, and then the dialog closes.
 */
package com.velreno.write.view.project

import android.app.Dialog
import androidx.recyclerview.widget.RecyclerView

class SwipeDismissDialogAction(private val owner: FunctionItemTouchCallback, private val viewHolder: RecyclerView.ViewHolder) : ((Dialog) -> Unit) {
    override fun invoke(dialog: Dialog) {
        owner.listView.functionAdapter.notifyItemChanged(viewHolder.adapterPosition)
        dialog.dismiss()
    }
}
