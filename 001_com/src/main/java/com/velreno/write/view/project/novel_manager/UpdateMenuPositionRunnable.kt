/*
 * Moves a menu popup so that it sits above the stored tool view location, by subtracting its
 * height from the y coordinate.
 */
package com.velreno.write.view.project.novel_manager

import com.velreno.write.common.view.popup.MenuPopup

class UpdateMenuPositionRunnable(private val menuPopup: MenuPopup, private val toolViewLocation: IntArray) : Runnable {
    override fun run() {
        with(menuPopup) {
            update(toolViewLocation[0], toolViewLocation[1] - height)
        }
    }
}
