/*
 * Extension functions convert any value to an Int, truncating numbers (3.9 gives 3) and parsing
 * other values' string forms.
 */
package com.velreno.quill.extension

fun Any.toIntOrNullSafely(): Int? {
    return if (this is Number)
        this.toInt()
    else this.toString().toIntOrNull()
}

/**
 * Unparsable text such as "abc" returns defaultValue, 0 unless given.
 */
fun Any.toIntSafely(defaultValue: Int = 0): Int {
    return if (this is Number)
        this.toInt()
    else this.toString().toIntOrNull() ?: defaultValue
}
