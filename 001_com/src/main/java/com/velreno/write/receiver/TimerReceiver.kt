/*
 * Receives timer broadcasts and passes the command extra on to WriteTimerManager as pause, resume
 * or stop.
 */
package com.velreno.write.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.velreno.write.write_timer.WriteTimerManager

/**
 * 码字计时的广播：暂停、继续或停止正在进行的计时
 */
class TimerReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A missing or unknown command matches no branch, and the broadcast is ignored.
        when (intent.getStringExtra(EXTRA_COMMAND)) {
            COMMAND_PAUSE -> WriteTimerManager.pause()
            COMMAND_RESUME -> WriteTimerManager.resume()
            COMMAND_STOP -> WriteTimerManager.stop()
        }
    }

    companion object {
        /**
         * onReceive reads only the command extra and does not check the intent's action.
         */
        const val ACTION = "com.velreno.write.action.WRITE_TIMER"
        const val EXTRA_COMMAND = "command"
        const val COMMAND_PAUSE = "pause"
        const val COMMAND_RESUME = "resume"
        const val COMMAND_STOP = "stop"
    }
}
