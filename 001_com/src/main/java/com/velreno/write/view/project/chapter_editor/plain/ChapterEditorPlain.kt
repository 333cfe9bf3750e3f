package com.velreno.write.view.project.chapter_editor.plain

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.FrameLayout
import app.view.setContentLayout
import app.view.showToastMessage
import com.velreno.quill.view.OnSelectionChangedListener
import com.velreno.quill.view.OnTextActionHandler
import com.velreno.write.R
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.entity.novel.plus.Node

/**
 * 纯文本章节编辑器：标题和正文，正文修改后自动保存
 */
class ChapterEditorPlain : FrameLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setContentLayout(R.layout.view_chapter_editor_plain)
        bindEvents()
    }

    val presenter = ChapterEditorPresenterPlain(this)

    val contentEt: PlainEditText
        get() = findViewById(R.id.contentEt)

    val titleEt: EditText
        get() = findViewById(R.id.titleEt)

    val book: Book?
        get() = presenter.book

    val chapter: Node?
        get() = presenter.chapter

    var autoSaveDelay = 1000L

    private val autoSaveHandler = Handler(Looper.getMainLooper())
    private val autoSaveRunnable = Runnable(ContentAutoSaveAction(this))

    private fun bindEvents() {
        contentEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (!presenter.isChapterLoaded) return
                autoSaveHandler.removeCallbacks(autoSaveRunnable)
                autoSaveHandler.postDelayed(autoSaveRunnable, autoSaveDelay)
            }
        })
        titleEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                presenter.afterTitleChanged(s?.toString()?.trim() ?: "")
            }
        })
        contentEt.addSelectionChangedListener(object : OnSelectionChangedListener {
            override fun onChanged(selStart: Int, selEnd: Int) {
                presenter.afterSelectionChanged(selStart, selEnd - selStart)
            }
        })
        contentEt.addTextActionHandler(object : OnTextActionHandler {
            override fun onCopy(content: CharSequence) = false

            override fun onPaste(content: CharSequence): Boolean {
                presenter.onContentPaste(content)
                return false
            }

            override fun onClip(content: CharSequence) = false
        })
    }

    fun setChapter(book: Book, group: Node, chapter: Node, callback: (Exception?) -> Unit = LoadChapterCallback) {
        presenter.loadChapter(book, chapter, callback)
    }

    fun onChapterLoaded(title: String, content: String, selection: Int) {
        titleEt.setText(title)
        contentEt.setText(content)
        contentEt.setSelection(selection.coerceIn(0, contentEt.getTextString().length))
        // 切换章节后不能撤销到上一章的内容
        contentEt.clearHistory()
    }

    /**
     * 立即保存正文，callback 收到 null 表示保存成功
     */
    fun save(callback: (Exception?) -> Unit = DefaultErrorHandler) {
        autoSaveHandler.removeCallbacks(autoSaveRunnable)
        presenter.afterContentChanged(contentEt.getTextString(), callback)
    }

    fun enable(enable: Boolean) {
        contentEt.isEditable = enable
        titleEt.isEnabled = enable
    }

    fun focus() {
        contentEt.requestFocus()
    }

    fun undo() {
        contentEt.history.undo()
    }

    fun redo() {
        contentEt.history.redo()
    }

    fun insert(text: CharSequence) {
        contentEt.insert(text)
    }

    fun toast(message: String) {
        showToastMessage(message)
    }

    override fun onDetachedFromWindow() {
        autoSaveHandler.removeCallbacks(autoSaveRunnable)
        super.onDetachedFromWindow()
    }
}
