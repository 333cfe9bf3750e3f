/*
 * Inflates the layout of the timer result and adds no behaviour of its own.
 */
package com.velreno.write.write_timer.view

import android.content.Context
import android.widget.FrameLayout
import app.view.setContentLayout
import com.velreno.write.R

/**
 * 计时结果：时长和字数，可以用同样的设置再计时一次
 */
class WriteTimerWindowResultView(context: Context) : FrameLayout(context) {
    init {
        setContentLayout(R.layout.view_write_timer_result)
    }
}
