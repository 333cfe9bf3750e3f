/*
 * Binds a rich-text model to a QuillEditText: format classes are registered by name, created on
 * demand and set on or removed from ranges of a Spannable as spans, while interceptors can rewrite
 * a request and listeners hear of each change. Delta documents come in through getText, updateText
 * and updateContents, which replay each insert's attributes through formatText. They go out
 * through getContents, which walks paragraphs and cuts them at span edges. getSpans is the shared
 * query behind formatting, Enter and Delete handling, and it joins touching same-valued spans
 * before testing coverage. Listeners attached at construction send Enter and Delete key presses to
 * performEnter and performDelete.
 */
package com.velreno.quill.core

import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import com.velreno.quill.delta.Delta
import com.velreno.quill.delta.Operation
import com.velreno.quill.entity.FormatInfo
import app.format.position
import com.velreno.quill.format.BlockEmbedFormat
import com.velreno.quill.format.BlockFormat
import com.velreno.quill.format.ForceUpdateLayout
import com.velreno.quill.format.IFormat
import com.velreno.quill.format.formatValue
import com.velreno.quill.format.InlineFormat
import com.velreno.quill.format.NotSaveFormat
import com.velreno.quill.utils.RichTextUtils
import com.velreno.quill.view.OnSelectionChangedListener
import com.velreno.quill.view.QuillEditText

/**
 * Each instance keeps its own format registry, interceptors and listeners, and its init block
 * attaches listeners to the editor, so two instances on one editor both react to every key, text
 * and selection event.
 */
class Quill(val editText: QuillEditText) {

    // 格式名 → 格式类
    val formatMap = HashMap<String, Class<IFormat>>()

    // 注册格式拦截器
    private val formatInterceptors = LinkedHashSet<FormatInterceptor>()

    // 格式改变监听
    private val onFormatChangedListeners = LinkedHashSet<OnFormatChangedListener>()

    init {
        // Runs at construction, so Enter, Delete and selection handling are active as soon as the
        // object exists.
        registerListeners()
    }

    // 更新布局
    internal fun forceUpdateLayout(spannable: Spannable = editText.editableText) {
        // Finds the layout's ChangeWatcher among the TextWatcher spans by class name and reports
        // the whole text as replaced, which makes the layout measure every line again without
        // editing the text. It stops at the first match and does nothing when no such watcher is
        // attached, as with a detached SpannableString.
        spannable.getSpans(0, spannable.length, TextWatcher::class.java).forEach {
            if (it.javaClass.toString().contains("android.text.DynamicLayout\$ChangeWatcher")) {
                it.onTextChanged(spannable, 0, spannable.length, spannable.length)
                return
            }
        }
    }

    // 为quill添加相应格式
    fun addFormat(vararg format: IFormat) {
        for (f in format) {
            // Only the class is stored; getSpan makes a new instance with newInstance on each use,
            // so every registered format needs a public no-argument constructor.
            formatMap.put(f.name, f::class.java as Class<IFormat>)
        }
    }

    // 格式改变监听
    fun addFormatChangedListener(listener: OnFormatChangedListener) {
        onFormatChangedListeners.add(listener)
    }

    // 添加拦截器
    fun addFormatInterceptor(interceptor: FormatInterceptor) {
        formatInterceptors.add(interceptor)
    }

    // 设定格式
    fun format(
            name: String,
            value: Any? = null,
            spannable: Spannable = editText.editableText,
            source: String = "api",
            disableUpdateLayout: Boolean = false
    ) {
        // A selection made backwards gives a negative length here, which formatText turns back
        // into a forward range.
        val start = editText.selectionStart
        val length = editText.selectionEnd - start
        formatText(start, length, name, value, spannable, source, disableUpdateLayout, true)
    }

