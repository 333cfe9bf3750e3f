/*
 * Holds one writing-timer session and stores it as JSON in the settings folder so an unfinished
 * session can be read back on a later run.
 */
package com.velreno.write.write_timer

import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.utils.gson.gson
import java.io.File

/**
 * 一次码字计时：recordedTime 为暂停前累计的时长，startTime 为本段开始的时间（暂停时为 0），时间均为毫秒
 */
class TimerState(
    var mode: TimerMode,
    var targetTime: Long,
    var recordedTime: Long,
    var count: Int,
    var startTime: Long,
    var autPauseWhenRest: Boolean,
    var paused: Boolean,
    var noReduceCountWhenDelete: Boolean
) {
    /**
     * 已经计时的时长
     */
    val runningTime: Long
        get() = recordedTime + if (startTime > 0) System.currentTimeMillis() - startTime else 0

    fun save() {
        file.parentFile?.mkdirs()
        // Writes the whole object with Gson, replacing any session saved before.
        file.writeText(gson.toJson(this))
    }

    fun delete() {
        file.delete()
    }

    companion object {
        private val file get() = File(DataPaths.SETTING_DIR, "writeTimer.json")

        /**
         * 读取上次未结束的计时，没有时为 null
         */
        fun read(): TimerState? = try {
            // A missing file gives null, and so do unreadable or malformed contents, since any
            // exception here is caught and turned into null.
            if (file.exists()) gson.fromJson(file.readText(), TimerState::class.java) else null
        } catch (e: Exception) {
            null
        }
    }
}
