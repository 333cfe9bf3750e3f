/*
 * After a pause, hides both floating widgets in the room activity, otherwise shows the ball.
 */
package com.velreno.write.game

import kotlinx.coroutines.delay

suspend fun tryShowOrHideFloatBall() {
    // Waits 300 ms, so currentActivity is read at that later moment.
    delay(300)
    if (GameManager.currentActivity == GameManager.roomActivity) {
        if (GameManager.floatWindowHelper.isShowing) {
            GameManager.floatWindowHelper.animateHide()
        }
        if (GameManager.floatBallHelper.isShowing) {
            GameManager.floatBallHelper.animateHide()
        }
    } else if (!GameManager.floatBallHelper.isShowing && !GameManager.floatWindowHelper.isShowing) {
        GameManager.floatBallHelper.animateShow()
    }
}