    // 设定格式
    fun formatText(
            index: Int,
            length: Int = 0,
            name: String,
            value: Any? = null,
            spannable: Spannable = editText.editableText,
            source: String = "api",
            disableUpdateLayout: Boolean = false,
            update: Boolean = true
    ) {
        // A negative length means the range ends at index: index 10 with length -4 becomes start
        // 6, length 4.
        val (rangeStart, rangeLength) = if (length < 0) {
            Pair(index + length, -length)
        } else {
            Pair(index, length)
        }

        // 拦截格式处理
        var intercepted = Pair(name, value)
        // Each interceptor sees the original name and value; the first non-null pair wins and the
        // rest are skipped, and when all return null the request passes through unchanged.
        for (f in formatInterceptors) {
            intercepted = f.intercept(name, value) ?: continue
            break
        }

        // A null value is applied as true, so formatText(i, n, name) switches a format on. An
        // unregistered name ends the call with no change, a start outside 0..length is ignored,
        // the range end is mapped through position, and a value of false takes the removal branch.
        val (formatName, formatValue) = intercepted

        // 为该区域应用指定格式
        val format = getSpan(formatName, formatValue ?: true) ?: return

        // 最后一个字的后面
        val right = spannable.length

        // 索引越界
        if (rangeStart < 0 || right < rangeStart) return

        // 实际的索引
        val realLength = position(spannable, rangeStart + rangeLength)

        // 取消格式
        if (formatValue == false) {
            // A value of false means removal, which applies to spans of the same class that
            // overlap rangeStart..realLength.
            val spans = getSpans(format::class.java, rangeStart, realLength - rangeStart, spannable)

            // Each overlapping span is handled by kind: inline spans keep their parts outside the
            // range, while block spans are split per paragraph first when they span several lines.
            spans.forEach {
                val start = spannable.getSpanStart(it)
                val end = spannable.getSpanEnd(it)
                // 对于InlineFormat的格式化操作
                if (it is InlineFormat) {
                    // Removing bold over 3..6 from a bold span 0..10 sets new bold spans 0..3 and
                    // 6..10 and removes the original. The right part is set again only when the
                    // span does not end at the very end of the text.
                    if (start < rangeStart) {
                        // 应用原格式
                        val f = getSpan(it.name, it.formatValue) ?: return@forEach
                        setSpan(f, start, rangeStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE, spannable)
                    }
                    if (end > realLength && end != spannable.length) {
                        // 应用原格式
                        val f = getSpan(it.name, it.formatValue) ?: return@forEach
                        setSpan(f, realLength, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE, spannable)
                    }
                    // 取消格式
                    it.formatValue = false
                    removeSpan(it, spannable)
                    if (update) onFormatChanged(it, rangeStart, realLength)
                } else {
                    // 包含多行的块级元素
                    var realString = spannable.subSequence(start, end).toString()
                    // A trailing newline is dropped so that one paragraph ending in "\n" counts as
                    // a single line.
                    if (realString.endsWith("\n")) realString = realString.substring(0, realString.lastIndex)
                    // For a block over several lines, applying it again with its own value over
                    // its whole range goes through the block branch and leaves one span per
                    // paragraph; the recursive false call then removes only the paragraph spans
                    // inside the requested range.
                    val p = realString.split("\n")
                    // 多行块级元素
                    if (p.size > 1) {
                        // 取消需要取消格式对应的变化
                        formatText(start, end - start, it.name, it.formatValue, spannable, source, disableUpdateLayout)
                        // 重新应用变化
                        formatText(rangeStart, rangeLength, formatName, false, spannable, source, disableUpdateLayout)
                        // 取消格式
                        it.formatValue = false
                        if (update) onFormatChanged(it, rangeStart, rangeLength)
                    } else {
                        // 单行块级元素，直接取消
                        removeSpan(it, spannable)
                        it.formatValue = false
                        if (update) onFormatChanged(it, start, end)
                    }
                }
            }
        } else {
            // 块级元素
            if (format is BlockFormat) {
                // Block formats cover whole paragraphs; the range realStart..realEnd from the
                // boundary helper is what the paragraph walk below covers.
                val (realStart, realEnd) = RichTextUtils.getCursorBlockFormatBoundary(rangeStart, rangeLength, spannable)
                // 区域内的已有块级格式
                val blocks = spannable.getSpans(realStart, realEnd, BlockFormat::class.java)
                val fs = arrayListOf<FormatInfo<IFormat>>()
                blocks.forEach {
                    // 获取块级元素的索引信息
                    val start = spannable.getSpanStart(it)
                    val end = spannable.getSpanEnd(it)
                    // 判断是否需要移除该块界元素
                    val needRemove = start <= realStart && end > realStart ||
                            start + 1 <= realEnd && end > realEnd ||
                            realStart <= start && realEnd >= start && realStart <= end && realEnd >= end
                    // A block that straddles realStart, straddles realEnd or lies inside the range
                    // is dropped when it is the same class as the new format or when both are
                    // exclusive, so exclusive block kinds replace each other. Every other block is
                    // also removed here but kept in fs to be set again below.
                    if (needRemove && (it.javaClass == format.javaClass || (it.exclusive && format.exclusive))) {
                        removeSpan(it, spannable)
                    } else {
                        fs.add(FormatInfo(start, end, it))
                        removeSpan(it, spannable)
                    }
                }
                // 更新格式信息，按段落处理
                var offset = realStart
                // Each '\n' at i closes the paragraph offset..i+1 with its newline, and reaching
                // the text end closes offset..length. For "ab\ncd" over 0..5 this gives 0..3 and
                // 3..5. If getSpan returns null, that paragraph is skipped.
                for (i in realStart..realEnd) {
                    // 作用到末尾或遇到换行符
                    if (i == spannable.length || spannable[i] == '\n' && offset <= i) {
                        fs.add(FormatInfo(offset, if (i == spannable.length) i else i + 1,
                                getSpan(formatName, formatValue ?: true) ?: continue
                        ))
                        offset = i + 1
                    }
                }

                // Spans are set again in start order. A span longer than one character gets
                // INCLUSIVE_EXCLUSIVE so text typed at its start joins it. A span of zero or one
                // character, such as an empty line holding only "\n", gets INCLUSIVE_INCLUSIVE so
                // typing into that line grows it. Listeners hear only about spans of the requested
                // name.
                for (f in fs.sortedBy { it.start }) {
                    setSpan(
                            f.format, f.start, f.end,
                            // 仅对于长度不超过1的格式应用INCLUSIVE_INCLUSIVE格式
                            if (f.start != f.end - 1 && f.start != f.end) Spannable.SPAN_INCLUSIVE_EXCLUSIVE else Spannable.SPAN_INCLUSIVE_INCLUSIVE,
                            spannable
                    )
                    if (formatName == f.format.name && update) onFormatChanged(f.format, f.start, f.end)
                }
            } else {
                // Takes inline spans of this class touching either edge of the range, without
                // strict checks. Spans with the same value are merged into one span. Spans with
                // another value are cut back to the parts outside rangeStart..realLength.
                val left = getSpans(format::class.java, rangeStart, 0, spannable, false)
                // Only spans of this class touching each edge are collected, in non-strict mode,
                // so both neighbours and spans lying across the range are found.
                val right = getSpans(format::class.java, realLength, 0, spannable, false)
                // The set keeps a span found at both edges from being handled twice.
                val united = HashSet<IFormat>(left).also {
                    it.addAll(right)
                }

                // 最左侧start
                var finallyStart = Int.MAX_VALUE
                // 最右侧end
                var finallyEnd = Int.MIN_VALUE

                // Same-valued spans are removed and only widen the final extent; spans with
                // another value are cut so they stay outside the range.
                for (span in united) {
                    val s = spannable.getSpanStart(span)
                    val e = spannable.getSpanEnd(span)

                    // 相同格式
                    if (span.formatValue == format.formatValue) {
                        finallyStart = Math.min(s, finallyStart)
                        finallyEnd = Math.max(e, finallyEnd)
                        removeSpan(span, spannable)
                    } else {
                        removeSpan(span)
                        // 对重叠的格式进行切分
                        if (s < rangeStart) setSpan(getSpan(span.name, span.formatValue)!!, s, rangeStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE, spannable)
                        // For a different value, the left part gets a new instance and the
                        // original object is moved to realLength..e. Applying blue over 3..6 to a
                        // red span 0..10 gives red 0..3, blue 3..6 and red 6..10.
                        if (realLength < e) {
                            setSpan(span, realLength, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE, spannable)
                        }
                    }
                }
                // 不符合预期起始索引
                if (finallyStart < 0 || rangeStart <= finallyStart) finallyStart = rangeStart
                // The merged span never shrinks below rangeStart..realLength. With bold 0..5 and bold
                // applied over 3..8, the result is a single span 0..8.
                if (finallyEnd <= realLength) finallyEnd = realLength
                // With no same-valued neighbour, finallyStart is still Int.MAX_VALUE and
                // finallyEnd Int.MIN_VALUE, and the checks above reset them to the requested
                // range. A collapsed range gets INCLUSIVE_INCLUSIVE so text typed at the cursor
                // takes the format; otherwise the span grows only at its end.
                setSpan(format, finallyStart, finallyEnd, if (rangeStart == realLength) Spannable.SPAN_INCLUSIVE_INCLUSIVE else Spannable.SPAN_EXCLUSIVE_INCLUSIVE, spannable)
                if (update) onFormatChanged(format, finallyStart, finallyEnd)
            }
        }
        // Batch callers pass disableUpdateLayout and refresh the layout once at the end instead of
        // after every span.
        if (format is ForceUpdateLayout && !disableUpdateLayout) forceUpdateLayout()
    }

