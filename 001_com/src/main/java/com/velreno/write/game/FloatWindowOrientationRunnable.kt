/*
 * Runnable for orientation changes that repositions the float window, but only while it is
 * showing.
 */
package com.velreno.write.game

/**
 * 屏幕方向改变时，若悬浮窗正在显示则更新其位置
 * */
object FloatWindowOrientationRunnable : Runnable {
    override fun run() {
        if (GameManager.floatWindowHelper.isShowing) GameManager.floatWindowHelper.onOrientationChanged(
            0
        )
    }
}
