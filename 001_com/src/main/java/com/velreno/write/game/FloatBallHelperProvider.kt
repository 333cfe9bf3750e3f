/*
 * Factory that builds the float ball helper on the application context; tapping the ball hides it
 * and shows the float window, both through GameManager's shared instances.
 */
package com.velreno.write.game

import com.velreno.write.game.view.float_.ball.FloatBallHelper

/**
 * 创建悬浮球助手，点击悬浮球时隐藏悬浮球并显示悬浮窗
 * */
object FloatBallHelperProvider : () -> FloatBallHelper {
    override fun invoke(): FloatBallHelper {
        return FloatBallHelper(GameManager.application).apply {
            onClick {
                GameManager.floatBallHelper.animateHide()
                GameManager.floatWindowHelper.animateShow()
            }
        }
    }
}