    // 获取Delta内容
    fun getContents(spannable: Spannable = editText.editableText): Delta =
        Quill.getContents(spannable, editText.suffixString ?: "")

    // 获取指定区域的格式
    // 返回值中包含的内容为格式名-格式值
    fun getFormats(
            start: Int = editText.selectionStart,
            length: Int = editText.selectionEnd - editText.selectionStart,
            format: Class<IFormat> = IFormat::class.java
    ) = hashMapOf<String, Any?>().also {
        // Each span getSpans reports is stored by name; when several share a name, the last one
        // iterated sets the value.
        getSpans(format, start, length).forEach { span ->
            it[span.name] = span.formatValue
        }
    }

    // 根据格式名获取格式实例
    fun getSpan(name: String, value: Any): IFormat? {
        // A new instance on each call, so every span set by this class is its own object with its
        // own formatValue.
        return (formatMap[name] ?: return null).newInstance().apply {
            formatValue = value
        }
    }

    // 获取指定索引中所有的该类型格式
    fun <T : IFormat> getSpans(
            format: Class<T>,
            start: Int = editText.selectionStart,
            length: Int = editText.selectionEnd - editText.selectionStart,
            spanned: Spanned = editText.editableText,
            strictMode: Boolean = true
    ): MutableList<T> {
        // Same normalization as formatText: a negative length means the range ends at start.
        var realStart = start
        val realLength = if (length < 0) {
            realStart += length
            -length
        } else length

        // 向左右各多取一个字符的范围
        val formats = spanned.getSpans(realStart - 1, realStart + realLength + 1, format)
        val results = mutableListOf<T>()
        val formatsByClass = HashMap<Class<*>, MutableList<FormatInfo<T>>>()

        for (span in formats) {
            val s = spanned.getSpanStart(span)
            val e = spanned.getSpanEnd(span)
            // A span that covers the range alone goes straight to the result; the rest are grouped
            // by class for chaining.
            if (isRangeAppliedFormat(s, e, realStart, realLength, span, spanned, strictMode)) {
                results.add(span)
                continue
            }
            val infos = formatsByClass.getOrElse(span::class.java) { mutableListOf() }
            // 收集索引
            infos.add(FormatInfo(s, e, span))
            formatsByClass[span::class.java] = infos
        }
        val formatLinks = mutableListOf<FormatInfo<T>>()
        // Spans of one class are chained in start order. Bold 0..3 and bold 3..8 with selection
        // 2..6 in non-strict mode: neither covers the selection alone, but the chain 0..8 does, so
        // both spans are returned. A class with one leftover span forms no chain and is dropped.
        formatsByClass.forEach { (c, m) ->
            if (m.size > 1) {
                val sorted = m.sortedBy { it.start }
                var link = sorted[0]
                for (i in 1..sorted.lastIndex) {
                    val current = sorted[i]
                    // 同一格式间存在相同格式且前一格式的终止索引比该节的终止索引大
                    if (current.format.formatValue == link.format.formatValue && current.start <= link.end && current.end > link.end) {
                        link = FormatInfo(link.start, current.end, current.format).apply {
                            childrenFormat.addAll(link.childrenFormat)
                            childrenFormat.add(link.format)
                        }
                    } else {
                        // 添加至集合
                        formatLinks.add(link)
                        link = current
                    }
                }
                formatLinks.add(link)
            }
        }

        formatLinks.forEach {
            // A chain that covers the range returns every span it was built from, not just the
            // last one.
            if (isRangeAppliedFormat(it.start, it.end, realStart, realLength, it.format, spanned, strictMode)) {
                results.addAll(it.childrenFormat)
                results.add(it.format)
            }
        }
        return results
    }

