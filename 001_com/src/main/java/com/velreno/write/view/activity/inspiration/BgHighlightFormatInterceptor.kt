/*
 * Maps a "background" format to "bgHighlight" with a boolean from FormatValueUtils, treating a
 * null value as true; other names return null.
 */
package com.velreno.write.view.activity.inspiration

import com.velreno.quill.core.FormatInterceptor
import com.velreno.quill.utils.FormatValueUtils

class BgHighlightFormatInterceptor : FormatInterceptor {
    override fun intercept(name: String, value: Any?): Pair<String, Any?>? {
        return if (name == "background") "bgHighlight" to FormatValueUtils.INSTANCE.getBooleanValue(value ?: true) else null
    }
}
