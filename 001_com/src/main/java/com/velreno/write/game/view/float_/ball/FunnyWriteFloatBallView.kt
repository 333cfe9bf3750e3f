/*
 * A floating ball whose text follows GameState. When the room status is 2 it shows the player's
 * own count, when it is 1 it shows a waiting label, and for any other status, including no room,
 * it shows the finished label. Router registration and the myCount observer are added on attach
 * and removed on detach, so the view reacts only while it is in a window. The finished route event
 * writes the finished label directly, without checking status.
 */
package com.velreno.write.game.view.float_.ball

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import app.view.setContentLayout
import com.syvafen.write.im.entity.game.GameResult
import com.velreno.easylivedata.observe
import com.velreno.easylivedata.removeObserver
import com.velreno.router.RouteCore
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.write.R
import com.velreno.write.game.state.GameState

/**
 * 悬浮球：显示自己本局写下的字数，游戏结束后显示“结束”。
 */
class FunnyWriteFloatBallView : FrameLayout {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private val countObserver = Observer<Int> { refresh() }

    init {
        setContentLayout(R.layout.view_funny_write_float_ball)
    }

    private fun refresh() {
        findViewById<TextView>(R.id.floatBallValueTv).text = when (GameState.roomInfo?.status) {
            2 -> "${GameState.myCount}字"
            1 -> "等待"
            else -> "结束"
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Router.register(this)
        GameState::myCount.observe(countObserver)
        // Called right after observing, so the text matches the current state without waiting for
        // a change.
        refresh()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Paired with the Router.register call in onAttachedToWindow, so an attach followed by a
        // detach leaves no registration behind.
        RouteCore.destroyObject(this)
        GameState::myCount.removeObserver(countObserver)
    }

    @OnRouteEvent(eventName = "events/game/onFinished")
    fun onGameFinish(result: GameResult) {
        findViewById<TextView>(R.id.floatBallValueTv).text = "结束"
    }
}
