package app.filter

import android.content.Context

// Kotlin extension form of ViewUtils2.dip2px.

fun Context.dip2px(dpValue: Float): Int = ViewUtils2.dip2px(this, dpValue)
