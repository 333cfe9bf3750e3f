/*
 * Closes the popup window when a menu entry is picked, then hands the click on to the caller's
 * handler.
 */
package com.velreno.write.common.view

import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView

class ShowMenuItemLambda(private val iconColor: Int, private val menuItems: ArrayList<ListMenuView.Entity>, private val popupWindow: PopupWindow, private val onItemClick: (v: RecyclerView, p: Int, item: ListMenuView.Entity) -> Unit
) : Function3<RecyclerView, ListMenuView.Entity, Int, Unit> {
    override fun invoke(recyclerView: RecyclerView, item: ListMenuView.Entity, position: Int) {
        popupWindow.dismiss()
        // The handler takes the position before the item, the reverse of this method's order, so
        // the two arguments are swapped here.
        onItemClick.invoke(recyclerView, position, item)
    }
}
