/*
 * Tells whether the trimmed text fully matches Android's Patterns.WEB_URL.
 */
package com.velreno.write.common.utils

import android.util.Patterns

object WebUtils {
    fun isUrl(text: String): Boolean = Patterns.WEB_URL.matcher(text.trim()).matches()
}
