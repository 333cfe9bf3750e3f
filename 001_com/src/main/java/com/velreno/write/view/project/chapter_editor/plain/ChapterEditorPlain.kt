/*
 * Plain-text chapter page built on a layout with title and content editors.
 * ChapterEditorPresenterPlain loads the chapter and gets title, selection, paste and content
 * changes. This view applies loaded data through onChapterLoaded. Content edits after loading are
 * debounced: each change reposts autoSaveRunnable by autoSaveDelay, save flushes immediately, and
 * detaching drops any pending save. Selection and text setters clamp positions to the current text
 * length.
 */
package com.velreno.write.view.project.chapter_editor.plain

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import app.view.setContentLayout
import app.view.showToastMessage
import com.velreno.aquill.entity.Selection
import com.velreno.quill.utils.PerformEdit
import com.velreno.quill.view.OnSelectionChangedListener
import com.velreno.quill.view.OnTextActionHandler
import com.velreno.write.R
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.entity.novel.plus.Node
import com.velreno.write.view.project.write.second_window.ISecondWindowPage
import kotlin.math.min

/**
 * 纯文本章节编辑器：标题和正文，正文修改后自动保存
 */
class ChapterEditorPlain : FrameLayout, ISecondWindowPage {
    constructor(context: Context) : this(context, null)
    /**
     * Properties are initialized before this body, and the editors are found by id on each access,
     * so the layout must be set before bindEvents.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setContentLayout(R.layout.view_chapter_editor_plain)
        bindEvents()
    }

    val chapterPresenter = ChapterEditorPresenterPlain(this)

    val contentEditor: PlainEditText
        get() = findViewById(R.id.contentEt)

    val titleEditor: EditText
        get() = findViewById(R.id.titleEt)

    /**
     * Undo and redo act on the content editor's history only.
     */
    val history: PerformEdit
        get() = contentEditor.history

    /**
     * 为 true 时编辑框不把光标所在位置滚动到可见区域
     */
    var disableScrollToChild = false

    val book: Book?
        get() = chapterPresenter.book

    val chapter: Node?
        get() = chapterPresenter.chapter

    /**
     * Milliseconds of quiet before an auto-save. For example, keystrokes 300ms apart with the
     * default 1000 give one save about 1000ms after the last key.
     */
    var autoSaveDelay = 1000L

    /**
     * Applied to both editors whenever it is assigned.
     */
    override var pageTextColor: Int = Color.BLACK
        set(value) {
            field = value
            contentEditor.setTextColor(value)
            titleEditor.setTextColor(value)
        }

    override val pageTitle: String
        get() = chapter?.name ?: "副章节编辑器"

    private val autoSaveHandler = Handler(Looper.getMainLooper())
    /**
     * One instance, so removeCallbacks can find and cancel the pending post.
     */
    private val autoSaveRunnable = Runnable(ContentAutoSaveAction(this))

