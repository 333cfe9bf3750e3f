/*
 * One lazily created instance, reached through getInstance, that reports the maker and the build
 * display text.
 */
package com.velreno.write.common.utils

import android.os.Build

/**
 * 设备信息
 */
class GetPhoneInfoUtil private constructor() {
    /**
     * 系统（ROM）信息
     */
    fun getRomInfo(): String = "${Build.MANUFACTURER} ${Build.DISPLAY}"

    companion object {
        private val phoneInfoUtil by lazy { GetPhoneInfoUtil() }

        @JvmStatic
        fun getInstance(): GetPhoneInfoUtil = phoneInfoUtil
    }
}
