/*
 * App lock options stored as JSON in one file. The instance reads the file once, on first access.
 * It falls back to defaults when the file is missing, unreadable or parses to null. save writes
 * the whole object back, creating the folder first.
 */
package com.velreno.write.common.setting

import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.utils.gson.gson
import java.io.File

/**
 * 应用锁设置。lockTime 为离开应用后多少分钟锁定，forgetPwUnlockTime 为忘记密码后多少分钟自动解锁。
 */
class AppLockSetting {
    var enableAppLock = false
    var enableFingerprint = false
    var password: String = ""
    var lockTime = 0
    var forgetPwUnlockTime = 1440

    fun save() {
        val file = File(DataPaths.APP_LOCK_SETTING_PATH)
        file.parentFile?.mkdirs()
        file.writeText(gson.toJson(this))
    }

    companion object {
        val instance: AppLockSetting by lazy {
            try {
                gson.fromJson(File(DataPaths.APP_LOCK_SETTING_PATH).readText(), AppLockSetting::class.java)
                    ?: AppLockSetting()
            } catch (e: Exception) {
                AppLockSetting()
            }
        }

        fun getDescOfLockTime(lockTime: Int): String {
            // Zero or any negative value is described as locking at once.
            return if (lockTime <= 0) "离开应用后立即锁定" else "离开应用${lockTime}分钟后锁定"
        }
    }
}
