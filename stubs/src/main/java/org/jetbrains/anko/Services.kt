// Stand-in for Anko's system-service properties (org.jetbrains.anko.Sdk27ServicesKt), which are not served on
// Maven Central.
@file:JvmName("Sdk27ServicesKt")

package org.jetbrains.anko

import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.Context
import android.hardware.fingerprint.FingerprintManager
import android.net.ConnectivityManager
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

val Context.clipboardManager: ClipboardManager
    get() = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

val Context.connectivityManager: ConnectivityManager
    get() = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

val Context.fingerprintManager: FingerprintManager
    get() = getSystemService(Context.FINGERPRINT_SERVICE) as FingerprintManager

val Context.inputMethodManager: InputMethodManager
    get() = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

val Context.notificationManager: NotificationManager
    get() = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

val Context.windowManager: WindowManager
    get() = getSystemService(Context.WINDOW_SERVICE) as WindowManager
