/*
 * A click hook for formats, with defaults: canClick accepts every touch, onClick does nothing, and
 * onLongClick returns false, so the press stays unhandled. Only backgroundHighlight has no default
 * and must be given.
 */
package com.velreno.quill.format

import android.text.Spannable
import android.view.MotionEvent
import android.widget.TextView
import com.velreno.quill.view.QuillEditText

/**
 * 可点击的格式
 */
interface ClickableFormat {
    // 按下时是否选中整个格式范围
    val backgroundHighlight: Boolean

    // 为 true 时点击不移动光标
    val preventPositionCursor: Boolean
        get() = false

    fun canClick(widget: TextView, buffer: Spannable, event: MotionEvent, lineNumber: Int, textOffset: Int): Boolean {
        return true
    }

    fun onClick(widget: QuillEditText) {
    }

    fun onLongClick(widget: TextView, buffer: Spannable, event: MotionEvent, lineNumber: Int, textOffset: Int): Boolean {
        return false
    }
}
