/*
 * Factory for the float window content view: it builds the view on the application context, has
 * GameManager size it, and wires the minimize button to show the float ball and hide the window.
 */
package com.velreno.write.game

import android.widget.ImageView
import app.view.setOnClickHandler
import com.velreno.write.R
import com.velreno.write.game.view.float_.window.FunnyWriteFloatFrameView

/**
 * 创建悬浮窗内容视图，点击最小化按钮时显示悬浮球并隐藏悬浮窗
 * */
object FloatWindowFrameViewProvider : () -> FunnyWriteFloatFrameView {
    override fun invoke(): FunnyWriteFloatFrameView {
        return FunnyWriteFloatFrameView(GameManager.application).apply {
            // The size is applied while the view is being created, before any caller receives it.
            GameManager.updateFloatWindowSize(this)
            findViewById<ImageView>(R.id.minimizeIv).setOnClickHandler {
                GameManager.floatBallHelper.animateShow()
                GameManager.floatWindowHelper.animateHide()
            }
        }
    }
}
