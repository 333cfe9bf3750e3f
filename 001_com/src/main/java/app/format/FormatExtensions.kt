/*
 * Each function only forwards its receiver and arguments to the matching static helper. Results,
 * defaults and failures all come from those helpers, so change behaviour there and not here.
 */
package app.format

import android.graphics.Bitmap

// Kotlin extension forms of the ListUtilsKt / CollectionLimitKt / NumberConversionsKt /
// ByteUtilsKt statics.

fun <T> List<T>.swap(i: Int, j: Int) = ListUtilsKt.swap(this, i, j)

fun Collection<*>.position(i: Int): Int = CollectionLimitKt.position(this, i)

fun Any.toIntSafely(defaultValue: Int): Int = NumberConversionsKt.toIntSafely(this, defaultValue)

fun Any.toIntOrNullSafely(): Int? = NumberConversionsKt.toIntOrNullSafely(this)

fun ByteArray.decodeBitmap(): Bitmap? = ByteUtilsKt.decodeBitmap(this)

fun ByteArray.toBase64String(): String = ByteUtilsKt.toBase64String(this)
