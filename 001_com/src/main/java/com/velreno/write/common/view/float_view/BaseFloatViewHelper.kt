/*
 * Subclasses supply the view through onCreateView; it is created on first access and passed
 * through the onViewCreated hook. show adds it to the WindowManager the first time and afterwards
 * only moves it. hide removes it. isAdded records which of these happened, so neither runs twice.
 * enableDrag, installed on a view by a subclass, updates curX/curY from finger movement and pushes
 * them through updateViewPosition.
 */
package com.velreno.write.common.view.float_view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import kotlin.math.roundToInt

/**
 * Shows a view in a window of its own above other apps (overlay permission) at curX/curY.
 */
abstract class BaseFloatViewHelper(val context: Context) {
    val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    val layoutParam = WindowManager.LayoutParams().apply {
        @Suppress("DEPRECATION")
        type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        else
            WindowManager.LayoutParams.TYPE_PHONE
        format = PixelFormat.TRANSLUCENT
        // The window is not focusable, so key input keeps going to the app behind it.
        flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        // With TOP|START gravity, x and y are offsets from the screen's top-left corner.
        gravity = Gravity.TOP or Gravity.START
        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
    }

    var curX = 0
    var curY = 0
    var downX = 0f
    var downY = 0f

    private var isAdded = false

    /**
     * The view is created once, after the subclass is constructed, and the same instance is reused
     * across hide and show.
     */
    val view: View by lazy {
        onCreateView(context).apply { onViewCreated() }
    }

    open val isShowing: Boolean
        get() = isAdded

    abstract fun onCreateView(context: Context): View

    open fun View.onViewCreated() {
    }

    open fun show(x: Int = curX, y: Int = curY) {
        curX = x
        curY = y
        if (isAdded) {
            updateViewPosition()
            return
        }
        layoutParam.x = curX
        layoutParam.y = curY
        windowManager.addView(view, layoutParam)
        isAdded = true
    }

    open fun hide() {
        if (!isAdded) return
        windowManager.removeView(view)
        isAdded = false
    }

    open fun updateViewPosition() {
        layoutParam.x = curX
        layoutParam.y = curY
        if (isAdded) windowManager.updateViewLayout(view, layoutParam)
    }

    /**
     * Moves the window with the finger.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun View.enableDrag() {
        setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.rawX
                    downY = event.rawY
                }
                MotionEvent.ACTION_MOVE -> {
                    // Only the movement since the last event is added, and then the reference
                    // point moves on. For example, down at rawX 100, then moves to 110 and 115,
                    // add 10 and then 5.
                    curX += (event.rawX - downX).roundToInt()
                    curY += (event.rawY - downY).roundToInt()
                    downX = event.rawX
                    downY = event.rawY
                    updateViewPosition()
                }
            }
            // Returning false leaves the event for the view's own click handling.
            false
        }
    }
}
