/*
 * A small floating view that shows the time and word count of a TimerState handed in by the
 * caller.
 */
package com.velreno.write.write_timer.view

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import app.view.setContentLayout
import com.velreno.write.R
import com.velreno.write.utils.TimeUtil
import com.velreno.write.write_timer.TimerMode
import com.velreno.write.write_timer.TimerState

/**
 * 码字计时的悬浮球：计时（倒计时显示剩余时间）和字数
 */
class WriteTimerMiniFloatView(context: Context) : FrameLayout(context) {
    init {
        setContentLayout(R.layout.view_write_timer_mini)
    }

    fun refresh(state: TimerState) {
        findViewById<TextView>(R.id.timerTimeTv).text = getTimeText(state)
        findViewById<TextView>(R.id.timerCountTv).text = "${state.count}字"
    }

    companion object {
        /**
         * In countdown mode the remaining time is target minus elapsed, e.g. a 600000 ms target
         * after 150000 ms of running shows 450000 ms; otherwise the elapsed time is shown. The
         * running window view uses this too.
         */
        fun getTimeText(state: TimerState): String = TimeUtil.getHourMinuteSecondString(
            if (state.mode == TimerMode.CountDown) state.targetTime - state.runningTime else state.runningTime
        )
    }
}
