/*
 * Debounces saves: each change restarts a main-thread timer, and saveIfNeeded runs the save block
 * once if anything changed. Calling saveIfNeeded directly flushes early and cancels the timer.
 */
package com.velreno.write.common.utils

import android.os.Handler
import android.os.Looper

/**
 * 内容变化后延迟delay毫秒保存，期间的多次变化只保存一次
 */
class AutoSaver(private val delay: Long = 1000, private val save: AutoSaver.() -> Unit) {
    private val handler = Handler(Looper.getMainLooper())
    private var changed = false
    private var destroyed = false
    private val saveRunnable = Runnable { saveIfNeeded() }

    fun onContentChanged() {
        if (destroyed) return
        changed = true
        handler.removeCallbacks(saveRunnable)
        handler.postDelayed(saveRunnable, delay)
    }

    fun saveIfNeeded() {
        handler.removeCallbacks(saveRunnable)
        if (!changed) return
        // Cleared before save runs, so a change made inside save schedules another save.
        changed = false
        save()
    }

    fun destroy() {
        handler.removeCallbacks(saveRunnable)
        destroyed = true
    }
}
