/*
 * Moves a popup menu so its bottom sits at location's y, keeping x.
 */
package com.velreno.write.view.project.chapter_manager

import com.velreno.write.common.view.popup.MenuPopup

class PopupUpdateRunnable(private val popupMenu: MenuPopup, private val location: IntArray) : Runnable {
    override fun run() {
        popupMenu.update(location[0], location[1] - popupMenu.height)
    }
}
