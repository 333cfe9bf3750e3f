/*
 * Flashes a view's background on the main thread. A runnable on a shared main-looper handler
 * alternates between the click colour and the saved background. Once the countdown runs out, it
 * calls destroy on the returned ViewShineTask.
 */
package com.velreno.write.utils

import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.View

import com.velreno.write.R
import com.velreno.write.common.utils.extensions.colorSkinCompat

private val shineHandler = Handler(Looper.getMainLooper())

fun View.shine(
    shineDeltaTime: Long = 300,
    delay: Long = 0,
    shineCount: Int = 5,
): ViewShineTask {
    // Counts down to zero. With the default 5, the view shows the click colour at 5, 3 and 1 and
    // the original at 4, 2 and 0, so it always ends on the original background.
    var shinedCount = shineCount
    val originBackgroundColor = (background as? ColorDrawable)?.color
    val originBackground = background
    // Declared before the runnable so the runnable can reach it; it is assigned before the first
    // run is posted.
    var task: ViewShineTask? = null
    val runnable = object : Runnable {
        override fun run() {
            // 偶数次恢复原背景，奇数次显示点击色
            if (shinedCount % 2 == 0) {
                this@shine.background = originBackgroundColor?.let { ColorDrawable(it) } ?: originBackground
            } else {
                this@shine.setBackgroundColor(this@shine.colorSkinCompat(R.color.colorClicked))
            }
            if (shinedCount > 0) {
                shineHandler.postDelayed(this, shineDeltaTime)
                shinedCount--
            } else {
                task?.destroy()
            }
        }
    }
    task = ViewShineTask(runnable)
    shineHandler.postDelayed(runnable, delay)
    return task
}
