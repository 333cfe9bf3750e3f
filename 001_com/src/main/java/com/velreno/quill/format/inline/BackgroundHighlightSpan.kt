package com.velreno.quill.format.inline

import android.text.TextPaint
import android.text.style.CharacterStyle

class BackgroundHighlightSpan : CharacterStyle() {

    override fun updateDrawState(tp: TextPaint) {
        tp.bgColor = highlightColor
    }

    companion object {
        var highlightColor = 0
    }
}