    // 将Delta转换为文本对象
    fun getText(content: Delta, addSuffixString: Boolean = true): Spannable {
        // The text is content.toString() plus the editor's suffixString when asked. Attributes are
        // then replayed onto the SpannableString with update = false and no layout refresh, so
        // listeners hear nothing.
        val s = content.toString() + "${if (addSuffixString) editText.suffixString ?: "" else ""}"
        val result = SpannableString(s)
        var globalIndex = 0
        val ops = content.ops
        for (e in ops) {
            // 只处理Insert类型操作
            if (e.action != Operation.Action.Insert) continue
            // 传入格式实际作用区域
            val length = e.content.length
            // Only insert ops move globalIndex forward, so the offsets follow the inserted text
            // alone.
            for ((name, value) in e.attributes) {
                formatText(globalIndex, length, name, value, result, "api", disableUpdateLayout = true, update = false)
            }
            globalIndex += length
        }
        return result
    }

    // 将所有操作应用到指定文本对象中
    fun updateText(origin: SpannableString, update: Delta): Spannable {
        // Builds new text instead of editing origin: inserts become new text with each attribute
        // spanning the whole insert, retains copy origin text from index, and deletes skip origin
        // characters.
        val builder = SpannableStringBuilder()
        // 当前索引
        var index = 0
        update.ops.forEach {
            when (it.action) {
                Operation.Action.Insert -> {
                    val content = SpannableString(it.content)
                    for (e in it.attributes) {
                        val span = getSpan(e.key, e.value) ?: continue
                        setSpan(span, 0, content.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, content)
                    }
                    builder.append(content)
                }
                Operation.Action.Delete -> index += it.delete ?: 0
                Operation.Action.Retain -> {
                    val retain = it.retain ?: 0
                    // A retain starting at or past the end of origin copies nothing and does not
                    // advance index.
                    if (index < 0 || origin.length <= index) return@forEach
                    val i = index
                    index += retain
                    // subSequence of a SpannableString carries the spans of the copied part, so
                    // retained text keeps its formats.
                    builder.append(origin.subSequence(i, position(origin, index)))
                }
                else -> {}
            }
        }
        return builder
    }

