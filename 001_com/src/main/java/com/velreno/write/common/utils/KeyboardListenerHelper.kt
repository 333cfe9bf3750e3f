package com.velreno.write.common.utils

import android.app.Activity
import android.graphics.Rect
import android.view.ViewTreeObserver

/**
 * Tells whether the soft keyboard is open, and how tall it is, from the visible part of the
 * activity's window.
 */
class KeyboardListenerHelper(private val activity: Activity) {
    private var listener: (isOpen: Boolean, keyboardHeight: Int) -> Unit = { _, _ -> }
    private var lastKeyboardHeight = 0

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val decorView = activity.window.decorView
        val rect = Rect()
        decorView.getWindowVisibleDisplayFrame(rect)
        val keyboardHeight = decorView.rootView.height - rect.bottom
        // Less than a seventh of the screen is taken for the navigation bar, not a keyboard
        val height = if (keyboardHeight > decorView.rootView.height / 7) keyboardHeight else 0
        if (height != lastKeyboardHeight) {
            lastKeyboardHeight = height
            listener(height > 0, height)
        }
    }

    init {
        activity.window.decorView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    fun removeOnKeyboardListener() {
        activity.window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }

    fun setKeyboardListener(listener: (isOpen: Boolean, keyboardHeight: Int) -> Unit) {
        this.listener = listener
    }
}
