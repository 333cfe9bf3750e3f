/*
 * Extends a plain editor with a Quill that holds the formats and converts between Delta content
 * and spannable text. setContents loads a Delta and calls clearHistory, insert2Selection puts a
 * converted Delta over the selection, and touch-up events over a ClickableFormat go to that span
 * unless an interceptor vetoes it. Link clicks go to the first LinkHandler that accepts them.
 */
package com.velreno.quill.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Selection
import android.util.AttributeSet
import android.view.MotionEvent
import com.velreno.quill.format.ClickableFormat
import com.velreno.quill.format.block.AlignSpan
import com.velreno.quill.format.block.HeaderSpan
import com.velreno.quill.format.block.QuoteSpan
import com.velreno.quill.format.inline.BackgroundHighlightSpan
import com.velreno.quill.format.inline.ScriptSpan
import com.velreno.quill.core.FormatInterceptor
import com.velreno.quill.core.OnFormatChangedListener
import com.velreno.quill.core.Quill
import com.velreno.quill.delta.Delta
import com.velreno.quill.format.block.IndentSpan
import com.velreno.quill.format.block.ListSpan
import com.velreno.quill.format.inline.BoldSpan
import com.velreno.quill.format.inline.ColorSpan
import com.velreno.quill.format.inline.ImageSpan
import com.velreno.quill.format.inline.ItalicSpan
import com.velreno.quill.format.inline.LinkSpan
import com.velreno.quill.format.inline.StrikeSpan
import com.velreno.quill.format.inline.UnderlineSpan
import com.velreno.write.view.project.chapter_editor.plain.PlainEditText
import kotlin.math.max
import kotlin.math.min

/**
 * 富文本编辑框：内容以 Delta 读写，格式由 Quill 管理
 */
