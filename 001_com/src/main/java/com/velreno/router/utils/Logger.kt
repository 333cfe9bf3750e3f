/*
 * Sends debug and error messages to the Android log under the tag "Router".
 */
package com.velreno.router.utils

import android.util.Log

object Logger {
    private const val TAG = "Router"

    @JvmStatic
    fun d(msg: String) {
        Log.d(TAG, msg)
    }

    @JvmStatic
    fun e(msg: String) {
        Log.e(TAG, msg)
    }
}
