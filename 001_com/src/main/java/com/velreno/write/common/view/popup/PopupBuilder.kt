/*
 * watchView records the raw screen coordinates of each ACTION_DOWN on the view. showPopupMenu
 * opens the popup at the latest ones, or at (0, 0) if the view has not been touched yet.
 */
package com.velreno.write.common.view.popup

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import razerdp.basepopup.BasePopupWindow

/**
 * Opens popups where the watched view was last touched.
 */
class PopupBuilder {
    private var touchX = 0
    private var touchY = 0

    @SuppressLint("ClickableViewAccessibility")
    fun watchView(view: View) {
        view.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                touchX = event.rawX.toInt()
                touchY = event.rawY.toInt()
            }
            // Returning false keeps the view's normal click and long-click handling working.
            false
        }
    }

    fun showPopupMenu(popup: BasePopupWindow) {
        popup.showPopupWindow(touchX, touchY)
    }
}
