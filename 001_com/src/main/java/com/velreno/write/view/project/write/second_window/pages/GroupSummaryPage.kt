/*
 * Shows the current group's plot outline in a scrollable Quill editor page of the editor's second
 * window, reachable by its route path. The page registers with the router, so editor style events
 * resize and space the text, and show or group-change events reload the outline. refreshContent
 * binds the page to the current book and group, and swaps in a new format-change listener only
 * when they differ. That listener feeds an auto-saver that writes the editor contents back into
 * the outline and saves it.
 */
package com.velreno.write.view.project.write.second_window.pages

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.ScrollView
import com.velreno.quill.core.OnFormatChangedListener
import com.velreno.quill.delta.emptyDelta
import com.velreno.quill.entity.FormatInfo
import com.velreno.quill.format.IFormat
import com.velreno.quill.view.QuillEditText
import com.velreno.router.RouteCore
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.router.annotation.Route
import com.velreno.write.common.data.curGroupIndex
import com.velreno.write.common.data.globalCurBook
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.entity.novel.plus.Node
import com.velreno.write.common.setting.EditorSetting
import com.velreno.write.common.utils.AutoSaver
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.view.project.write.second_window.ISecondWindowPage
import org.jetbrains.anko.withAlpha

@Route(path = "content/editorSecondWindow/groupSummary")
class GroupSummaryPage(
    context: Context
) : ScrollView(context), ISecondWindowPage {
    companion object {
        const val PATH = "content/editorSecondWindow/groupSummary"
    }

    init {
        Router.register(this)
    }

    val quillEditText = QuillEditText(context).also {
        Router.register(this)
    }

    /**
     * These are the book and group that the editor and listener are bound to; refreshContent
     * compares against them to tell a group switch from a plain reload.
     */
    var curBook: Book? = null
    var curFormatChangedListener: OnFormatChangedListener? = null
    var curGroup: Node? = null
    var isGroup = false

    override val pageTitle = "分卷剧情"

    /**
     * Sets the text color, and sets the hint to the same color with alpha 100 out of 255.
     */
    override var pageTextColor: Int = Color.BLACK
        set(value) {
            field = value
            quillEditText.setTextColor(value)
            quillEditText.setHintTextColor(value withAlpha 100)
        }

    init {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the editor fills the width and grows in
        // height inside the scroll view.
        addView(quillEditText, -1, -2)
        // The hint set below overwrites the one refreshContent sets, until refreshContent runs
        // again.
        refreshContent()
        quillEditText.isEditable = false
        quillEditText.apply {
            gravity = Gravity.TOP
            hint = "暂无内容"
            setBackgroundColor(Color.TRANSPARENT)
        }
        EditorSetting.Companion().applyEditorSetting2Editor(quillEditText)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Router.register(this)
    }

    /**
     * Removes the page from the router while it is detached; onAttachedToWindow registers it
     * again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        RouteCore.destroyObject(this)
    }

    @OnRouteEvent(eventName = "event/textSizeChanged")
    fun onEditorTextSizeChanged(textSize: Int) {
        quillEditText.textSize = textSize.toFloat()
    }

    @OnRouteEvent(eventName = "event/letterSpacingChanged")
    fun onLetterSpacingChanged(letterSpacing: Float, unit: String) {
        quillEditText.letterSpacing = letterSpacing
        EditorSetting.Companion().applyEditorSetting2Editor(quillEditText)
    }

    @OnRouteEvent(eventName = "event/lineSpacingChanged")
    fun onLineSpacingChanged(lineSpacing: Float, unit: String) {
        // The value is added to a multiplier of 1, so 0.5 gives 1.5 times line height; unit is not
        // used.
        quillEditText.setLineSpacing(0f, 1 + lineSpacing)
    }

    @OnRouteEvent(eventName = "event/paragraphSpacingAfterChanged")
    fun onParagraphMarginAfterChanged(paragraphMargin: Float, unit: String) {
        quillEditText.paragraphMargin = paragraphMargin
    }

    @OnRouteEvent(eventName = "on:show")
    fun onShow() {
        refreshContent()
    }

    @OnRouteEvent(eventName = "event/groupChanged")
    fun refreshContent() {
        // Nothing happens when no book is open or curGroupIndex is negative.
        globalCurBook?.let { book ->
            val groupIndex = curGroupIndex
            if (groupIndex >= 0) {
                val group = book.getGroup(groupIndex)
                // Only a new book or group needs a fresh auto-save listener
                var groupChanged = false
                if (curBook != book || curGroup != group) {
                    // Dropping the old listener stops edits made after a switch from being saved
                    // into the previous group's outline.
                    curFormatChangedListener?.let {
                        quillEditText.removeFormatChangedListener(it)
                    }
                    groupChanged = true
                }
                curBook = book
                curGroup = group
                val outline = BookUtil.getOutlineObject(book, book.getGroup(groupIndex))
                // Null stored content is shown as an empty delta.
                quillEditText.contents = outline.content.content ?: emptyDelta
                quillEditText.hint = "暂无剧情设定"
                if (groupChanged) {
                    val autoSaver = AutoSaver(100) {
                        outline.content.content = quillEditText.contents
                        outline.save()
                    }
                    quillEditText.addFormatChangedListener(object : OnFormatChangedListener {
                        // Recorded here so the next book or group switch can remove this listener.
                        init {
                            curFormatChangedListener = this
                        }

                        override fun onChanged(formatInfo: FormatInfo<IFormat>) {
                            autoSaver.onContentChanged()
                        }
                    })
                }
            }
        }
    }
}
