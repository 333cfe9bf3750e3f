/*
 * Turns an input method's one-character delete before a collapsed cursor into a DEL key press and
 * release, so the editor's own key handling runs.
 */
package com.velreno.quill.inputmethod

import android.view.KeyEvent
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import android.widget.TextView

/**
 * 输入法删除空内容时，转为退格键事件交给编辑框处理
 */
class QuillInputConnectionWrapper(target: InputConnection?, private val editText: TextView) :
    InputConnectionWrapper(target, true) {

    override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
        if (beforeLength == 1 && afterLength == 0 && editText.selectionStart == editText.selectionEnd) {
            // Returns true only if both events were sent; a failed down event skips the up event.
            return sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) &&
                    sendKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
        }
        return super.deleteSurroundingText(beforeLength, afterLength)
    }
}
