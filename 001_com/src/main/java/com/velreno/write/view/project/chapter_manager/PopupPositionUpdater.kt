/*
 * Moves the popup so its bottom edge sits at the stored y coordinate.
 */
package com.velreno.write.view.project.chapter_manager

import com.velreno.write.common.view.popup.MenuPopup

class PopupPositionUpdater(private val menuPopup: MenuPopup, private val location: IntArray): Runnable{
    override fun run() {
        menuPopup.update(location[0], location[1] - menuPopup.height)
    }
}
