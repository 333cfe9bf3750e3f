/*
 * Builds and shows a popup listing the book's volumes in the order the list currently displays
 * them, with the open volume marked active. Each item hands its click to a
 * PlotListViewGroupMenuItem, which gets its position, this menu, the book and the active position.
 */
package com.velreno.write.view.project.plot

import android.graphics.Rect
import android.view.View
import android.widget.TextView
import com.velreno.write.R
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.modal.menu.MenuItem
import com.velreno.write.common.view.popup.MenuPopup
import org.jetbrains.anko.dimen

class PlotListViewGroupMenu(val view: PlotListView) : (@ParameterName("it") View) -> Unit {
    override fun invoke(it: View) {
        val book = view.book ?: return
        // The children are copied before reversing, so the book's own list keeps its order.
        val volumes = book.children.let { list ->
            ArrayList(list).apply {
                if (view.isChapterListReversed) {
                    reverse()
                }
            }
        }
        // Maps groupIndex into displayed order: with 5 volumes reversed, groupIndex 1 becomes
        // position 3.
        val header = if (view.isChapterListReversed) {
            volumes.lastIndex - view.groupIndex
        } else {
            view.groupIndex
        }
        val vml = volumes.mapIndexed { index, node ->
            MenuItem(
                node.name ?: "未命名",
                isActive = (header == index),
                onClick = PlotListViewGroupMenuItem(index, this, book, header)
            )
        }
        val menu = MenuPopup(view.context, vml)
        val rt = Rect()
        view.findViewById<TextView>(R.id.groupName).getGlobalVisibleRect(rt)
        // Caps the popup to the screen space below the group name label, minus the navigation bar.
        menu.maxHeight = view.resources.displayMetrics.heightPixels - rt.bottom - BaseActivity.navigationBarHeight
        menu.offsetY = view.context.dimen(R.dimen.contentMargin)
        menu.showPopupWindow(view.findViewById<TextView>(R.id.groupName))
        // Same position as header, so the active volume scrolls into view.
        menu.scrollToPosition(
            if (view.isChapterListReversed) {
                volumes.lastIndex - view.groupIndex
            } else {
                view.groupIndex
            }
        )
    }
}
