package app.format

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

fun getTimeString(time: Long, format: String = "yyyy-MM-dd HH:mm:ss"): String {
    return SimpleDateFormat(format, Locale.getDefault()).format(Date(time))
}

@JvmName("getTimeStringOf")
fun Long.getTimeString(format: String = "yyyy-MM-dd HH:mm:ss"): String = getTimeString(this, format)

fun toCalendar(time: Long): Calendar {
    return Calendar.getInstance().apply { timeInMillis = time }
}

@JvmName("toCalendarOf")
fun Long.toCalendar(): Calendar = toCalendar(this)

fun getDataSizeString(size: Long): String {
    val kb = 1024.0
    val mb = kb * 1024
    val gb = mb * 1024
    return when {
        size < kb -> "${size}B"
        size < mb -> String.format(Locale.getDefault(), "%.2fKB", size / kb)
        size < gb -> String.format(Locale.getDefault(), "%.2fMB", size / mb)
        else -> String.format(Locale.getDefault(), "%.2fGB", size / gb)
    }
}

@JvmName("getDataSizeStringOf")
fun Long.getDataSizeString(): String = getDataSizeString(this)

/**
 * Returns the text that `*` stands for in [pattern], e.g. "*(" gives the text before the first
 * "(" and "(*)" the text inside the brackets; "" when the pattern does not match.
 */
fun String.matchWildcard(pattern: String): String {
    val parts = pattern.split("*")
    val regex = Regex(parts.joinToString("(.*?)") { Regex.escape(it) }.let { if (pattern.endsWith("*")) "$it$" else it })
    return regex.find(this)?.groupValues?.getOrNull(1) ?: ""
}
