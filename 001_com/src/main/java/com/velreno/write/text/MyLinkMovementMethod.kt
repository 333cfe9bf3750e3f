/*
 * Maps a touch point to a text offset and, only when a ClickableSpan covers that offset, consumes
 * the gesture and clicks the span on release.
 */
package com.velreno.write.text

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * 只处理落在链接上的点击，其余触摸不消费，交给外层视图（如属性值的点击）
 */
object MyLinkMovementMethod : LinkMovementMethod() {
    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        // Move and cancel events are never consumed.
        if (event.action != MotionEvent.ACTION_UP && event.action != MotionEvent.ACTION_DOWN) return false
        val layout = widget.layout ?: return false
        // Padding is subtracted and scroll is added so that x and y are in the text layout's
        // coordinates.
        val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
        val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
        val line = layout.getLineForVertical(y)
        val offset = layout.getOffsetForHorizontal(line, x.toFloat())
        val links = buffer.getSpans(offset, offset, ClickableSpan::class.java)
        if (links.isEmpty()) return false
        // Only the first span at the offset is clicked, and only on UP; a DOWN event just returns
        // true.
        if (event.action == MotionEvent.ACTION_UP) links[0].onClick(widget)
        return true
    }
}
