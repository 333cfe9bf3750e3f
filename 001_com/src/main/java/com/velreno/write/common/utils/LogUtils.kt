/*
 * Forwards each log level to android.util.Log only while isDebug is true.
 */
package com.velreno.write.common.utils

import android.util.Log

object LogUtils {
    val isDebug = true
    /**
     * The default tag is javaClass.name of LogUtils itself, so calls without a tag all appear
     * under that one name.
     */
    fun d(tag: String = javaClass.name, message: String) {
        if (isDebug) Log.d(tag, message)
    }

    fun i(tag: String = javaClass.name, message: String) {
        if (isDebug) Log.i(tag, message)
    }

    fun w(tag: String = javaClass.name, message: String) {
        if (isDebug) Log.w(tag, message)
    }

    fun e(tag: String = javaClass.name, message: String) {
        if (isDebug) Log.e(tag, message)
    }
}
