/*
 * Marks paragraphs as bullet, ordered, checked or unchecked list items, reserving a leading margin
 * sized from the attached editor's text size (or defaultTextSize when none is attached) and
 * drawing the marker in that margin on each paragraph's first line. An ordered item's label is
 * found by walking backward over the newlines above it, counting contiguous ordered ListSpans at
 * the same indent level, and formatting count + 1 through getOrderString and intToRoman. For
 * checked and unchecked items, canClick tests whether a touch falls inside the margin, and onClick
 * flips the state through formatText. Checked text is drawn struck through and faded.
 */
package com.velreno.quill.format.block

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.Spannable
import android.text.Spanned
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.LeadingMarginSpan
import android.text.style.UpdateAppearance
import android.view.MotionEvent
import android.widget.EditText
import android.widget.TextView
import com.velreno.quill.format.BlockFormat
import com.velreno.quill.format.ClickableFormat
import com.velreno.quill.view.QuillEditText
import java.lang.ref.WeakReference

/**
 * 多级列表：bullet 用 drawCircle 绘制，
 * 有序列表按缩进级别依次使用数字、小写字母、罗马数字
 */
class ListSpan : CharacterStyle(), BlockFormat, LeadingMarginSpan, ClickableFormat, UpdateAppearance {

    companion object {
        //有序列表, 用文字绘制，3 层级按顺序分别为 1,2,3 ; a,b,c ; I,II,III ...
        const val LIST_ORDERED = "ordered"
        //无序列表， 用 drawCircle 绘制
        const val LIST_BULLET = "bullet"
        //选中状态的列表，用 drawable 或文字绘制
        const val LIST_CHECKED = "checked"
        //未选中状态的列表
        const val LIST_UNCHECKED = "unchecked"


        /**
         * Shared by every instance; when null, the checked marker falls back to the ☑ glyph,
         * otherwise the drawable is tinted with the paint color and drawn at 75% alpha.
         */
        var checkedDrawable: Drawable? = null

        var uncheckedDrawable: Drawable? = null

        // 用于设定 LeadingMargin 的宽度
        var defaultTextSize: Float = 50f

        // 用于圆点的绘制
        var bulletRadius = 10f

        /**
         * The only values setFormatValue keeps; isActive checks type against this same list.
         */
        val LIST_TYPES = arrayOf(LIST_BULLET, LIST_ORDERED, LIST_CHECKED, LIST_UNCHECKED)




        /**
         * 获取有序列表的序号串
         *
         * @param order 排列序号，小于 1 时按 1 处理
         * @param indent 缩进级别
         */
        fun getOrderString(order: Int, indent: Int): String {

            // A non-positive order is labelled as 1.
            val number = if (order > 0) order else 1
            // Styles repeat every three indent levels, so level 3 goes back to plain numbers; a
            // negative indent gives a negative remainder and also falls to plain numbers.
            return when (indent % 3) {
                // 1
                0 -> number.toString()

                // a
                1 -> {
                    // 97 is 'a' in ASCII
                    val char = 97 + (number - 1) % 26
                    // 超过 26 后重复字母，如 aa、bb
                    StringBuilder().apply {
                        // The letter is repeated (number - 1) / 26 + 1 times, e.g. number 28 gives
                        // char 97 + 1 = 'b' twice, so "bb".
                        0.rangeTo((number - 1) / 26).forEach { _ -> append(char.toChar()) }
                    } // to string
                            .toString()
                }
                // I
                2 -> intToRoman(number)
                else -> {
                    number.toString()
                }
            }

        }

        /**
         * 将一个阿拉伯数字转换成罗马数字
         * @param num 阿拉伯数字
         * @return 罗马数字
         */
        fun intToRoman(num: Int): String {

            // Each decimal digit indexes its own row, e.g. 14 gives "" + "" + "X" + "IV" = "XIV".
            return RomanDict[3][num / 1000] + RomanDict[2][num % 1000 / 100] +
                    RomanDict[1][num % 100 / 10] + RomanDict[0][num % 10]
        }


        /**
         * 罗马文字的一些字典位数
         */
        val RomanDict = arrayOf(arrayOf("", "I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX"), arrayOf("", "X", "XX", "XXX", "XL", "L", "LX", "LXX", "LXXX", "XC"), arrayOf("", "C", "CC", "CCC", "CD", "D", "DC", "DCC", "DCCC", "CM"), arrayOf("", "M", "MM", "MMM", "", "", "", "", "", "", ""))


    }

    /**
     * Holds "" after setFormatValue gets an unknown value, which makes isActive false and the
     * leading margin 0.
     */
    var type = LIST_BULLET


