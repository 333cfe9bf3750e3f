/*
 * Shows the current chapter's plot outline as read-only rich text in a scrollable page of the
 * editor's second window. The page is registered with the router, which delivers text-size and
 * spacing events and calls refresh on show and on chapter change. refresh loads the outline of the
 * chapter chosen by the global book, group and chapter indices, then saves the editor content
 * through an AutoSaver whenever the editor reports a format change. The format listener is
 * replaced only when the book or chapter differs from the last one loaded.
 */
package com.velreno.write.view.project.write.second_window.pages

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ScrollView
import androidx.core.graphics.ColorUtils
import com.velreno.quill.core.OnFormatChangedListener
import com.velreno.quill.delta.emptyDelta
import com.velreno.quill.entity.FormatInfo
import com.velreno.quill.format.IFormat
import com.velreno.quill.view.QuillEditText
import com.velreno.router.RouteCore
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.router.annotation.Route
import com.velreno.write.common.data.curChapterIndex
import com.velreno.write.common.data.curGroupIndex
import com.velreno.write.common.data.globalCurBook
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.entity.novel.plus.Node
import com.velreno.write.common.setting.EditorSetting
import com.velreno.write.common.utils.AutoSaver
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.view.project.write.second_window.ISecondWindowPage

@Route(path = ChapterSummaryPage.PATH)
class ChapterSummaryPage(context: Context) : ScrollView(context), ISecondWindowPage {
    companion object {
        const val PATH = "content/editorSecondWindow/chapterSummary"
    }

    /**
     * Book and chapter from the last successful refresh, compared on each refresh to decide
     * whether the format listener must be swapped.
     */
    var curBook: Book? = null
    var curChapter: Node? = null

    init {
        Router.register(this)
    }

    val quillEditText = QuillEditText(context)
    /**
     * Kept so refresh can detach it before attaching a listener for another chapter.
     */
    var curFormatChangedListener: OnFormatChangedListener? = null

    override var pageTextColor: Int = Color.BLACK
        set(value) {
            field = value
            quillEditText.setTextColor(value)
            // The hint uses the same color at alpha 150 of 255, so it reads lighter than the text.
            quillEditText.setHintTextColor(ColorUtils.setAlphaComponent(value, 150))
        }
    override val pageTitle: String
        get() = "章节剧情"

    init {
        Router.register(this)
        addView(quillEditText, MATCH_PARENT, WRAP_CONTENT)
        quillEditText.isEditable = false
        quillEditText.gravity = Gravity.TOP
        quillEditText.hint = "暂无内容"
        quillEditText.setBackgroundColor(Color.TRANSPARENT)
        EditorSetting.Companion().applyEditorSetting2Editor(quillEditText)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registers again on attach, pairing with destroyObject on detach, so a re-added page
        // still receives route events.
        Router.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        RouteCore.destroyObject(this)
    }

    @OnRouteEvent(eventName = "event/textSizeChanged")
    fun onEditorTextSizeChanged(newSize: Int) {
        quillEditText.textSize = newSize.toFloat()
    }

    @OnRouteEvent(eventName = "event/letterSpacingChanged")
    fun onLetterSpacingChanged(fontSpacing: Float, unit: String) {
        quillEditText.setLetterSpacing(fontSpacing)
        EditorSetting.Companion().applyEditorSetting2Editor(quillEditText)
    }

    @OnRouteEvent(eventName = "event/lineSpacingChanged")
    fun onLineSpacingChanged(lineSpacing: Float, unit: String) {
        // Uses only the multiplier: lineSpacing 0.5 gives 1.5 times the normal line height.
        quillEditText.setLineSpacing(0F, 1 + lineSpacing)
    }

    @OnRouteEvent(eventName = "event/paragraphSpacingAfterChanged")
    fun onParagraphMarginAfterChanged(margin: Float, unit: String) {
        val paragraph = margin
        quillEditText.paragraphMargin = paragraph
    }

    @OnRouteEvent(eventName = "on:show")
    fun onShow() {
        refresh()
    }

    @OnRouteEvent(eventName = "event/chapterChanged")
    fun refresh() {
        // Returns without changing anything if there is no book or an index is out of range; for
        // example, chapter index 3 with 3 chapters stops at the second check.
        val book = globalCurBook ?: return
        val gi = curGroupIndex
        val ci = curChapterIndex
        val group = book.children
        if (gi < 0 || group.size <= gi) return
        val chapters = book.getGroup(gi).children
        if (ci < 0 || chapters.size <= ci) return
        val chapter = chapters[ci] as Node
        var needSetFormatListener = false
        // A refresh of the same chapter keeps the existing listener, so listeners never pile up on
        // one editor.
        if (curBook != book || curChapter != chapter) {
            curFormatChangedListener?.let {
                quillEditText.removeFormatChangedListener(it)
            }
            needSetFormatListener = true
        }
        curBook = book
        curChapter = chapter
        val outline = BookUtil.getOutlineObject(book, chapter)
        // Null outline content falls back to emptyDelta, so the previous chapter's text is
        // cleared.
        quillEditText.setContents(outline.content.content ?: emptyDelta)
        quillEditText.hint = "暂无剧情设定"
        if (needSetFormatListener) {

            // Built once per newly bound chapter and captures this outline, so saves always go to
            // the chapter that was current when the listener was attached.
            val autoSaver = AutoSaver(100) {
                outline.content.content = quillEditText.getContents()
                outline.save()
            }
            object : OnFormatChangedListener {
                init {
                    // Stored as the listener is constructed, before it is added, so the next
                    // chapter switch can remove it.
                    curFormatChangedListener = this
                }

                override fun onChanged(formatInfo: FormatInfo<IFormat>) {
                    autoSaver.onContentChanged()
                }
            }.also {
                quillEditText.addFormatChangedListener(it)
            }
        }
    }

}
