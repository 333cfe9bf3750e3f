/*
 * Renames the "background" format to "bgHighlight" with a value from getBooleanValue, and returns
 * null for every other name.
 */
package com.velreno.write.view.activity.material

import com.velreno.quill.core.FormatInterceptor
import com.velreno.quill.utils.FormatValueUtils

class BackgroundFormatInterceptor : FormatInterceptor {
    override fun intercept(name: String, value: Any?): Pair<String, Any?>? {
        if (name == "background") {
            // A null value is passed on as true.
            return "bgHighlight" to FormatValueUtils.INSTANCE.getBooleanValue(value ?: true)
        }
        return null
    }

}