    // 更新内容
    // 格式化文本提交所有格式
    fun updateContents(delta: Delta) {
        // Works in two passes over the same ops: the first changes the text, the second applies
        // insert attributes to the result.
        val origin = editText.editableText
        val realDelta = delta
        var index = 0

        realDelta.ops.forEach {
            when (it.action) {
                // Retains are limited to the text length so a long retain cannot move index past
                // the end.
                Operation.Action.Retain -> index = Math.min(index + (it.retain ?: 0), origin.length)
                Operation.Action.Delete -> origin.delete(index, Math.min(origin.length, index + (it.delete ?: 0)))
                Operation.Action.Insert -> {
                    // 插入操作本身是无格式的
                    origin.insert(index, it.content)
                    index += it.content.length
                }
                else -> {}
            }
        }

        // The second pass starts from 0 again and ignores deletes, since after the first pass the
        // indices refer to the changed text.
        index = 0
        realDelta.ops.forEach {
            when (it.action) {
                Operation.Action.Retain -> index = Math.min(index + (it.retain ?: 0), origin.length)
                Operation.Action.Insert -> {
                    for (e in it.attributes) {
                        formatText(index, it.content.length, e.key, e.value, origin, "api", disableUpdateLayout = true)
                    }
                    index += it.content.length
                }
                else -> {}
            }
        }
        // One refresh covers all formatText calls above, which ran with disableUpdateLayout.
        forceUpdateLayout(origin)
    }

    // 判断格式是否作用于指定区域
    private fun isRangeAppliedFormat(
            formatStart: Int,
            formatEnd: Int,
            selectionStart: Int,
            selectionLength: Int,
            format: IFormat,
            spanned: Spanned = editText.editableText,
            strictMode: Boolean = true
    ): Boolean {
        // The span's own text is read only to test whether it ends in a newline.
        val content = spanned.subSequence(formatStart, formatEnd).toString()
        // strictMode: 严格模式
        val start = if (strictMode && selectionLength == 0 && format is InlineFormat) if (selectionStart == 0 || spanned[selectionStart - 1] == '\n') selectionStart + 1 else selectionStart else selectionStart + 1
        // In strict mode a block span ending in '\n' must reach one past the selection end. A
        // block 0..4 over "abc\n" with the cursor at 4, at the start of the next line, needs end 5
        // and does not match.
        val end = if (strictMode && content.endsWith("\n") && format is BlockFormat) selectionStart + selectionLength + 1 else selectionStart + selectionLength

        // Non-strict, this means formatStart <= selection start and formatEnd >= selection end.
        // Strict, for a collapsed cursor mid-line on an inline span, the span must start before
        // the cursor: bold 5..8 matches at cursor 8 but not at cursor 5.
        return formatStart < start && formatEnd >= end
    }

