/*
 * Shows the running timer from WriteTimerManager's state and lets the user pause, resume or stop
 * it. While attached to a window it redraws the time and count every 500 ms.
 */
package com.velreno.write.write_timer.view

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import app.view.setContentLayout
import app.view.setOnClickHandler
import com.velreno.write.R
import com.velreno.write.write_timer.WriteTimerManager

/**
 * 计时中：时长、字数，暂停或继续，停止
 */
class WriteTimerWindowRunningView(context: Context) : FrameLayout(context) {
    /**
     * Reposts itself after 500 ms; the loop starts on attach and is removed on detach, so a
     * detached view stops refreshing.
     */
    private val refreshRunnable = object : Runnable {
        override fun run() {
            refresh()
            postDelayed(this, 500)
        }
    }

    init {
        setContentLayout(R.layout.view_write_timer_running)
        findViewById<TextView>(R.id.timerPauseTv).setOnClickHandler {
            // The button text is updated by refreshPauseStatus, not by this handler.
            if (WriteTimerManager.paused) WriteTimerManager.resume() else WriteTimerManager.pause()
        }
        findViewById<TextView>(R.id.timerStopTv).setOnClickHandler { WriteTimerManager.stop() }
        refreshPauseStatus()
    }

    fun refresh() {
        // With no session in the manager the method returns and the old text stays on screen.
        val state = WriteTimerManager.state ?: return
        findViewById<TextView>(R.id.timerTimeTv).text = WriteTimerMiniFloatView.getTimeText(state)
        findViewById<TextView>(R.id.timerCountTv).text = "已码${state.count}字"
    }

    fun refreshPauseStatus() {
        findViewById<TextView>(R.id.timerPauseTv).text = if (WriteTimerManager.paused) "继续" else "暂停"
        refresh()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        post(refreshRunnable)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(refreshRunnable)
        super.onDetachedFromWindow()
    }
}
