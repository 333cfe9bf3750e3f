/*
 * Times a block in wall-clock milliseconds and, when log is true, writes the name and elapsed time
 * as a warning; the block's result is returned unchanged.
 */
@file:JvmName("TestKt")

package com.velreno.write.common.utils.test

import android.util.Log

@PublishedApi
internal const val TIME_TEST_TAG = "TimeTest"
var isTestInDebugMode = true
inline fun <T> testTime(name: String, log: Boolean = isTestInDebugMode, block: () -> T): T {
    val basicTime = System.currentTimeMillis()
    val obj = block()
    val endTime = System.currentTimeMillis()
    val cost = endTime - basicTime
    if (log) {
        Log.w(TIME_TEST_TAG, "${name}耗时：$cost")
    }
    return obj
}
