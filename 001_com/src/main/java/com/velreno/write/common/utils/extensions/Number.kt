/*
 * Turns a past epoch-millisecond timestamp into a relative Chinese label, or into getTimeString's
 * text once a week has passed.
 */
package com.velreno.write.common.utils.extensions

import app.format.getTimeString

val Long.updateTimeString: String
    get() {
        val delta = System.currentTimeMillis() - this
        val minuteMillis = 1 * 60 * 1000L
        val hourMillis = 60 * minuteMillis
        val dayMillis = 24 * hourMillis
        val weekMillis = 7 * dayMillis
        // Integer division floors the count, so a 90-minute delta gives 1 hour; a future time
        // gives a negative delta and so 刚刚.
        return when {
            delta < minuteMillis -> "刚刚"
            delta < hourMillis -> "${(delta / minuteMillis)}分钟前"
            delta < dayMillis -> "${(delta / hourMillis)}小时前"
            delta < weekMillis -> "${(delta / dayMillis)}天前"
            else -> getTimeString()
        }
    }

/**
 * Distinct JVM names keep these from clashing with the property getter's signature.
 */
@JvmName("updateTimeStringOf")
fun Long.getUpdateTimeString(): String = updateTimeString

@JvmName("updateTimeStringAt")
fun getUpdateTimeString(time: Long): String = time.updateTimeString
