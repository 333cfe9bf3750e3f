/*
 * Night mode settings saved as JSON. The instance is read once on first access, with defaults when
 * the file is missing or broken. save or editThemeSetting writes it back. The default schedule
 * runs from 22:00 to 6:00. The companion also holds a weak context reference, set by init.
 */
package com.velreno.write.common.setting

import android.content.Context
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.utils.gson.gson
import java.io.File
import java.lang.ref.WeakReference

/**
 * 夜间模式设置。nightModeStatus：0 关闭，1 始终开启，2 跟随系统，3 定时开启。
 */
class ThemeSetting {
    var nightModeStatus = 0
    var nightModeName = "night_black"
    var nightModeStartHour = 22
    var nightModeStartMinute = 0
    var nightModeEndHour = 6
    var nightModeEndMinute = 0

    fun save() {
        val file = File(DataPaths.THEME_SETTING_PATH)
        file.parentFile?.mkdirs()
        file.writeText(gson.toJson(this))
    }

    companion object {
        var contextReference = WeakReference<Context>(null)

        val instance: ThemeSetting by lazy {
            try {
                gson.fromJson(File(DataPaths.THEME_SETTING_PATH).readText(), ThemeSetting::class.java)
                    ?: ThemeSetting()
            } catch (e: Exception) {
                ThemeSetting()
            }
        }

        fun init(context: Context) {
            // Prefers the application context and falls back to the given one when that is null.
            contextReference = WeakReference(context.applicationContext ?: context)
        }
    }
}

val themeSetting: ThemeSetting
    @JvmName("themeSetting") get() = ThemeSetting.instance

fun getThemeSetting() = ThemeSetting.instance

fun editThemeSetting(block: ThemeSetting.() -> Unit) {
    ThemeSetting.instance.block()
    ThemeSetting.instance.save()
}
