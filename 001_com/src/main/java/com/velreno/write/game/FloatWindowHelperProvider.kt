/*
 * Builds the float window helper on the application context and sets GameManager's shared frame
 * view as its content.
 */
package com.velreno.write.game

import com.velreno.write.game.view.float_.window.FloatWindowHelper

/**
 * 创建悬浮窗助手，并设置悬浮窗内容视图
 * */
object FloatWindowHelperProvider : () -> FloatWindowHelper {
    override fun invoke(): FloatWindowHelper {
        return FloatWindowHelper(GameManager.application).apply {
            setContentView(GameManager.floatWindowFrameView)
        }
    }
}