    private fun bindEvents() {
        contentEditor.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // No save is scheduled for changes made before the presenter reports the chapter
                // as loaded.
                if (!chapterPresenter.isChapterLoaded) return
                autoSaveHandler.removeCallbacks(autoSaveRunnable)
                autoSaveHandler.postDelayed(autoSaveRunnable, autoSaveDelay)
            }
        })
        titleEditor.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The title is passed trimmed, and a null editable becomes an empty string.
                chapterPresenter.afterTitleChanged(s?.toString()?.trim() ?: "")
            }
        })
        contentEditor.addSelectionChangedListener(object : OnSelectionChangedListener {
            override fun onChanged(selStart: Int, selEnd: Int) {
                // Converts the selection into a start and a length. For example, 5..9 becomes (5,
                // 4).
                chapterPresenter.afterSelectionChanged(selStart, selEnd - selStart)
            }
        })
        contentEditor.addTextActionHandler(object : OnTextActionHandler {
            override fun onCopy(content: CharSequence) = false

            // A paste is reported to the presenter, and the handler returns false like the copy
            // and clip handlers.
            override fun onPaste(content: CharSequence): Boolean {
                chapterPresenter.onContentPaste(content)
                return false
            }

            override fun onClip(content: CharSequence) = false
        })
    }

    fun setChapter(book: Book, group: Node, chapter: Node, callback: (Exception?) -> Unit = LoadChapterCallback) {
        chapterPresenter.loadChapter(book, chapter, callback)
    }

    fun onChapterLoaded(title: String, content: String, selection: Int) {
        titleEditor.setText(title)
        contentEditor.setText(content)
        // Clamps a stored cursor to the loaded text. A saved 500 on a 320-character text lands at
        // 320.
        contentEditor.setSelection(selection.coerceIn(0, contentEditor.getTextString().length))
    }

    /**
     * 立即保存正文，callback 收到 null 表示保存成功
     */
    fun save(callback: (Exception?) -> Unit = DefaultErrorHandler) {
        // Cancels the pending auto-save so the content is not saved twice.
        autoSaveHandler.removeCallbacks(autoSaveRunnable)
        chapterPresenter.afterContentChanged(contentEditor.getTextString(), callback)
    }

    fun enable(enable: Boolean) {
        // Content uses isEditable and the title uses isEnabled.
        contentEditor.isEditable = enable
        titleEditor.isEnabled = enable
    }

    fun focus() {
        contentEditor.requestFocus()
    }

    fun undo() {
        history.undo()
    }

    fun redo() {
        history.redo()
    }

    fun insert(text: CharSequence) {
        contentEditor.insert(text)
    }

    fun getText(): String = contentEditor.getTextString()

    fun getText(callback: (String) -> Unit) {
        callback(getText())
    }

    /**
     * 替换全部正文，光标尽量留在原处；替换可以撤销
     */
    fun setText(text: String) {
        val selection = contentEditor.selectionStart
        contentEditor.setText(text)
        // Keeps the old cursor if it still fits. A cursor at 80 in new text of 50 characters lands
        // at 50.
        contentEditor.setSelection(selection.coerceIn(0, contentEditor.getTextString().length))
    }

    fun setSelection(start: Int, length: Int) {
        val textLength = contentEditor.getTextString().length
        val s = start.coerceIn(0, textLength)
        // Clamps both ends. For example, start 10 with length 20 on 25 characters selects 10..25,
        // and a negative length gives an empty selection at start.
        contentEditor.setSelection(s, (s + length).coerceIn(s, textLength))
    }

    fun getSelection(callback: (Selection) -> Unit) {
        // min covers a backwards selection whose end comes before its start.
        val start = min(contentEditor.selectionStart, contentEditor.selectionEnd)
        callback(Selection(start, contentEditor.selectionLength))
    }

    /**
     * 正文底部留出键盘（弹出时）和底部操作栏的高度
     */
    fun onPageBottomPaddingChanged(keyboardHeight: Int, barHeight: Int, isKeyboardShowing: Boolean) {
        // For example, a 120 bar and a 600 keyboard give 720 while the keyboard shows, and 120
        // when it is hidden.
        val padding = barHeight + if (isKeyboardShowing) keyboardHeight else 0
        contentEditor.setPadding(contentEditor.paddingLeft, contentEditor.paddingTop, contentEditor.paddingRight, padding)
    }

    /**
     * 把光标所在的行滚动到可见处
     */
    fun calScrollYOffset() {
        // selectionStart can be -1 without a selection, so it is clamped to 0.
        contentEditor.bringPointIntoView(contentEditor.selectionStart.coerceAtLeast(0))
    }

    override fun requestChildRectangleOnScreen(child: View, rectangle: Rect, immediate: Boolean): Boolean {
        // While disableScrollToChild is set, scroll requests from children are refused.
        return if (disableScrollToChild) false else super.requestChildRectangleOnScreen(child, rectangle, immediate)
    }

    fun toast(message: String) {
        showToastMessage(message)
    }

    override fun onDetachedFromWindow() {
        // A pending auto-save is dropped here. Call save before detaching to keep edits made
        // within the delay.
        autoSaveHandler.removeCallbacks(autoSaveRunnable)
        super.onDetachedFromWindow()
    }
}
