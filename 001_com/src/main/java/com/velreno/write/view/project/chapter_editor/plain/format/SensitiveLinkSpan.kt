/*
 * Restyles a LinkSpan as underlined text drawn in the skin's danger color.
 */
package com.velreno.write.view.project.chapter_editor.plain.format

import android.text.TextPaint
import com.velreno.write.R
import com.velreno.write.common.utils.extensions.colorSkinCompat

/**
 * 审阅模式中的敏感词：以警示色标出，点击后可替换
 */
class SensitiveLinkSpan : LinkSpan() {
    override fun updateDrawState(tp: TextPaint) {
        val editor = editorRef.get()
        // When the editor reference has been cleared or has no context, the fixed DANGER_COLOR is
        // used instead.
        tp.color = editor?.context?.colorSkinCompat(R.color.colorDanger) ?: DANGER_COLOR
        tp.isUnderlineText = true
    }

    companion object {
        private const val DANGER_COLOR = -0x1ac6cb
    }
}
