/*
 * Reports clicks as disabled only for LinkedMaterialSpan spans; every other clickable format stays
 * enabled, whichever editor holds it.
 */
package com.velreno.write.view.activity.material

import com.velreno.quill.format.ClickableFormat
import com.velreno.quill.view.ClickableFormatInterceptor
import com.velreno.quill.view.QuillEditText
import com.velreno.write.view.material.LinkedMaterialSpan

class LinkedMaterialClickInterceptor : ClickableFormatInterceptor {
    override fun isClickDisabled(editText: QuillEditText, span: ClickableFormat): Boolean {
        return span is LinkedMaterialSpan
    }
}
