/*
 * Runnable for orientation changes that repositions the float ball, but only while it is showing.
 */
package com.velreno.write.game

/**
 * 屏幕方向改变时，若悬浮球正在显示则更新其位置
 * */
object FloatBallOrientationRunnable : Runnable {
    override fun run() {
        if (GameManager.floatBallHelper.isShowing) GameManager.floatBallHelper.onOrientationChanged(
            0
        )
    }
}