    // 防止恼人的内存泄露
    private var editTextRef: WeakReference<EditText>? = null


    override fun onAttach2Editor(editText: QuillEditText) {
        super.onAttach2Editor(editText)
        // Held weakly so the span does not keep the editor alive; getLeadingMargin reads its
        // textSize.
        editTextRef = WeakReference(editText)
    }

    override fun onDetachFromEditor(editText: QuillEditText) {
        // After detaching, margins are sized from defaultTextSize again.
        editTextRef = null
    }

    override fun drawLeadingMargin(c: Canvas, p: Paint, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int, text: CharSequence, start: Int, end: Int, first: Boolean, layout: Layout) {
        if (text !is Spanned) {
            return
        }
        // 只在段落第一行绘制
        if (!first) {
            return
        }
        val leadingMargin = getLeadingMargin(true)

        // The paragraph left already includes this margin, so subtracting it gives the x where the
        // marker starts.
        val lineStart = layout.getParagraphLeft(layout.getLineForVertical(baseline)).toFloat()
        // 列表标记从段落左边缘减去 leadingMargin 处开始绘制
        val marginStart = lineStart - leadingMargin

        val orderSign = "."

        when (type) {
            LIST_BULLET -> with(p) {
                val oldStyle = style
                style = Paint.Style.FILL

                // Offsets the circle into the margin, e.g. textSize 40 and radius 10 give 7.5, so
                // the centre is 7.5 px in and top + 27.5 px down.
                val ceil = ((textSize - bulletRadius) / 4)
                c.drawCircle(lineStart - leadingMargin + ceil, top + textSize / 2 + ceil, bulletRadius, p)
                style = oldStyle
            }
            LIST_CHECKED -> with(checkedDrawable) {
                if (this == null) {
                    val enableSpan = p.alpha
                    // The glyph fallback is drawn at 75% alpha, and the alpha is restored so the
                    // paragraph text is not faded.
                    p.alpha = (enableSpan * 0.75f).toInt()
                    c.drawText("☑", marginStart, baseline.toFloat(), p)
                    p.alpha = enableSpan
                } else {
                    val imageSize = p.textSize
                    colorFilter = PorterDuffColorFilter(p.color, PorterDuff.Mode.SRC_ATOP)
                    alpha = (255 * .750).toInt()
                    // A square as tall as the text size, shifted 12 px below the line top.
                    setBounds(marginStart.toInt(), top + 12, (marginStart + imageSize).toInt(), (top + imageSize + 12).toInt())
                    draw(c)
                }
            }

            LIST_UNCHECKED -> with(uncheckedDrawable) {
                if (this == null) {
                    c.drawText("☐", marginStart, baseline.toFloat(), p)
                } else {
                    val imageSize = p.textSize
                    colorFilter = PorterDuffColorFilter(p.color, PorterDuff.Mode.SRC_ATOP)
                    setBounds(marginStart.toInt(), top + 12, (marginStart + imageSize).toInt(), (top + imageSize).toInt() + 12)
                    draw(c)
                }
            }

            LIST_ORDERED -> with(c) {
                // 保存字间距和对齐方式，绘制序号后恢复
                val savedLetterSpacing = p.letterSpacing
                p.letterSpacing = 0f

                val savedTextAlign = p.textAlign

                // start - 1 is the newline that ends the paragraph above, where the backward
                // search begins.
                var index = start - 1
                // 当前段落的缩进级别
                var level = if ((text as Spanned).getSpans(start, end, IndentSpan::class.java).isEmpty()) 0 else (text.getSpans(start, end, IndentSpan::class.java)[0]).level
                var count = 0
                var hasSameTypeAbove: Boolean

                // 向上逐段查找连续的有序列表，统计同级的个数
                do {

                    hasSameTypeAbove = false

                    // If there is no newline above, this is the first paragraph and the count
                    // stops.
                    val findIndex = text.lastIndexOf('\n', index)


                    if (findIndex == -1) {
                        break
                    }

                    // Only ordered list spans that touch the newline ending the paragraph above
                    // are considered.
                    val indexOrderedSpans = text.getSpans(findIndex, findIndex, ListSpan::class.java).toList()
                            .filter { it.getFormatValue() == LIST_ORDERED }


                    if (indexOrderedSpans.isEmpty()) {
                        //直接上面就是其他类型的
                        break
                    }


                    for (span in indexOrderedSpans) {
                        val orderedStart = text.getSpanStart(span)
                        val orderedEnd = text.getSpanEnd(span)
                        val indentSpans = text.getSpans(orderedStart, orderedEnd, IndentSpan::class.java)

                        val curLevel = if (indentSpans.isEmpty()) 0 else (indentSpans[0]).level

                        // Skips spans that do not cover this newline or are indented less; a
                        // shallower parent item therefore ends the walk and restarts numbering for
                        // each sublist, while deeper items are crossed without being counted.
                        if (orderedStart > findIndex || orderedEnd <= findIndex || curLevel < level) {
                            continue
                        }

                        hasSameTypeAbove = true

                        // Moves the search to the paragraph above this one.
                        index = findIndex - 1
                        // 只有同级的有序列表才计数
                        if (curLevel == level) {
                            count++
                        }
                    }
                } while (hasSameTypeAbove)

                // E.g. two same-level ordered items directly above at level 1 give num 3 and the
                // label "c.".
                val num = count + 1


                var numString = getOrderString(num, level) + orderSign

                // Right alignment makes labels of any width end at the margin's right edge.
                p.textAlign = Paint.Align.RIGHT

                // 右对齐，序号右端对齐到 leadingMargin 的右边缘
                c.drawText(numString, marginStart + leadingMargin, baseline.toFloat(), p)

                p.letterSpacing = savedLetterSpacing
                p.textAlign = savedTextAlign

            }
        }
    }

