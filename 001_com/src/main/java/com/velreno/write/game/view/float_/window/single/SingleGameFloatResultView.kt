/*
 * Shows the single-player outcome from GameState.gameResult. The result is read on each attach and
 * not observed, so the text reflects the result at the moment the view was attached. A null result
 * shows a generic game-ended label.
 */
package com.velreno.write.game.view.float_.window.single

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import app.view.setContentLayout
import com.velreno.write.R
import com.velreno.write.game.state.GameState

/**
 * 单机游戏结束后的悬浮窗内容：挑战成功或失败。
 */
class SingleGameFloatResultView : FrameLayout {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    init {
        setContentLayout(R.layout.view_single_game_float_result)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        findViewById<TextView>(R.id.resultTv).text = when (GameState.gameResult?.success) {
            true -> "挑战成功"
            false -> "挑战失败"
            null -> "游戏已结束"
        }
    }
}
