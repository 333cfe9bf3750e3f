// Stand-in for Anko's small helpers (withAlpha, find), which are not served on Maven Central.
package org.jetbrains.anko

import android.app.Activity
import android.view.View
import androidx.annotation.IdRes

/** The colour with its alpha channel replaced (0..255). */
infix fun Int.withAlpha(alpha: Int): Int = (this and 0x00FFFFFF) or (alpha shl 24)

@Suppress("UNCHECKED_CAST")
inline fun <reified T : View> View.find(@IdRes id: Int): T = findViewById<View>(id) as T

@Suppress("UNCHECKED_CAST")
inline fun <reified T : View> Activity.find(@IdRes id: Int): T = findViewById<View>(id) as T
