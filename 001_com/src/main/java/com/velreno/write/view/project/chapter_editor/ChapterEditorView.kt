/*
 * Hosts a rich-text chapter editor inside a frame and connects its inner quillEditor to a
 * ChapterEditorPresenter. Title edits, selection changes, pastes and touches go from the editor to
 * the presenter. Loading and saving go from this view to the presenter and back into the editor
 * through setTextAndSelection and getText. Most IQuillEditorView members just hand the call to
 * quillEditor. The view is reached by the route PATH and registers itself with Router so route
 * events such as on:destroy can reach it.
 */
package com.velreno.write.view.project.chapter_editor

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.WindowInsets
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleObserver
import app.view.setContentLayout
import com.velreno.aquill.entity.Selection
import com.velreno.aquill.entity.delta.Delta
import com.velreno.aquill.view.IQuillEditorView
import com.velreno.aquill.view.JsBridgeWebView
import com.velreno.aquill.view.QuillEditorView
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.router.annotation.Route
import com.velreno.write.R
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.entity.novel.plus.Node
import com.velreno.write.common.utils.core.MaterialCenter
import com.velreno.write.view.material.MaterialPreviewDialogView
import com.velreno.write.view.project.write.NooyQuillEditorView
import com.velreno.write.view.project.write.second_window.ISecondWindowPage
import kotlinx.android.synthetic.main.view_chapter_editor.view.*

