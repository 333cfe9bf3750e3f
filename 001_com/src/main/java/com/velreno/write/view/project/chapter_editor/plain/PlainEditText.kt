/*
 * Extends the editable text view for a plain chapter editor, keeping one suffix string at the end
 * of any non-empty text and one line-background wrapper span over the whole text. setText rebuilds
 * the text, then reapplies the fixed spans kept in fixedSpanList, so spans registered once outlive
 * text replacement. Key events go through one platform listener that asks the pre, normal and post
 * listener sets in turn; cut, copy and paste go to text action handlers first; touches on
 * clickable format spans are resolved to a text offset and handled here. onDraw adds ruled
 * underlines and draws the cursor last. PerformEdit history reports undo and redo back to this
 * view.
 */
package com.velreno.write.view.project.chapter_editor.plain

import android.content.ClipboardManager
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.os.Build
import android.text.Selection
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.KeyListener
import android.text.method.MovementMethod
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.velreno.quill.R
import com.velreno.quill.inputmethod.QuillInputConnectionWrapper
import com.velreno.quill.utils.PerformEdit
import com.velreno.quill.utils.bugfix.drawCursor
import com.velreno.quill.utils.bugfix.fixLineSpacing
import com.velreno.quill.view.OnSelectionChangedListener
import com.velreno.quill.view.OnTextActionHandler
import com.velreno.write.view.project.chapter_editor.plain.format.BlockFormat
import com.velreno.write.view.project.chapter_editor.plain.format.ClickableFormat
import com.velreno.write.view.project.chapter_editor.plain.format.LineBackgroundWrapper
import com.velreno.write.view.project.chapter_editor.plain.format.LinkHandler
import com.velreno.write.view.project.chapter_editor.plain.format.LinkSpan
import java.lang.reflect.Method
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * The view serves as its own undo/redo listener and registers listeners while it is still being
 * constructed, which is what this suppression covers.
 */
