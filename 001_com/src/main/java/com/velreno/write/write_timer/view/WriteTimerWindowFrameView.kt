/*
 * A frame for the timer window that holds one content view at a time: setContent swaps it in, and
 * the home icon opens TimerActivity.
 */
package com.velreno.write.write_timer.view

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import app.view.setContentLayout
import app.view.setOnClickHandler
import com.velreno.write.R
import com.velreno.write.view.activity.TimerActivity

/**
 * 码字计时悬浮窗的外框：标题栏和内容（计时中或计时结果）
 */
class WriteTimerWindowFrameView(context: Context) : FrameLayout(context) {
    var contentView: View? = null
        private set

    init {
        setContentLayout(R.layout.view_write_timer_window_frame)
        // 回到计时设置，重新开始计时
        findViewById<AppCompatImageView>(R.id.gameHomeIv).setOnClickHandler {
            // NEW_TASK lets the activity start from a context that is not an Activity, which
            // Android otherwise refuses.
            context.startActivity(Intent(context, TimerActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    fun setContent(view: View) {
        contentView = view
        findViewById<FrameLayout>(R.id.timerWindowContent).apply {
            // The previous content is removed first so only the new view is shown.
            removeAllViews()
            addView(view)
        }
    }
}