    /**
     * Margin widths scale with text size, e.g. 50 gives ordered 90, bullet 50 and checked or
     * unchecked 60.
     */
    override fun getLeadingMargin(first: Boolean): Int {
        val textSize = editTextRef?.get()?.textSize ?: defaultTextSize
        return when (getFormatValue()) {
            LIST_ORDERED -> (textSize * 1.8f)
            LIST_BULLET -> (textSize)
            LIST_CHECKED -> (textSize * 1.2f)
            LIST_UNCHECKED -> (textSize * 1.2f)
            else -> 0f
        }.toInt()
    }

    override fun getPriority() = super.getPriority()

    override fun getFormatValue(): Any = type

    override fun setFormatValue(value: Any) {
        // Non-string or unknown values are stored as "".
        type = if (value is String && LIST_TYPES.contains(value))
            value
        else ""
    }

    override val backgroundHighlight: Boolean
        get() = false
    override val exclusive: Boolean
        get() = true
    override val backClear: Boolean
        get() = true

    override val enterClear: Boolean
        get() = true

    override val name: String
        get() = "list"

    override val inherit: Boolean
        get() = true


    override fun isActive() = LIST_TYPES.contains(type)

    override val preventPositionCursor: Boolean
        get() = true

    override fun onClick(widget: QuillEditText) {
        super.onClick(widget)
        val spanless = widget.text as Spannable
        val spanStart = spanless.getSpanStart(this)
        // Reformats the span's own range under the "list" name: checked becomes unchecked, and any
        // other type becomes checked.
        widget.formatText(spanStart, (spanless.getSpanEnd(this)) - spanStart, name, if (getFormatValue() == LIST_CHECKED) LIST_UNCHECKED else LIST_CHECKED)
    }
    override fun onLongClick(widget: TextView, buffer: Spannable, event: MotionEvent, lineNumber: Int, textOffset: Int): Boolean {
        return super.onLongClick(widget, buffer, event, lineNumber, textOffset)
    }
    override fun canClick(widget: TextView, buffer: Spannable, event: MotionEvent, lineNumber: Int, textOffset: Int): Boolean {
        //根据 leading 的设定判断是否能点击对号
        if(!(getFormatValue()== LIST_CHECKED || getFormatValue()==LIST_UNCHECKED))return false
        // Converts the touch point to layout coordinates by removing padding and adding scroll.
        val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
        val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
        val layout = widget.layout
        val lineAtDip = layout.getLineTop(lineNumber)
        val marginLeft = layout.getParagraphLeft(lineNumber) - getLeadingMargin(true)
        val marginRight = marginLeft+getLeadingMargin(true)
        val layoutMarginLeft = layout.getParagraphLeft(lineNumber)
        val belowLineAtDip = layout.getLineBottom(lineNumber)
        // Only the horizontal position is tested: x must lie between the paragraph left minus the
        // margin and the paragraph left.
        return marginLeft<=x && marginRight>=x
    }
    override fun updateDrawState(paint: TextPaint?) {
        // Checked items are struck through and drawn at 75% of the paint's alpha.
        if(paint != null && getFormatValue() == LIST_CHECKED){
            paint.isStrikeThruText = true
            paint.alpha = (paint.alpha * 0.75).toInt()
        }
    }

}