@Route(path = ChapterEditorView.PATH)
class ChapterEditorView : FrameLayout, IQuillEditorView, ISecondWindowPage, View.OnApplyWindowInsetsListener,
    LifecycleObserver {
    init {
        Router.register(this)
    }

    // The presenter is given this view so it can call back into it; the chapter, book and
    // selection getters below read their values from it.
    private val chapterPresenter = ChapterEditorPresenter(this).also { Router.register(this) }

    override var pageTextColor: Int = 0
    override val pageTitle: String
        get() = "副章节编辑器"

    // Each constructor calls this after inflating the layout, because quillEditor only exists once
    // the layout is set.
    fun bindEvents() {
        quillEditor.onTitleChanged {
            chapterPresenter.afterTitleChanged(it.trim())
        }
        // Only the new index and length go to the presenter; the old selection and the source are
        // dropped.
        onSelectionChange { selection, _, _ ->
            chapterPresenter.afterSelectionChanged(selection.index, selection.length)
        }
        onTextChange { _, _, _ ->
        }
        addClickableSpanClickedListener {
            // The click payload is read as a map under "data"; if typeName or path is missing, or
            // MaterialCenter knows no such type, the click does nothing.
            val info = it["data"] as Map<*, *>
            val name = info["typeName"]?.toString() ?: return@addClickableSpanClickedListener
            val path = info["path"]?.toString() ?: return@addClickableSpanClickedListener
            val materialInfo = MaterialCenter.getMaterialInfo(name) ?: return@addClickableSpanClickedListener
            // The dialog title falls back to "查看设定" when the span has no name, and the editor path
            // comes from the MaterialCenter lookup by typeName.
            MaterialPreviewDialogView.showMaterialPreviewDialog(context, info["name"]?.toString() ?: "查看设定", path,
                materialInfo.editorPath)
        }
        addContentPasteListener {
            chapterPresenter.onContentPaste(it)
        }
        onTextCommandExecute {
        }
        // Passes the inner editor's focus changes to the listener set on this view, so code that
        // watches this view also sees them.
        quillEditor.setOnFocusChangeListener { v, hasFocus -> onFocusChangeListener?.onFocusChange(v, hasFocus) }
        // Each "heartBeat" message from the page records the time it arrived in lastHearBeatTime.
        quillEditor.registerHandler("heartBeat") { data, accept ->
            lastHearBeatTime = System.currentTimeMillis()
        }
    }

    // Starts at the time the view is built, so any gap measured before the first beat counts from
    // creation.
    var lastHearBeatTime = System.currentTimeMillis()
    var heartBeatMaxDelta = 3000L

    var heartBeatCheckRunnable: Runnable = object : Runnable {
        override fun run() {
        }
    }.also { Router.register(this) }

    // Every constructor does the same setup in the same order: inflate, show the title input,
    // install the chrome client, then bind events.
    constructor(context: Context) : super(context) {
        setContentLayout(this, R.layout.view_chapter_editor)
        quillEditor.setShowTitleInput(true)
        val webChromeClient = object : JsBridgeWebView.BridgeWebChromeClient() {}.also { Router.register(this) }
        Router.register(this)
        webChromeClient.setConsoleMessageListener { }
        quillEditor.webChromeClient = webChromeClient
        bindEvents()
        Router.register(this)
        post { }
    }

    // Two-argument form used when the view is inflated from XML; the setup is the same as above.
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setContentLayout(this, R.layout.view_chapter_editor)
        quillEditor.setShowTitleInput(true)
        val webChromeClient = object : JsBridgeWebView.BridgeWebChromeClient() {}.also { Router.register(this) }
        Router.register(this)
        webChromeClient.setConsoleMessageListener { }
        quillEditor.webChromeClient = webChromeClient
        bindEvents()
        Router.register(this)
        post { }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setContentLayout(this, R.layout.view_chapter_editor)
        quillEditor.setShowTitleInput(true)
        val webChromeClient = object : JsBridgeWebView.BridgeWebChromeClient() {}.also { Router.register(this) }
        Router.register(this)
        webChromeClient.setConsoleMessageListener { }
        quillEditor.webChromeClient = webChromeClient
        bindEvents()
        Router.register(this)
        post { }
    }

    // Invoked through Router for the "on:destroy" event, which only reaches this view because it
    // registered itself.
    @OnRouteEvent(eventName = "on:destroy")
    fun onDestroy() {

    }

    /**
     * 直接获取内容化渲染组件
     */
    val contentEditor: QuillEditorView
        get() = findViewById(R.id.quillEditor)

    // This method and the listener methods below all hand the call to quillEditor, so the
    // listeners are stored on the inner editor, not on this view.
    override fun onSelectionChange(listener: ((Selection, Selection?, String) -> Unit)) {
        quillEditor.onSelectionChange(listener)
    }

    override fun onSelectionChange(selection: Selection, oldSelection: Selection?, source: String) {
        quillEditor.onSelectionChange(selection, oldSelection, source)
    }

    override fun removeSelectionChangeListener(listener: ((Selection, Selection?, String) -> Unit)) {
        quillEditor.removeSelectionChangeListener(listener)
    }

    override fun onTextChange(listener: ((Delta, Delta, String) -> Unit)) {
        quillEditor.onTextChange(listener)
    }

    override fun onTextChange(delta: Delta, oldDelta: Delta, source: String) {
        quillEditor.onTextChange(delta, oldDelta, source)
    }

    override fun removeTextChangeListener(listener: ((Delta, Delta, String) -> Unit)) {
        quillEditor.removeTextChangeListener(listener)
    }

    override fun onTextCommandExecute(listener: ((String) -> Unit)) {
        quillEditor.onTextCommandExecute(listener)
    }

    override fun removeTextCommandExecuteListener(listener: ((String) -> Unit)) {
        quillEditor.removeTextCommandExecuteListener(listener)
    }

    override fun onEditorChange(listener: ((String, Any?) -> Unit)) {
        quillEditor.onEditorChange(listener)
    }

    override fun callHandler(name: String, data: Any?, callback: ((String?) -> Unit)?) {
        quillEditor.callHandler(name, data, callback)
    }

    override fun addContentPasteListener(listener: ((String) -> Unit)) {
        quillEditor.addContentPasteListener(listener)
    }

    override fun removeContentPasteListener(listener: ((String) -> Unit)) {
        quillEditor.removeContentPasteListener(listener)
    }

    override fun addClickableSpanClickedListener(listener: ((Map<String, Any>) -> Unit)) {
        quillEditor.addClickableSpanClickedListener(listener)
    }

    override fun removeClickableSpanClickedListener(listener: ((HashMap<String, String>) -> Unit)) {
        quillEditor.removeClickableSpanClickedListener(listener)
    }

    // Requests Android view focus first, then asks the editor itself to focus and run the
    // callback.
    override fun focus(callback: (() -> Unit)?) {
        quillEditor.requestFocus()
        quillEditor.focus(callback)
    }

    // super here is the IQuillEditorView default, since FrameLayout has no such method.
    override fun enable(enable: Boolean, callback: (() -> Unit)?) {
        super.enable(enable, callback)
    }

    // Requires the context to be a BaseActivity. It logs the bottom bar height as
    // realPositionPoint.y minus navigationBarHeight minus contentSafePoint.y: for example, 2400 −
    // 120 − 2200 = 80. The insets are returned unchanged.
    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        val contentSafePoint = (context as BaseActivity).contentSafePoint
        println("BottomBarHeight:${(context as BaseActivity).realPositionPoint.y - BaseActivity.navigationBarHeight - contentSafePoint.y}")
        println("navigationBarHeight:${BaseActivity.navigationBarHeight}")

        return insets
    }

    // The title is fetched from the editor asynchronously and handed to the callback.
    fun getChapterTitle(callback: (String) -> Unit) {
        quillEditor.getTitle { callback(it) }
    }

    // Loads the content and the caret position in one call; the caller's callback is passed on to
    // setTextAndSelection.
    fun onChapterLoaded(
        content: String,
        selection: Selection,
        callback: () -> Unit = {}
    ) {
        NooyQuillEditorView.putLog("章节加载完成，准备设置文本和选中位置")
        setTextAndSelection(content, selection, callback = { callback() })
    }

    /**
     * 获取内容编辑器的操作历史。
     */
    val history get() = quillEditor.history

    /**
     * 当前章节
     */
    val chapter: Node?
        get() = chapterPresenter.chapter

    /**
     * 当前书籍
     */
    val book: Book?
        get() = chapterPresenter.book

    fun setChapterTitle(title: String) {
        quillEditor.setTitle(title)
    }

    // Reads the full text from the editor asynchronously, then the presenter stores it and reports
    // to the callback.
    fun save(callback: (Exception?) -> Unit = {}) {
        getText { text ->
            chapterPresenter.afterContentChanged(text, callback)
        }
    }

    // Starts loading through the presenter, sets the title straight away from the node name (empty
    // when null), and clears the history so undo cannot step back into the previous chapter.
    fun setChapter(book: Book, chapter: Node, callback: ((Exception?) -> Unit) = {}) {
        NooyQuillEditorView.putLog("准备加载章节")
        chapterPresenter.loadChapter(book, chapter, callback)
        quillEditor.setTitle(chapter.name ?: "")
        quillEditor.history.clear()
    }

    // Both values come from the presenter, which gets them through the selection listener set up
    // in bindEvents.
    val curSelectionIndex get() = chapterPresenter.curSelectionIndex
    val curSelectionLength get() = chapterPresenter.curSelectionLength

    // Every touch goes to the presenter before normal dispatch, and the dispatch result is not
    // changed by it.
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        chapterPresenter.onTouch(ev)
        return super.dispatchTouchEvent(ev)
    }

    companion object {
        const val PATH = "content/editorSecondWindow/chapterEditor"
    }
}
