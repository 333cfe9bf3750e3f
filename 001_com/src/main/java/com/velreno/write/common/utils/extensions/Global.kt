/*
 * Logging helpers that default the Logcat tag to the caller's class name, all gated by
 * isLogDebugMode.
 */
package com.velreno.write.common.utils.extensions

import android.util.Log

/**
 * A top-level var, so one write turns every helper here on or off for all callers.
 */
var isLogDebugMode = true

fun Any.logDebug(string: String, tag: String = this.javaClass.name) {
    if (isLogDebugMode) {
        Log.d(tag, string)
    }
}

/**
 * Runs code now unless autoRun is false, and returns the same lambda for later calls.
 */
fun Any.block(tag: String, autoRun: Boolean = true, code: () -> Unit): () -> Unit {
    if (autoRun) code()
    return code
}

fun Any.logWarn(string: String, tag: String = this.javaClass.name) {
    if (isLogDebugMode) {
        Log.w(tag, string)
    }
}

fun Any.logError(string: String, tag: String = this.javaClass.name) {
    if (isLogDebugMode) {
        Log.e(tag, string)
    }
}

fun Any.logInfo(string: String, tag: String = this.javaClass.name) {
    if (isLogDebugMode) {
        Log.i(tag, string)
    }
}