@Suppress("LeakingThis")
open class PlainEditText : AppCompatEditText, PerformEdit.UndoRedoListener {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, android.R.attr.editTextStyle)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Index 1 of the QuillEditText styleable gives the background and index 0 the gravity. A
        // missing or null drawable falls back to a transparent ColorDrawable(0), and gravity
        // defaults to TOP.
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.QuillEditText, defStyleAttr, 0)
        try {
            background = if (typedArray.hasValue(1)) {
                typedArray.getDrawable(1) ?: ColorDrawable(0)
            } else {
                ColorDrawable(0)
            }
            gravity = if (typedArray.hasValue(0)) typedArray.getInt(0, Gravity.TOP) else Gravity.TOP
        } finally {
            // Recycling happens in finally, so the array is returned even if reading an attribute
            // throws.
            typedArray.recycle()
        }
    }

    /**
     * Returns the extra height that line spacing adds to one line: the font's recommended line
     * height times the multiplier, plus the extra, minus the plain height. For example, height 20,
     * multiplier 1.5 and extra 4 give 34 - 20 = 14.
     */
    private fun getPaddingTopByLineSpacing(): Int {
        paint.fontMetrics
        val lineSpacingByFl = paint.getFontMetricsInt(null).toFloat()
        val lineSpacingByFlModified = lineSpacingByFl * lineSpacingMultiplier + lineSpacingExtra
        val fontPaddingTop = (lineSpacingByFlModified - lineSpacingByFl).toInt()
        return fontPaddingTop
    }

    /**
     * Only runs with a non-empty selection. Start and end are ordered because a selection can run
     * backward, and the selected slice goes to each cut handler in insertion order until one
     * returns true. This method deletes no text itself.
     */
    private fun handleTextClip(): Boolean {
        val start = this.selectionStart
        val end = this.selectionEnd
        if (end == start) {
            return false
        }
        val s = min(this.selectionStart, this.selectionEnd)
        val e = max(this.selectionStart, this.selectionEnd)
        if (s < 0 || e < 0) {
            return false
        }
        val editable = this.editableText.subSequence(s, e)
        for (handler in onTextActionHandlers) {
            if (handler.onClip(editable)) {
                return true
            }
        }
        return false
    }

    /**
     * Works like the cut handler, but calls onCopy; false means no handler took it, and the
     * platform copy runs instead.
     */
    private fun handleTextCopy(): Boolean {
        val start = this.selectionStart
        val end = this.selectionEnd
        if (end == start) {
            return false
        }
        val s = min(this.selectionStart, this.selectionEnd)
        val e = max(this.selectionStart, this.selectionEnd)
        if (s < 0 || e < 0) {
            return false
        }
        val editable = this.editableText.subSequence(s, e)
        for (handler in onTextActionHandlers) {
            if (handler.onCopy(editable)) {
                return true
            }
        }
        return false
    }

    /**
     * Joins every clip item with a newline, so items "a" and "b" become "a\nb". When styled is
     * false, Spanned results are flattened to plain strings. An empty or missing clip still offers
     * an empty builder to the handlers.
     */
    private fun handleTextPaste(styled: Boolean = true): Boolean {
        val cm = (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
        val item = cm.primaryClip

        val pasteText = SpannableStringBuilder()
        if (item != null) {
            var appended = false
            val n = item.itemCount
            if (n > 0) {
                for (i in 0 until n) {
                    val text = if (styled) {
                        item.getItemAt(i).coerceToStyledText(context)
                    } else {
                        val sequence = item.getItemAt(i).coerceToText(context)
                        if (sequence is Spanned) {
                            sequence.toString()
                        } else {
                            sequence
                        }
                    }
                    if (text != null) {
                        if (!appended) {
                            appended = true
                            pasteText.append(text)
                        } else {
                            pasteText.append("\n")
                                .append(text)
                        }
                    }
                }
            }
        }
        for (handler in onTextActionHandlers) {
            if (handler.onPaste(pasteText)) {
                return true
            }
        }
        return false
    }

    /**
     * With an index, start and end are equal, so the text is inserted and nothing is replaced;
     * without one, the selection is replaced. The cursor lands after the new text, clamped to the
     * length. For example, "abc" with 1..2 selected and "XY" inserted becomes "aXYc" with the
     * cursor at 3.
     */
    fun insert(str: CharSequence, index: Int? = null) {
        val start = index ?: this.selectionStart
        val end = index ?: this.selectionEnd
        val s = min(start, end)
        val e = max(start, end)
        if (s < 0) {
            return
        }
        editableText.replace(s, e, str)
        val toIndex = min(s + str.length, this.editableText.length)
        setSelection(toIndex)
    }

    /**
     * Holds spans that must cover the whole text. setText installs a new Spannable that doesn't
     * carry them, so refreshFixedSpan puts them back.
     */
    private val fixedSpanList = hashSetOf<Any>()

    /**
     * Each span is removed and set again over 0..length as INCLUSIVE_INCLUSIVE, so it also grows
     * with text typed at either end.
     */
    private fun refreshFixedSpan() {
        // May run from the super constructor, before the set is initialized
        fixedSpanList?.forEach { span ->
            editableText.removeSpan(span)
            editableText.setSpan(span, 0, editableText.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }
    }

    private fun registerListeners() {
        // super is called here because this class's setOnKeyListener only adds to a set. The first
        // listener returning true consumes the event, and the pre, normal and post sets are asked
        // in that order.
        super.setOnKeyListener { v, keyCode, event ->
            for (listener in this.preOnKeyListeners) {
                if (listener.onKey(v, keyCode, event)) {
                    return@setOnKeyListener true
                }
            }
            for (listener in this.onKeyListeners) {
                if (listener.onKey(v, keyCode, event)) {
                    return@setOnKeyListener true
                }
            }
            for (listener in this.postOnKeyListener) {
                if (listener.onKey(v, keyCode, event)) {
                    return@setOnKeyListener true
                }
            }
            return@setOnKeyListener false
        }
    }

    /**
     * Raises both this view's flag and the history flag for the duration of the block, so
     * onTextChanged leaves lastText alone. The flags are lowered in reverse order once the block
     * returns.
     */
    private inline fun withoutTextChangeCallback(block: TextView.() -> Unit) {
        preventTextChangeCallback = true
        history.setFlag(true)
        block(this)
        history.setFlag(false)
        preventTextChangeCallback = false
    }

    internal fun addPostOnKeyListener(l: OnKeyListener) {
        this.postOnKeyListener.add(l)
    }

    internal fun removePostOnKeyListener(l: OnKeyListener) {
        this.postOnKeyListener.remove(l)
    }

    /**
     * A span that is already registered is ignored. A new one spans the current text right away.
     */
    fun addFixedSpan(span: Any) {
        if (this.fixedSpanList.contains(span)) {
            return
        }
        this.fixedSpanList.add(span)
        editableText.setSpan(span, 0, editableText.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    }

    fun removeFixedSpan(span: Any) {
        if (!this.fixedSpanList.contains(span)) {
            return
        }
        this.fixedSpanList.remove(span)
        editableText.removeSpan(span)
    }

    /**
     * The three key listener sets are linked, so within each set the listeners are called in
     * registration order.
     */
    private val onKeyListeners = linkedSetOf<OnKeyListener>()

    private val preOnKeyListeners = linkedSetOf<OnKeyListener>()

    private val postOnKeyListener = linkedSetOf<OnKeyListener>()

    /**
     * Consulted by onLinkClicked in insertion order.
     */
    private val linkHandlers = linkedSetOf<LinkHandler>()

    fun addLinkHandler(handler: LinkHandler) {
        linkHandlers.add(handler)
    }

    fun removeLinkHandler(handler: LinkHandler) {
        linkHandlers.remove(handler)
    }

    fun addOnKeyListener(listener: OnKeyListener) {
        this.onKeyListeners.add(listener)
    }

    fun removeOnKeyListener(listener: OnKeyListener) {
        this.onKeyListeners.remove(listener)
    }

    /**
     * Adds rather than replaces, and null is ignored, so a listener can only be removed with
     * removeOnKeyListener.
     */
    override fun setOnKeyListener(l: OnKeyListener?) {
        if (l == null) {
            return
        }
        addOnKeyListener(l)
    }

    /**
     * A hash set, so the order in which selection listeners are notified is not defined.
     */
    private val onSelectionChangedListeners = hashSetOf<OnSelectionChangedListener>()

    fun addSelectionChangedListener(listener: OnSelectionChangedListener) {
        this.onSelectionChangedListeners.add(listener)
    }

    fun removeOnSelectionChangedListener(listener: OnSelectionChangedListener) {
        this.onSelectionChangedListeners.remove(listener)
    }

    private val onTextActionHandlers = linkedSetOf<OnTextActionHandler>()

    fun addTextActionHandler(handler: OnTextActionHandler) {
        this.onTextActionHandlers.add(handler)
    }

    fun removeTextActionHandler(handler: OnTextActionHandler) {
        this.onTextActionHandlers.remove(handler)
    }

    /**
     * This setter and the underline setters below redraw only when the value actually changes.
     */
    var drawUnderline: Boolean = false
        set(value) {
            if (value == field) {
                return
            }
            field = value
            postInvalidate()
        }

    var paragraphMargin: Float = 0f
        set(value) {
            field = value
            refreshParagraphMargin()
        }

    var paragraphIndent: Float = 0f
        set(value) {
            field = value
            refreshParagraphIndent()
        }

    /**
     * Holds the last canvas passed to onDraw.
     */
    internal var canvas: Canvas? = null

    /**
     * Counts how often each vertical gap between consecutive underlines occurs. onDraw uses the
     * most frequent gap to rule the empty area below the text.
     */
    private val underlineHeightMap = hashMapOf<Float, Int>()

    var underlineOffset = 0
        set(value) {
            if (value == field) {
                return
            }
            field = value
            postInvalidate()
        }

    var underlineWidth: Float = 1.0f
        set(value) {
            if (value == field) {
                return
            }
            field = value
            postInvalidate()
        }

    /**
     * The UNDERLINE_COLOR_AUTO sentinel makes realUnderlineColor follow the current text color.
     */
    var underlineColor: Int = UNDERLINE_COLOR_AUTO
        set(value) {
            if (value == field) {
                return
            }
            field = value
            postInvalidate()
        }

    val realUnderlineColor: Int
        get() {
            return if (underlineColor == UNDERLINE_COLOR_AUTO) {
                currentTextColor
            } else {
                underlineColor
            }
        }

    var underlineAlpha: Int = 255
        set(value) {
            if (value == field) {
                return
            }
            field = value
            postInvalidate()
        }

    /**
     * Lazy, so the paint is created on the first underline draw.
     */
    val underlinePaint: Paint by lazy {
        Paint()
    }

    /**
     * Set only by withoutTextChangeCallback. While it is true, onTextChanged skips updating
     * lastText.
     */
    private var preventTextChangeCallback: Boolean = false

    private var lastText: CharSequence = ""

    override fun onTextChanged(text: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        if (preventTextChangeCallback) return
        lastText = text
    }

    /**
     * The cached start and end start at -1, so the first real selection always notifies listeners.
     * After that, a repeated identical range is dropped.
     */
    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        if (selStart == curSelectionStart && selEnd == curSelectionEnd) {
            return
        }
        curSelectionStart = selStart
        curSelectionEnd = selEnd

        // May run from the super constructor, before the set is initialized
        onSelectionChangedListeners?.forEach { listener ->
            listener.onChanged(selStart, selEnd)
        }
    }

    /**
     * Built with this view as both the edited view and the undo/redo listener, which is why
     * onStart and onEnd are implemented below.
     */
    val history: PerformEdit = PerformEdit(this, this)

    private var curSelectionStart: Int = -1
    private var curSelectionEnd: Int = -1

    fun clearHistory() {
        this.history.clearHistory()
    }

    /**
     * While true, setPadding ignores the requested top value and uses the spacing-derived one.
     */
    private var autoPaddingByLineSpacing: Boolean = true

    /**
     * Padding is re-applied so the new mode takes effect. When the mode is turned off, the current
     * computed top is passed through and stays until it is changed.
     */
    fun setAutoPaddingByLineSpacing(autoPaddingByLineSpacing: Boolean) {
        this.autoPaddingByLineSpacing = autoPaddingByLineSpacing
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

    fun getAutoPaddingByLineSpacing() = this.autoPaddingByLineSpacing

    /**
     * The spacing is recomputed after super has stored the new multiplier and extra, since
     * getPaddingTopByLineSpacing reads them.
     */
    override fun setLineSpacing(add: Float, mult: Float) {
        super.setLineSpacing(add, mult)
        if (autoPaddingByLineSpacing) {
            setPadding(paddingLeft, getPaddingTopByLineSpacing(), paddingRight, paddingBottom)
        }
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        val t = if (autoPaddingByLineSpacing) {
            getPaddingTopByLineSpacing()
        } else {
            top
        }
        super.setPadding(left, t, right, bottom)
    }

    /**
     * Maps the touch point to a text offset: total padding is subtracted and scroll is added to
     * get layout coordinates. For example, y 100 with top padding 20 and scrollY 300 gives layout
     * y 380. Only DOWN and UP are examined.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        try {
            if (disableFormatClick) {
                return super.onTouchEvent(event)
            }
            val editable = this.text ?: return super.onTouchEvent(event)

            if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_UP) {
                var x = event.x.toInt()
                var y = event.y.toInt()

                x -= totalPaddingLeft
                y -= totalPaddingTop

                x += scrollX
                y += scrollY

                val layout = layout
                val line = layout.getLineForVertical(y)
                val offset = layout.getOffsetForHorizontal(line, x.toFloat())

                // Gets the clickable format spans that touch the offset, including spans that
                // merely start or end there.
                val links = editable.getSpans(offset, offset, ClickableFormat::class.java)

                if (links.isNotEmpty()) {
                    val targetSpans = arrayListOf<ClickableFormat>()
                    var preventCursor = false
                    var targetSpanHighLight: ClickableFormat? = null
                    for (link in links) {
                        // A multi-character block span counts only if the offset lies in [start,
                        // end). A block of 10..15 tapped at offset 15 is skipped, while a
                        // single-character block of 10..11 is kept at offset 11.
                        if (link is BlockFormat) {
                            val start = editable.getSpanStart(link)
                            val end = editable.getSpanEnd(link)
                            if (start != end - 1 && !(start <= offset && offset < end)) {
                                continue
                            }
                        }
                        // Any one span asking to prevent cursor positioning is enough. When
                        // several spans want a highlight, the last one found wins.
                        if (link.canClick(this, editable, event, line, offset)) {
                            targetSpans.add(link)
                            preventCursor = preventCursor || link.preventPositionCursor
                            if (link.backgroundHighlight) {
                                targetSpanHighLight = link
                            }
                        }
                    }

                    if (targetSpans.isNotEmpty()) {
                        when (event.action) {
                            // DOWN highlights the span by selecting its range. Returning true
                            // below keeps the base class from moving the cursor.
                            MotionEvent.ACTION_DOWN -> {
                                if (targetSpanHighLight != null) {
                                    val start = editableText.getSpanStart(targetSpanHighLight)
                                    val end = editableText.getSpanEnd(targetSpanHighLight)
                                    Selection.setSelection(editableText, start, end)
                                }
                                // Consume this event.
                            }
                            // Only the first target span gets onClick. The base class then places
                            // the cursor unless a span prevents it, and the highlight selection is
                            // collapsed to the span's start.
                            MotionEvent.ACTION_UP -> {
                                for (span in targetSpans) {
                                    span.onClick(this)
                                    break
                                }
                                if (!preventCursor) {
                                    super.onTouchEvent(event)
                                }
                                if (targetSpanHighLight != null) {
                                    val start = editableText.getSpanStart(targetSpanHighLight)
                                    if (start >= 0) {
                                        setSelection(start)
                                    }
                                }
                            }
                        }
                        return true
                    }
                }
            }

            return super.onTouchEvent(event)
        } catch (rex: NullPointerException) {
            return true
        }
    }

    /**
     * The first handler that returns true stops the search. If none does, the click has no effect.
     */
    open fun onLinkClicked(linkSpan: LinkSpan) {
        for (handler in linkHandlers) {
            if (handler.handle(linkSpan)) {
                return
            }
        }
    }

    /**
     * Returns rectangles in layout coordinates, with no padding or scroll applied, covering
     * offset..offset+length. A negative length counts as 0, and the end is clamped, so offset 5
     * with length 100 in a 20-character text ends at 20. An offset outside 0..length gives an
     * empty list.
     */
    fun getBounds(offset: Int, length: Int): List<Rect> {
        val editableText = editableText
        if (offset !in 0..editableText.length) {
            return emptyList()
        }
        val layout = layout
        val end = min(offset + max(length, 0), editableText.length)
        val pathList = arrayListOf<Rect>()
        // Collects the rectangles the layout adds for the selection path
        layout.getSelectionPath(offset, end, object : Path() {
            override fun addRect(left: Float, top: Float, right: Float, bottom: Float, dir: Path.Direction) {
                pathList.add(Rect(left.toInt(), top.toInt(), right.toInt(), bottom.toInt()))
            }
        })
        return pathList
    }

    override fun computeScroll() {
        super.computeScroll()
    }

    /**
     * The text is drawn first, then the underlines, then the cursor, so the cursor sits on top of
     * the lines.
     */
    override fun onDraw(canvas: Canvas?) {
        val c = canvas ?: return
        super.onDraw(canvas)
        this.canvas = canvas

        if (drawUnderline) {
            underlineHeightMap.clear()
            underlinePaint.color = realUnderlineColor
            underlinePaint.strokeWidth = underlineWidth
            underlinePaint.alpha = underlineAlpha

            val startX = paddingLeft.toFloat()
            val stopX = width.toFloat() - paddingRight

            val originTop = paddingTop.toFloat()
            val underLineStep = 12f

            val layout = layout
            val lineCount = layout.lineCount

            var bottom = originTop

            val originLine = 0
            var hasReturn = false

            if (lineCount > originLine) {
                (originLine until lineCount).forEach { lineIndex ->
                    val startY = layout.getLineBaseline(lineIndex) + underLineStep + paddingTop
                    if (!hasReturn) {
                        val lineGap = startY - bottom
                        if (lineIndex > originLine) {
                            underlineHeightMap[lineGap] = (underlineHeightMap[lineGap] ?: 0) + 1
                        }
                    }
                    // Looks at the line's last character to learn whether the line ends a
                    // paragraph.
                    val offset = layout.getLineEnd(lineIndex) - 1
                    hasReturn = (offset in 0..editableText.lastIndex && editableText[offset] == '\n')
                    c.drawLine(startX, startY + underlineOffset, stopX, startY + underlineOffset, underlinePaint)
                    bottom = startY
                }
            }
            // Uses the most frequent counted gap, with ties broken by map iteration order. It
            // falls back to lineHeight when nothing was counted or there is a single line.
            val targetLineGap =
                if (underlineHeightMap.isNotEmpty() && lineCount - originLine > 1) underlineHeightMap.entries.sortedByDescending { it.value }
                    .first().key else lineHeight.toFloat()
            val view = this@PlainEditText
            // Rules the rest of the view below the text. With a last line at 400, a gap of 40 and
            // a height of 500, lines are drawn at 440 and 480.
            while (bottom + targetLineGap < view.height) {
                bottom += targetLineGap
                c.drawLine(startX, bottom + underlineOffset, stopX, bottom + underlineOffset, underlinePaint)
            }
        }

        drawCursor(c)
    }

    /**
     * When true, onTouchEvent skips the span lookup entirely.
     */
    var disableFormatClick = false


    private fun refreshParagraphIndentSpan(editable: Spannable) {
    }

    fun refreshParagraphIndent() {
    }

    fun refreshParagraphMargin() {
    }

    /**
     * setText appends this string to non-empty text and getTextString strips it. A subclass may
     * override it, and null turns appending off.
     */
    open val suffixString: String? = "\uFEFF"

    /**
     * Every input method connection goes through QuillInputConnectionWrapper, which is given this
     * view.
     */
    override fun onCreateInputConnection(outAttrs: EditorInfo?): InputConnection {
        return QuillInputConnectionWrapper(super.onCreateInputConnection(outAttrs), this)
    }

    /**
     * With a collapsed cursor, one character before the cursor is removed, so a cursor at 5
     * deletes index 4; at 0 nothing happens. With a range, the selection is deleted.
     */
    fun performDelete() {

        val curSelectionStart = selectionStart
        val curSelectionEnd = selectionEnd
        if (curSelectionStart < 0) {
            return
        }

        if (curSelectionStart == curSelectionEnd) {
            if (curSelectionStart > 0) {
                editableText.delete(curSelectionStart - 1, curSelectionStart)
            }
        } else {
            deleteSelected()
        }
    }

    /**
     * Replaces the selection, or inserts at the cursor, with a single newline.
     */
    fun performEnter() {
        val curSelectionStart = selectionStart
        val curSelectionEnd = selectionEnd
        if (curSelectionStart < 0) {
            return
        }
        editableText.replace(curSelectionStart, curSelectionEnd, "\n")
    }

    fun deleteSelected() {
        if (selectionStart >= 0 && selectionEnd >= 0 && selectionStart != selectionEnd) {
            editableText.delete(selectionStart, selectionEnd)
        }
    }

    /**
     * Null is ignored. From Q on, the public API is used, and the drawable is wrapped in a 1-pixel
     * InsetDrawable unless it already is one. Older versions write the editor's cursor field by
     * reflection after making sure the editor exists. Any reflection failure is printed and leaves
     * the cursor as it was.
     */
    override fun setTextCursorDrawable(drawable: Drawable?) {
        if (drawable == null) {
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            super.setTextCursorDrawable(if (drawable is InsetDrawable) drawable else InsetDrawable(drawable, 1))
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                val createEditorIfNeeded: Method = TextView::class.java.getDeclaredMethod("createEditorIfNeeded")
                createEditorIfNeeded.setAccessible(true)
                createEditorIfNeeded.invoke(this)
                val fieldEditor = TextView::class.java.getDeclaredField("mEditor")
                val fields = Class.forName("android.widget.Editor").declaredFields
                for (i in fields.indices) {
                    Log.e("EditorFields", fields[i].name)
                }

                val fieldCursorDrawable = Class.forName("android.widget.Editor").getDeclaredField("mDrawableForCursor")
                //设置权限
                fieldEditor.isAccessible = true
                fieldCursorDrawable.isAccessible = true
                fieldCursorDrawable[fieldEditor[this]] = drawable
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                val createEditorIfNeeded: Method = TextView::class.java.getDeclaredMethod("createEditorIfNeeded")
                createEditorIfNeeded.setAccessible(true)
                createEditorIfNeeded.invoke(this)
                val fieldEditor = TextView::class.java.getDeclaredField("mEditor")
                // 获取 android.widget.Editor 中的  mCursorDrawable 对象
                val fieldCursorDrawable = Class.forName("android.widget.Editor").getDeclaredField("mCursorDrawable")
                //设置权限
                fieldEditor.isAccessible = true
                fieldCursorDrawable.isAccessible = true
                @Suppress("UNCHECKED_CAST")
                val drawables = fieldCursorDrawable[fieldEditor[this]] as Array<Drawable>
                // Before P, the editor holds two cursor drawables: the first gets the new one and
                // the second gets an empty ColorDrawable.
                drawables[0] = drawable
                drawables[1] = ColorDrawable()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    var isBringPointIntoViewDisabled = false

    /**
     * While disabled, the method reports true without scrolling, so cursor moves don't scroll the
     * view.
     */
    override fun bringPointIntoView(offset: Int): Boolean {
        return if (this.isBringPointIntoViewDisabled) {
            true
        } else {
            super.bringPointIntoView(offset)
        }
    }

    /**
     * Disabling saves the key listener and movement method before removing the key listener and
     * making the text selectable, since making it selectable can change the movement method.
     * Unchanged values return early and the default is true, so enabling always follows a disable
     * that saved the originals.
     */
    var isEditable = true
        set(value) {
            if (value == field) {
                return
            }
            field = value
            if (value) {
                setTextIsSelectable(false)
                isFocusableInTouchMode = true
                isFocusable = true
                isClickable = true
                isLongClickable = true
                keyListener = originKeyListener
                movementMethod = originMovementMethod
                requestFocus()
            } else {
                clearFocus()
                originKeyListener = keyListener
                originMovementMethod = movementMethod
                keyListener = null
                setTextIsSelectable(true)
            }
        }

    private var originInputType = -1
    private var originKeyListener: KeyListener? = null
    private var originMovementMethod: MovementMethod? = null

    /**
     * abs keeps the length positive when the selection runs backward.
     */
    val selectionLength: Int
        get() = abs(selectionEnd - selectionStart)

    /**
     * Strips one trailing suffix: "Hi" plus the suffix gives "Hi". Null text gives "", and a null
     * suffix returns the text unchanged.
     */
    fun getTextString(): String {
        return text?.let { editable ->
            suffixString?.let {
                if (editable.endsWith(it)) {
                    editable.subSequence(0, editable.length - (it.length)).toString()
                } else {
                    editable.toString()
                }
            } ?: editable.toString()
        } ?: ""
    }

    fun getSelectedTextString(): String {
        return if (selectionLength == 0) {
            ""
        } else {
            val start = min(this.selectionStart, this.selectionEnd)
            val end = max(this.selectionStart, this.selectionEnd)
            editableText.subSequence(start, end).toString()
        }
    }

    /**
     * Finds the platform layout's change watcher among the TextWatcher spans by class name and
     * reports a whole-text change to it. The layout then re-measures every line without the text
     * being edited. Only the first match is told, and nothing happens if there is none.
     */
    fun forceUpdateLayout(text: Spannable = editableText) {
        val spans = text.getSpans(0, text.length, TextWatcher::class.java)
        for (span in spans) {
            val name = span.javaClass.toString()
            if (name.contains("android.text.DynamicLayout\$ChangeWatcher")) {
                span.onTextChanged(text, 0, text.length, text.length)
                break
            }
        }
    }

    companion object {
        /**
         * A sentinel for underlineColor that means "follow the text color". Setting a real color
         * equal to this value is treated the same way.
         */
        const val UNDERLINE_COLOR_AUTO = -940482
    }

    /**
     * Caps only the horizontal scroll, at the scroll range minus the content width, never below 0.
     * With a range of 1000, width 800 and padding 20 plus 20, the cap is 240, so x 300 becomes
     * 240.
     */
    override fun scrollTo(x: Int, y: Int) {
        val maxX = max(computeHorizontalScrollRange() - width + paddingLeft + paddingRight, 0)
        if (x > maxX) {
            super.scrollTo(maxX, y)
            return
        }
        super.scrollTo(x, y)
    }

    override fun onStart(isUndo: Boolean) {
        //用户进行撤销/重做操作开始
    }

    override fun onEnd(isUndo: Boolean) {
        //用户进行撤销/重做操作结束
    }

    /**
     * Cut, paste and copy go to the text action handlers first. The platform action runs only when
     * none of them consumes the request.
     */
    override fun onTextContextMenuItem(id: Int): Boolean {
        return when (id) {
            android.R.id.cut -> {
                handleTextClip() || super.onTextContextMenuItem(id)
            }
            android.R.id.paste -> {
                handleTextPaste() || super.onTextContextMenuItem(id)
            }
            android.R.id.copy -> {
                handleTextCopy() || super.onTextContextMenuItem(id)
            }
            else -> {
                super.onTextContextMenuItem(id)
            }
        }
    }

    /**
     * "abc" becomes "abc" plus the suffix, with a single fresh wrapper span over the whole text;
     * empty text gets no suffix. With a null suffix, endsWith("") is true, so nothing is appended.
     * Fixed spans are reapplied last, after the new text is installed.
     */
    override fun setText(text: CharSequence?, type: BufferType?) {
        var spannable = SpannableStringBuilder(text ?: "")
        if (spannable.isNotEmpty() && !spannable.endsWith(suffixString ?: "")) spannable.append(suffixString)
        val wrapperList = spannable.getSpans(0, spannable.length, LineBackgroundWrapper::class.java)
        for (it in wrapperList) {
            spannable.removeSpan(it)
        }
        spannable.setSpan(LineBackgroundWrapper(), 0, spannable.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        super.setText(spannable, type)
        refreshParagraphIndent()
        refreshParagraphMargin()
        refreshFixedSpan()
    }

    override fun setTextSize(unit: Int, size: Float) {
        super.setTextSize(unit, size)
        refreshParagraphIndent()
    }

    /**
     * Runs after every field above is initialized. Empty text is set again so that even an empty
     * editor gets the wrapper span through setText.
     */
    init {
        registerListeners()
        fixLineSpacing()
        if ((text?.toString() ?: "") == "") {
            setText("")
        }
    }

}
