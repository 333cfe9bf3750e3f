/*
 * Rewrites a format name and value before the format is applied: background becomes bgHighlight
 * with a boolean value, and every other name gets a null result.
 */
package com.velreno.write.view.material.mind_map

import com.velreno.quill.core.FormatInterceptor
import com.velreno.quill.utils.FormatValueUtils

class QuillEditBottomSheetDialogFormatInterceptor : FormatInterceptor {
    override fun intercept(name: String, value: Any?): Pair<String, Any?>? {
        // Background formats are turned into a boolean highlight flag
        if (name == "background") {
            // A null value is passed on as true before the boolean conversion.
            return "bgHighlight" to FormatValueUtils.INSTANCE.getBooleanValue(value ?: true)
        }
        return null
    }
}
