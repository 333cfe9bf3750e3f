/*
 * Lets callers veto a clickable format's click per editor and span.
 */
package com.velreno.quill.view

import com.velreno.quill.format.ClickableFormat

/**
 * 返回 true 时该可点击格式不响应点击
 */
interface ClickableFormatInterceptor {
    fun isClickDisabled(editText: QuillEditText, span: ClickableFormat): Boolean
}