open class QuillEditText : PlainEditText {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, android.R.attr.editTextStyle)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Each editor builds its own Quill bound to this view and adds one instance of each format to
     * it.
     */
    val quill = Quill(this).apply {
        addFormat(BoldSpan(), ItalicSpan(), UnderlineSpan(), StrikeSpan(), ColorSpan(), LinkSpan(), ImageSpan(), ListSpan(), IndentSpan(),
            AlignSpan(), HeaderSpan(), ScriptSpan(), QuoteSpan(), BackgroundHighlightSpan())
    }

    // 最近一次测量的宽度要求，图片按它计算可用宽度
    var widthMeasureSpec = 0

    /**
     * Linked sets keep registration order, which decides which link handler is asked first, and
     * ignore a repeated registration.
     */
    private val linkHandlerSet = linkedSetOf<LinkHandler>()

    private val clickableFormatInterceptors = linkedSetOf<ClickableFormatInterceptor>()

    var onImageSpanClickListener: ((ImageSpan, Int, Int) -> Unit)? = null

    var contents: Delta
        @JvmName("contentsDelta") get() = getContents()
        @JvmName("setContentsDelta") set(value) = setContents(value)

    val textString: String
        @JvmName("textString") get() = getTextString()

    fun getContents(): Delta = quill.getContents()

    /**
     * Delta 以换行结尾，编辑框中不保留这个换行（getContents 会补上）
     */
    fun setContents(delta: Delta) {
        // Copied into a SpannableStringBuilder so the trailing newline can be deleted in place;
        // e.g. "Hi\n" becomes "Hi".
        val text = SpannableStringBuilder(quill.getText(delta, false))
        if (text.endsWith("\n")) text.delete(text.length - 1, text.length)
        setText(text)
        clearHistory()
    }

    fun format(name: String, value: Any? = null) {
        quill.format(name, value)
    }

    /**
     * 一次设定多个格式，值为 false 时取消该格式
     */
    fun format(formats: Map<String, Any?>) {
        // Each entry becomes a separate quill.format call, made in the map's iteration order.
        for ((name, value) in formats) {
            quill.format(name, value)
        }
    }

    fun formatText(index: Int, length: Int, name: String, value: Any? = null, source: String = "api") {
        quill.formatText(index, length, name, value, source = source)
    }

    fun getFormats() = quill.getFormats()

    /**
     * 用带格式的内容替换选中的文字
     */
    fun insert2Selection(delta: Delta) {
        // min and max order a selection made backwards, where selectionStart lies after
        // selectionEnd.
        val start = min(selectionStart, selectionEnd)
        val end = max(selectionStart, selectionEnd)
        // A negative start means there is no selection, so nothing is inserted.
        if (start < 0) return
        val text = quill.getText(delta, false)
        editableText.replace(start, end, text)
        // The cursor goes after the inserted text, clamped to the editable's length; e.g. start 3
        // plus 5 inserted characters puts it at 8.
        setSelection(min(start + text.length, editableText.length))
    }

    fun addFormatChangedListener(listener: OnFormatChangedListener) {
        quill.addFormatChangedListener(listener)
    }

    fun removeFormatChangedListener(listener: OnFormatChangedListener) {
        quill.removeFormatChangedListener(listener)
    }

    fun addFormatInterceptor(interceptor: FormatInterceptor) {
        quill.addFormatInterceptor(interceptor)
    }

    fun addLinkHandler(handler: LinkHandler) {
        linkHandlerSet.add(handler)
    }

    fun removeLinkHandler(handler: LinkHandler) {
        linkHandlerSet.remove(handler)
    }

    open fun onLinkClicked(linkSpan: LinkSpan) {
        // Handlers are tried in registration order until one returns true; if none does, nothing
        // else happens.
        for (handler in linkHandlerSet) {
            if (handler.handle(linkSpan)) {
                return
            }
        }
    }

    fun addClickableFormatInterceptor(interceptor: ClickableFormatInterceptor) {
        clickableFormatInterceptors.add(interceptor)
    }

    fun removeClickableFormatInterceptor(interceptor: ClickableFormatInterceptor) {
        clickableFormatInterceptors.remove(interceptor)
    }

    /**
     * 抬起时点在可点击的格式上（勾选框、链接、关联的设定）则交给该格式处理；
     * disableFormatClick 为 true 或拦截器禁止时按普通文字处理
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val layout = layout
        // Only ACTION_UP over laid-out text with format clicks enabled is examined; every other
        // event takes the normal path.
        if (disableFormatClick || layout == null || event.action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event)
        }
        // Touch points are moved into layout coordinates by removing padding and adding scroll;
        // e.g. y 120, top padding 20 and scrollY 300 give 400.
        val line = layout.getLineForVertical(event.y.toInt() - totalPaddingTop + scrollY)
        val offset = layout.getOffsetForHorizontal(line, (event.x.toInt() - totalPaddingLeft + scrollX).toFloat())
        // The first span at the offset that accepts the click and that no interceptor disables
        // handles it; with none, the touch is handled as plain text.
        val span = editableText.getSpans(offset, offset, ClickableFormat::class.java).firstOrNull { span ->
            span.canClick(this, editableText, event, line, offset) &&
                    clickableFormatInterceptors.none { it.isClickDisabled(this, span) }
        } ?: return super.onTouchEvent(event)
        span.onClick(this)
        // Such a span puts the cursor at its own start and skips super, so the tap cannot move the
        // cursor to the tapped offset.
        if (span.preventPositionCursor) {
            val start = editableText.getSpanStart(span)
            if (start >= 0) Selection.setSelection(editableText, start)
            return true
        }
        return super.onTouchEvent(event)
    }

    open fun onImageSpanClick(span: ImageSpan, start: Int, end: Int) {
        onImageSpanClickListener?.invoke(span, start, end)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Stored before super.onMeasure so code reading it during this measure pass sees the
        // current spec.
        this.widthMeasureSpec = widthMeasureSpec
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
