package com.velreno.write.view.project.chapter_manager

import com.velreno.write.common.view.popup.MenuPopup

/**
 * Moves the popup menu so that it sits above the given location.
 */
class ChapterManagerViewExportGroup2(
    private val popupMenu: MenuPopup,
    private val location: IntArray
) : Runnable {
    override fun run() {
        // Subtracting the popup height puts its bottom edge at the location's y.
        popupMenu.update(location[0], location[1] - popupMenu.height)
    }
}
