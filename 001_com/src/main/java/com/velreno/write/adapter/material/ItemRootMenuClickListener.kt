/*
 * Shows a popup menu when a material row is long-pressed. It has four entries, and each dispatches
 * a router event carrying the row's item and its bind-time position. The menu opens above the row
 * when the row's visible bottom edge is within 150 dp of the screen bottom, and below it
 * otherwise.
 */
package com.velreno.write.adapter.material

import android.graphics.Rect
import android.view.Gravity
import android.view.View
import com.velreno.router.Router
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.modal.menu.MenuItem
import com.velreno.write.common.view.popup.MenuPopup
import com.velreno.write.common.view.popup.PopupBuilder
import org.jetbrains.anko.dip

class ItemRootMenuClickListener(val adapter: AdapterMaterial, val view: View, val builder: PopupBuilder, val item: NooyFile, val position: Int) : (View) -> Boolean {
    override fun invoke(it: View): Boolean {
        val rect = Rect()
        view.getGlobalVisibleRect(rect)
        val menuList = listOf(
            MenuItem("重命名") {
                Router.dispatchEvent("event/material/rename", data = mapOf("item" to item, "position" to position))
            },
            MenuItem("详情") {
                Router.dispatchEvent("event/material/info", data = mapOf("item" to item, "position" to position))
            },
            MenuItem("移动") {
                // Unlike the other entries, the move event carries item.virtualFile rather than
                // the NooyFile itself.
                Router.dispatchEvent("event/material/clip", data = mapOf("item" to item.virtualFile, "position" to position))
            },
            MenuItem("删除") {
                Router.dispatchEvent("event/material/delete", data = mapOf("item" to item, "position" to position))
            }
        )
        // 条目靠近屏幕底部时向上弹出菜单
        val popupGravity = if (rect.bottom > view.resources.displayMetrics.heightPixels - view.context.dip(150)) Gravity.TOP else Gravity.BOTTOM
        val menuPop = MenuPopup(adapter.context, menuList, popupGravity).apply {
            // This repeats the threshold test used for popupGravity. For example, a 2000 px screen
            // at density 3 gives a threshold of 2000 − 450 = 1550, so a row ending at 1600 opens
            // the menu upward with auto-location enabled.
            if (rect.bottom > view.resources.displayMetrics.heightPixels - view.context.dip(150)) {
                setPopupGravity(Gravity.TOP)
                setAutoLocatePopup(true)
            }
        }
        builder.showPopupMenu(menuPop)
        // Returning true consumes the long press, so a normal click is not also delivered for the
        // same touch.
        return true
    }
}