    // 调整光标处格式的作用区域
    fun inclusiveSpan(cursorPos : Int) {
        // Runs on every selection change to adjust the spans around the cursor.
        val formats = getSpans(IFormat::class.java, cursorPos, 0, editText.editableText)
        for (format in formats) {
            val start = editText.editableText.getSpanStart(format)
            // getSpanStart returns -1 for a span no longer attached, for example one removed while
            // an earlier span in this loop was formatted again.
            if (start < 0) continue
            val end = editText.editableText.getSpanEnd(format)
            // A span ending at the cursor is formatted again over its own range, which merges it
            // with same-valued neighbours and, for inline spans, sets it to grow at its end.
            if (end == cursorPos) {
                removeSpan(format)
                formatText(start, end - start, format.name, format.formatValue, editText.editableText, update = true)
                continue
            }
            // A span starting a line is reset to INCLUSIVE_EXCLUSIVE so text typed at the line
            // start joins it.
            if (start == 0 || editText.editableText[start - 1] == '\n') {
                removeSpan(format)
                val isInline = format is InlineFormat
                setSpan(format, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
    }

    fun logDebug(msg: String) {
        // Uses the companion TAG.
        Log.d(TAG, msg)
    }

    fun onFormatChanged(span: IFormat, start: Int, end: Int) {
        // Listeners get one FormatInfo for the range and are called in registration order.
        val info = FormatInfo(start, end, span)
        for (i in onFormatChangedListeners) {
            i.onChanged(info)
        }
    }

    // 退格操作
    fun performDelete(
            index: Int = editText.selectionStart,
            length: Int = editText.selectionEnd - editText.selectionStart
    ): Boolean {
        // Returns true only when it changed the text or spans itself, and false when this key
        // press needs no block handling.
        val origin = editText.editableText

        when {
            // Invalid positions or a negative length are left alone.
            index < 0 || index > origin.length || length < 0 -> return false
        }

        val end = index + length

        // 获取作用区域内块级格式
        val blocks = getSpans(BlockFormat::class.java, index, length, origin)
        // 光标是否位于段首
        val last = index == 0 || origin[index - 1] == '\n'

        // At a paragraph start, the blocks at index - 1 belong to the line above; at text start
        // index - 1 is -1.
        val lastBlocks = if (last) getSpans(BlockFormat::class.java, index - 1, 0,
                origin
        ) else emptyList()

        // 处理退格应当获取前一行格式， 并对按键后存在的格式进行重新应用
        when {
            // With no block on either line there is nothing to carry over.
            blocks.isEmpty() && lastBlocks.isEmpty() -> return false
        }

        // 获取具有掐断后缀性质的格式
        val backClearBlocks = arrayListOf<BlockFormat>()
        // Only backClear blocks take part in the early exit below.
        for (b in blocks) {
            if (b.backClear) backClearBlocks.add(b)
        }
        when {
            backClearBlocks.isNotEmpty() -> {
                when {
                    // At a paragraph start with no selection, backspace removes the backClear
                    // blocks and leaves the newline in place, so the first press clears the format
                    // and a later press joins the lines.
                    last && length == 0 -> {
                        var force = false
                        // 取消具有掐断后缀性质的格式
                        for (f in backClearBlocks) {
                            if (f is ForceUpdateLayout) force = true
                            // end - index is 0 here because length is 0.
                            formatText(index = index, length = end - index, name = f.name, value = false, spannable = origin, disableUpdateLayout = true)
                        }

                        // 重建和刷新布局
                        forceUpdateLayout(origin)
                        if (force) forceUpdateLayout(origin)
                        return true
                    }
                }
            }
        }

        // 处理退格符（考虑当前是否存在格式）
        when {
            // At the start of a later paragraph, the current blocks are dropped, the newline
            // before the cursor is deleted so the lines join, and the upper line's blocks are
            // applied at index - 1 so the joined paragraph takes the upper line's format.
            last && index != 0 && length == 0 -> {
                // 取消后缀
                for (b in blocks) {
                    removeSpan(b, origin)
                }
                // 执行系统退格操作
                origin.delete(index - 1, index)

                // 在前一行创建该格式
                for (b in lastBlocks) {
                    formatText(index = index - 1, length = 0, name = b.name, spannable = origin, value = b.formatValue, update = true)
                }

                return true
            }
            else -> return false
        }
    }

    // 回车操作
    fun performEnter(
            index: Int = editText.selectionStart,
            length: Int = editText.selectionEnd - editText.selectionStart
    ): Boolean {
        // Returns true when it handled Enter, including when it only cleared formats, and false
        // when the selection has no block format.
        val origin = editText.editableText
        when {
            index < 0 || index > origin.length || length < 0 -> return false
        }
        // Despite its name this is the selection end, not a length.
        val realLength = index + length
        val formats = getSpans(BlockFormat::class.java, index, length, origin)
        when {
            formats.isEmpty() -> return false
        }

        // 获取具有后续格式取消的格式
        val shouldRemove = arrayListOf<BlockFormat>()
        // enterClear blocks are removed instead of continued when Enter is pressed on an empty
        // item.
        for (f in formats) {
            if (f.enterClear) {
                shouldRemove.add(f)
            }
        }

        // contentEnd is true when the selection ends at the end of the text minus the suffix or
        // just before a '\n'; empty text counts as the end.
        val contentEnd = if (origin.length == 0) true else realLength == editText.length() - (editText.suffixString?.length ?: 0) || origin[realLength] == '\n'
        val firstLine = index == 0 || origin[index - 1] == '\n'

        // With the cursor at both the start and the end of its paragraph, which means an empty
        // line when nothing is selected, Enter only removes enterClear blocks and inserts no
        // newline.
        if (contentEnd && firstLine && shouldRemove.isNotEmpty()) {
            for (f in shouldRemove) {
                removeSpan(f, origin)
            }
            return true
        }

        // The selection is replaced by a newline, and the cursor's side of the split starts at
        // finalIndex.
        origin.replace(index, realLength, "\n")
        val finalIndex = index + 1
        for (e in formats) {
            val start = origin.getSpanStart(e)
            val end = origin.getSpanEnd(e)

            // Enter操作移除原所有块级元素
            removeSpan(e, origin)

            // In mid-paragraph, zero-length formatText calls at start and at finalIndex apply the
            // block to the paragraphs holding those points, so both halves keep the format.
            if (!contentEnd) {
                // 段中回车，回车前的内容不受影响
                if (start < finalIndex) {
                    formatText(start, 0, e.name, e.formatValue, editText.editableText, update = true)
                }
                if (end > finalIndex) {
                    formatText(finalIndex, 0, e.name, e.formatValue, editText.editableText, disableUpdateLayout = true, update = true)
                }
            } else {
                // 在段末回车
                // 将格式应用至回车前的内容
                formatText(start, 0, e.name, e.formatValue, editText.editableText, disableUpdateLayout = true, update = true)
                // At paragraph end, the new line gets the block only when the format is marked
                // inherit.
                if (e.inherit) {
                    formatText(finalIndex, 0, e.name, e.formatValue, editText.editableText, disableUpdateLayout = true, update = true)
                }
            }
        }
        // One refresh after all blocks are set again, since most calls above skip it.
        if (formats.isNotEmpty()) forceUpdateLayout()
        return true
    }

    // 注册选区、文本及按键监听
    fun registerListeners() {
        // The cursor position goes to inclusiveSpan so span flags follow the cursor.
        editText.addSelectionChangedListener(object : OnSelectionChangedListener {
            override fun onChanged(selStart: Int, selEnd: Int) {
                inclusiveSpan(selStart)
                val spans = editText.editableText.getSpans(selStart, selStart, IFormat::class.java)
                for (span in spans) {
                    println(span.name)
                }
            }
        })
        editText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // After each change, spans at the selection that shrank to zero length, for
                // example when all their text was deleted, are removed.
                val spanList = editText.editableText.getSpans(editText.selectionStart, editText.selectionEnd, IFormat::class.java)
                // 移除长度为空的格式
                spanList.forEach {
                    val spanStart = editText.editableText.getSpanStart(it)
                    if (editText.editableText.getSpanEnd(it) == spanStart) {
                        removeSpan(it)
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })
        // Only the ACTION_DOWN event of Enter and Delete is handled; the result says whether
        // performEnter or performDelete consumed it.
        editText.addPostOnKeyListener(View.OnKeyListener { _, keyCode, event ->
            if (event == null) return@OnKeyListener false
            when (keyCode) {
                KeyEvent.KEYCODE_ENTER -> event.action == KeyEvent.ACTION_DOWN && performEnter()
                KeyEvent.KEYCODE_DEL -> event.action == KeyEvent.ACTION_DOWN && performDelete()
                else -> false
            }
        })
    }

    // 取消Format监听
    fun removeFormatChangedListener(listener: OnFormatChangedListener) {
        onFormatChangedListeners.remove(listener)
    }

    // 移除拦截器
    fun removeFormatInterceptor(interceptor: FormatInterceptor) {
        this.formatInterceptors.remove(interceptor)
    }

    // 移除指定Span - SpannableStringBuilder兼容
    fun removeSpan(span: Any, spannable: Spannable = editText.editableText) {
        // Any exception from removeSpan is caught and ignored, and in that case onDetachFromEditor
        // is not called.
        try {
            spannable.removeSpan(span)
            if (span is IFormat) span.onDetachFromEditor(editText)
        } catch (e: Exception) {
        }
    }

    // 设定Span - SpannableStringBuilder兼容
    fun setSpan(span: Any, start: Int, end: Int, flag: Int, spannable: Spannable = editText.editableText) {
        // onAttach2Editor runs after every set, including when an existing span is only moved to a
        // new range.
        spannable.setSpan(span, start, end, flag)
        if (span is IFormat) span.onAttach2Editor(editText)
    }

    companion object {
        // 获取Delta内容，末尾段落去除suffixString（不在编辑框中时没有）
        fun getContents(spannable: Spannable, suffixString: String = ""): Delta {
            // Turns text into a Delta paragraph by paragraph: each line becomes inserts carrying
            // inline attributes, followed by a "\n" insert carrying the line's block attributes.
            val content = Delta()
            val paragraphs = ArrayList(spannable.split("\n"))
            // 去除末尾段落中的suffix string
            val last = paragraphs.last()
            // Only the last paragraph can hold the suffix, so it is cut from there alone.
            if (last.endsWith(suffixString)) {
                paragraphs[paragraphs.lastIndex] = last.substring(0, last.length - suffixString.length)
            }
            // Start offset of the current paragraph in spannable; each step adds the line length
            // plus one for its '\n'.
            var globalOffset = 0

            paragraphs.forEach {
                // 寻找块级元素（段级元素）
                // 将具有块级元素的段落视为单一段落
                val list = spannable.getSpans(globalOffset, globalOffset + it.length, IFormat::class.java)
                // A paragraph with a saved BlockEmbedFormat becomes one insert with that attribute
                // and no separate newline insert.
                val blockEmbedFormatMaybeNull = list.firstOrNull { item ->
                    item is BlockEmbedFormat && item !is NotSaveFormat
                }

                if (blockEmbedFormatMaybeNull != null) {
                    content.insert(it) {
                        put(blockEmbedFormatMaybeNull.name, blockEmbedFormatMaybeNull.formatValue)
                    }
                    globalOffset += it.length + 1
                } else {
                    // 其他行级元素
                    // 处理行内format格式
                    val blockFormat = arrayListOf<IFormat>()

                    val boundaries = HashSet<Int>()
                    list.forEach { format ->
                        // Info格式
                        if (format is NotSaveFormat) return@forEach
                        // Block spans ending past the paragraph start go onto the newline insert;
                        // a block that only ends at this offset belongs to the line above.
                        if (format is BlockFormat) {
                            // Block作用区域在首部
                            if (spannable.getSpanEnd(format) > globalOffset) {
                                blockFormat.add(format)
                            }
                            return@forEach
                        }

                        val spanStart = spannable.getSpanStart(format)
                        val spanEnd = spannable.getSpanEnd(format)
                        // 相同的索引只会视为一个
                        boundaries.add(Math.max(spanStart, globalOffset))
                        boundaries.add(Math.min(spanEnd, globalOffset + it.length))
                    }
                    // With no inline edges the line is one plain insert, left out when the line is
                    // empty, though its newline is still written.
                    if (boundaries.isEmpty()) {
                        if (it.isNotEmpty()) content.insert(it)
                    } else {
                        boundaries.add(globalOffset)
                        boundaries.add(globalOffset + it.length)
                        // The sorted edges split the line into runs: "hello world" at offset 0
                        // with bold 0..5 gives edges 0, 5 and 11, so "hello" is written with bold
                        // and " world" as its own insert.
                        val indexArray = boundaries.sorted()
                        for (i in 1..indexArray.lastIndex) {
                            val index = indexArray[i]
                            val lastIndex = indexArray[i - 1]
                            val formats = spannable.getSpans(lastIndex, index, InlineFormat::class.java)
                            content.insert(spannable.subSequence(lastIndex, index).toString()) {
                                formats.forEach { inline ->
                                    put(inline.name, inline.formatValue)
                                }
                            }
                        }
                    }
                    // Every other paragraph, the last one included, ends with a "\n" insert, so
                    // the Delta ends in a newline unless the last paragraph is an embed.
                    content.insert("\n") {
                        blockFormat.forEach { block ->
                            put(block.name, block.formatValue)
                        }
                    }
                    globalOffset += it.length + 1
                }
            }
            return content
        }

        const val TAG = "Quill"

        /**
         * Like forceUpdateLayout but reports only start..end as replaced, so the layout measures
         * just that part again.
         */
        fun notifyTextChanged(spanned: Spanned, start: Int, end: Int) {
            spanned.getSpans(0, spanned.length, TextWatcher::class.java).forEach {
                if (it.javaClass.toString().contains("android.text.DynamicLayout\$ChangeWatcher")) {
                    it.onTextChanged(spanned, start, end - start, end - start)
                    return
                }
            }
        }

    }
}
