/*
 * Converts dp values to whole pixels by screen density, dropping any fraction.
 */
package com.velreno.write.common.view

import android.content.Context
import android.view.View

fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()

fun View.dip(value: Int): Int = context.dip(value)
