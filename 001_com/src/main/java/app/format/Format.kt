package app.format

import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.regex.Matcher
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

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
fun String.getValue(pattern: String): String {
    val parts = pattern.split("*")
    val regex = Regex(parts.joinToString("(.*?)") { Regex.escape(it) }.let { if (pattern.endsWith("*")) "$it$" else it })
    return regex.find(this)?.groupValues?.getOrNull(1) ?: ""
}

fun getCountWithoutSpace(text: String): Int = text.count { !it.isWhitespace() }

@JvmName("getCountWithoutSpaceOf")
fun String.getCountWithoutSpace(): Int = getCountWithoutSpace(this)

/** The end index for cutting this text to at most [max] characters. */
fun String.limitIndex(max: Int): Int = if (length > max) max else length

@JvmName("limitIndexOf")
fun limitIndex(text: String, max: Int): Int = text.limitIndex(max)

/** Caps i at the text length, like CollectionLimitKt.position for collections. */
fun position(text: CharSequence, i: Int): Int = Math.min(text.length, i)

/** The first whole number in the text, e.g. "18岁" gives 18; [default] when there is none. */
fun String.checkOutInt(default: Int = 0): Int =
    Regex("-?\\d+").find(this)?.value?.toIntOrNull() ?: default

fun String.toFile(): File = File(this)

fun String.find(regex: Regex): MatchResult? = regex.find(this)

fun forEachMatch(text: CharSequence, regex: Regex, block: (Matcher) -> Unit) {
    val matcher = regex.toPattern().matcher(text)
    while (matcher.find()) {
        block(matcher)
    }
}

fun String.decodeBase64(): ByteArray = Base64.decode(this, Base64.DEFAULT)

/** Gzips the UTF-8 bytes of the text and returns them as Base64 text. */
fun String.gzip(): String {
    val output = ByteArrayOutputStream()
    GZIPOutputStream(output).use { it.write(toByteArray(Charsets.UTF_8)) }
    return Base64.encodeToString(output.toByteArray(), Base64.DEFAULT)
}

fun String.unGzip(): String {
    val bytes = Base64.decode(this, Base64.DEFAULT)
    return GZIPInputStream(ByteArrayInputStream(bytes)).use { String(it.readBytes(), Charsets.UTF_8) }
}

/** The MD5 of the UTF-8 bytes as 32 lowercase hex characters (ByteUtilsKt.getHashKey). */
fun getHashKey(text: String): String = ByteUtilsKt.getHashKey(text.toByteArray(Charsets.UTF_8))

@JvmName("getHashKeyOf")
fun String.getHashKey(): String = getHashKey(this)
