/*
 * Writing screen that hosts the main chapter editor and a lazily created split window with a
 * second editor. The constructor registers this view and its NooyEditorPresenter with Router so
 * their @OnRouteEvent methods get events, builds every function bar, applies editorSetting and
 * then loads the chapter asynchronously. chapterEditorView picks the target of most actions.
 * Appearance callbacks apply each setting to both editors, and text or selection changes in either
 * editor feed one debounced count refresh.
 */
package com.velreno.write.view.project.write

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.context.findDrawableByName
import app.format.getCountWithoutSpace
import app.view.hideKeyboard
import app.view.setContentLayout
import app.view.setGone
import app.view.setOnClickHandler
import app.view.setVisible
import app.view.showToastMessage
import com.velreno.aquill.entity.span.ClickableSpan
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.write.R
import com.velreno.write.adapter.AdapterEditorFunction
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.data.changeCurChapter
import com.velreno.write.common.data.curBook
import com.velreno.write.common.data.curGroupIndex
import com.velreno.write.common.data.isInEditor
import com.velreno.write.common.entity.ChapterHistoryEntity
import com.velreno.write.common.entity.NooyFunction
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.entity.novel.plus.Node
import com.velreno.write.common.modal.menu.MenuItem
import com.velreno.write.common.setting.EditorToolbarShowMode
import com.velreno.write.common.setting.FunctionSetting
import com.velreno.write.common.setting.ParagraphIndentType
import com.velreno.write.common.setting.commonSetting
import com.velreno.write.common.setting.editEditorSetting
import com.velreno.write.common.setting.editorSetting
import com.velreno.write.common.utils.FontUtils
import com.velreno.write.common.utils.KeyboardListenerHelper
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.common.utils.core.StringVar
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.utils.extensions.getUpdateTimeString
import com.velreno.write.common.view.BottomPanel
import com.velreno.write.common.view.SplitLayout
import com.velreno.write.common.view.popup.MenuPopup
import com.velreno.write.view.project.write.second_window.EditorSecondWindow
import com.velreno.write.view.project.write.second_window.pages.BrowserPage
import com.velreno.write.view.project.write.settingview.EditorSettingView
import com.velreno.write.view.project.write.settingview.page.appearanceSetting.getFilteredBackgroundDrawable
import com.velreno.write.common.view.dialog.BottomDialog
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.data_statistics.DataStatisticsHelper
import com.velreno.write.utils.TextCommandHandler
import com.velreno.write.utils.WriteLockManager
import com.velreno.write.view.activity.ExtFunctionActivity
import com.velreno.write.view.activity.ReaderActivity
import com.velreno.write.view.dialog.BlackHomeSettingDialog
import com.velreno.write.view.popup.SensitiveWordCollectionSelectPopup
import com.velreno.write.view.project.ChapterHistoryDialogView
import com.velreno.write.view.project.chapter_editor.plain.BindEventsFunctionHandler
import com.velreno.write.view.project.chapter_editor.plain.ChapterEditorPlain
import com.velreno.write.view.project.chapter_editor.plain.format.LinkHandler
import com.velreno.write.view.project.chapter_editor.plain.format.LinkSpan
import com.velreno.write.view.project.chapter_editor.plain.format.SensitiveLinkSpan
import com.velreno.write.view.project.material_manager.MaterialManagerViewNew
import com.velreno.write.common.io.NooyFile
import com.velreno.write.view.project.write.painter.ChapterContentImagePainter
import org.jetbrains.anko.clipboardManager
import org.jetbrains.anko.dip
import java.io.File
import com.velreno.write.view.project.write.postEditorException as postEditorExceptionAsync

/**
 * 写作界面：主、副两个章节编辑器，顶部和右侧抽屉为功能栏，底部为快捷符号、快捷输入和审阅栏，左侧抽屉为章节目录
 */
class NooyQuillEditorViewNew : FrameLayout {
    constructor(context: Context) : this(context, null)
    /**
     * This body runs after every property initializer, so presenter, subEditorView and editorState
     * already exist here. The layout is inflated first because getters such as mainEditorView and
     * splitLayout look up views in it, and bindEvents runs before applyEditorSetting.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setContentLayout(R.layout.view_nooy_quill_editor_new)
        Router.register(this)
        Router.register(presenter)
        // Shared flag, cleared again in onDestroy and after a back-press save that reports no
        // error.
        isInEditor = true
        bindEvents()
        applyEditorSetting()
        // Posted, so it runs later on the main thread rather than during construction.
        post(BottomPaddingRunnable(this))
        // The load is not awaited; the constructor returns before the chapter is in the editor.
        asyncUi { loadChapter(this) }
    }

    // 路由数据
    var book: Book? = null
    var groupIndex = 0
    var chapterIndex = 0

    /**
     * Holds this view as its own view and is registered with Router in the constructor body.
     */
    val presenter = NooyEditorPresenter(this)

    var isFirstIn = true

    /**
     * Set by showSearch, which returns early while this is true.
     */
    var isSearchShowing = false

    var sensitiveCollectionPopup: SensitiveWordCollectionSelectPopup? = null

    val chapterContentPainter: ChapterContentImagePainter by lazy(NooyQuillEditorViewNewChapterContentPainter2)

    val mainEditorView: ChapterEditorPlain
        get() = findViewById(R.id.mainEditorView)

    /**
     * 副章节编辑器，显示在分屏窗口中
     */
    val subEditorView = ChapterEditorPlain(context).apply { id = R.id.subEditorView }

    /**
     * bindEvents reads it for the initial orientation and reversal, and chapterEditorView reads it
     * to decide which editor is active.
     */
    val editorState = EditorState()

    val splitLayout: SplitLayout
        get() = findViewById(R.id.contentSplitLayout)

    /**
     * 分屏窗口，第一次打开分屏时创建
     */
    private val secondWindowLazy = lazy {
        // The text color falls back to mainTextColor when editorSetting.textColor is 0, matching
        // onTextColorChanged, which ignores 0.
        EditorSecondWindow(context, subEditorView).apply {
            textColor = editorSetting.textColor.takeIf { it != 0 } ?: context.getColor(R.color.mainTextColor)
            // Each loaded page path is checked here. Loading the sub editor page takes focus from
            // the main view, and that is one of the conditions under which chapterEditorView
            // returns subEditorView.
            onPageLoaded { path ->
                // 打开副章节编辑器后在其中编辑，抽屉中选择的章节在副编辑器中打开
                if (path == PATH_SUB_EDITOR) splitLayout.setMainViewFocused(false)
            }
        }
    }

    /**
     * Reading this creates the window. chapterEditorView checks isSplitWindowOpen first and
     * onTextColorChanged checks secondWindowLazy, so neither creates it while the split is unused.
     */
    val secondWindow: EditorSecondWindow by secondWindowLazy

    private val browserView by lazy(NooyQuillEditorViewNewBrowserView2(this))

    /**
     * 编辑器设置面板，第一次打开时创建
     */
    private val editorSettingViewLazy = lazy(NooyQuillEditorViewNewEditorSettingView2(this))

    /**
     * hideEditorSetting checks editorSettingViewLazy before touching this, so hiding never builds
     * the panel.
     */
    val editorSettingView: EditorSettingView by editorSettingViewLazy

    /**
     * Zero until the keyboard listener reports a height; until then showEditorSetting uses a 320dp
     * default.
     */
    var keyboardHeight = 0

    /**
     * Created only from onAttachedToWindow and only when context is an Activity, since the cast in
     * this initializer needs one.
     */
    val keyboardListenerHelper: KeyboardListenerHelper by lazy {
        KeyboardListenerHelper(context as Activity).apply {
            setKeyboardListener { isOpen, height ->
                isKeyboardShowing = isOpen
                keyboardHeight = height
            }
        }
    }

    /**
     * Written only by the keyboard listener above.
     */
    var isKeyboardShowing = false

    /**
     * 当前正在编辑的章节编辑器：分屏窗口显示副章节编辑器且其获得焦点时为副编辑器
     */
    val chapterEditorView: ChapterEditorPlain
        get() = if (editorState.isSplitWindowOpen && !splitLayout.isMainViewFocused
            && secondWindow.currentPagePath == PATH_SUB_EDITOR
        ) subEditorView else mainEditorView

    /**
     * This and statusBarLeftTip both write to leftTipTv, so whichever is set last is what shows.
     */
    var leftTip: String = ""
        set(value) {
            field = value
            findViewById<TextView>(R.id.leftTipTv).text = value
        }

    /**
     * 沉浸模式下工具栏隐藏，字数显示在同一位置
     */
    var statusBarLeftTip: String = ""
        set(value) {
            field = value
            findViewById<TextView>(R.id.leftTipTv).text = value
        }

    /**
     * A single shared instance, so refreshCount can cancel a pending run before posting a new one.
     */
    private val countRefreshRunnable = NooyQuillEditorViewNewCountRefreshRunnable1(this)

    /**
     * Built once, with the content editor that chapterEditorView returns at the moment of first
     * use.
     */
    private val textCommandHandler by lazy {
        TextCommandHandler(chapterEditorView.contentEditor).apply {
            onTextCommandExecute = BindEventsFunctionHandler
        }
    }

    /**
     * Lazy and shared, so loadExtFunctionList can refill the same adapter that bindEvents
     * attaches.
     */
    private val extFunctionAdapter by lazy { AdapterEditorFunction(context) }

    /**
     * Last non-space character count recorded per editor, used to turn each text change into a
     * delta.
     */
    private val lastTextCounts = HashMap<ChapterEditorPlain, Int>()

    /**
     * Builds each function bar once from FunctionSetting, skipping hidden functions. It then
     * attaches text and selection listeners to both editors and prepares the split layout.
     */
    private fun bindEvents() {
        // Toolbar icons are looked up by name, and the title doubles as the content description.
        FunctionSetting.getFunctionListByType(FunctionSetting.FUNCTION_TYPE_EDITOR).filter { !it.hidden }.forEach {
            findViewById<LinearLayout>(R.id.topFunctionList).addView(ImageView(context).apply {
                layoutParams = LinearLayout.LayoutParams(dip(40), dip(40))
                setPadding(dip(8), dip(8), dip(8), dip(8))
                contentDescription = it.title
                setImageDrawable(context.findDrawableByName(it.icon))
                setOnClickHandler(ToolbarFunctionClick(it, this@NooyQuillEditorViewNew))
            })
        }
        // Uses the same click handler as ToolsManagerView, but these rows carry no icons.
        FunctionSetting.getFunctionListByType(FunctionSetting.FUNCTION_TYPE_EDITOR_RIGHT_DRAWER).filter { !it.hidden }.forEach {
            findViewById<LinearLayout>(R.id.rightDrawerFunctionList).addView(TextView(context).apply {
                text = it.title
                setPadding(dip(16), dip(12), dip(16), dip(12))
                setTextColor(context.getColor(R.color.mainTextColor))
                setOnClickHandler(RightDrawerFunctionClickHandler(it))
            })
        }
        findViewById<DrawerLayout>(R.id.drawerLayout).addDrawerListener(EditorDrawerListener(this))
        findViewById<ImageView>(R.id.rightDrawerIv).setOnClickHandler {
            findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(Gravity.END)
        }
        findViewById<RecyclerView>(R.id.quickSymbolList).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = AdapterEditorFunction(context).apply {
                setItems(FunctionSetting.getFunctionListByType(FunctionSetting.FUNCTION_TYPE_EDITOR_BOTTOM_LEFT).filter { !it.hidden })
                onItemClick(QuickSymbolDispatchFirst)
            }
        }
        findViewById<RecyclerView>(R.id.bottomRightFunctionList).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = AdapterEditorFunction(context).apply {
                setItems(FunctionSetting.getFunctionListByType(FunctionSetting.FUNCTION_TYPE_EDITOR_BOTTOM_RIGHT).filter { !it.hidden })
                onItemClick(QuickSymbolDispatchSecond)
            }
        }
        findViewById<RecyclerView>(R.id.extFunctionList).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // Clicks run the function and record the use under extFunction.
            adapter = extFunctionAdapter.apply {
                onItemClick { _, item, _ ->
                    BindEventsFunctionHandler(item)
                    recordFuncExecute("extFunction", item)
                }
            }
        }
        findViewById<ImageView>(R.id.closeExtFunctionIv).setOnClickHandler(NooyQuillEditorViewNewBindEvents5)
        findViewById<ImageView>(R.id.editExtFunctionIv).setOnClickHandler {
            Router.dispatchEvent("event/editExtFunctionList")
        }
        findViewById<ImageView>(R.id.editorSettingHideIv).setOnClickHandler(NooyQuillEditorViewNewBindEvents3(this))
        findViewById<ImageView>(R.id.editorSettingIv).setOnClickHandler { showEditorSetting() }
        findViewById<TextView>(R.id.sensitiveCollectionTv).setOnClickHandler(NooyQuillEditorViewNewBindEvents18(this))
        findViewById<TextView>(R.id.exitReviewModeTv).setOnClickHandler { closeReviewMode() }
        // Both editors get the presenter and identical listeners, so counts and the search keyword
        // follow whichever editor changed.
        listOf(mainEditorView, subEditorView).forEach { editor ->
            editor.chapterPresenter.editorPresenter = presenter
            editor.contentEditor.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // A delta is reported only once a chapter is loaded and saving is allowed, so
                    // loading or switching chapters is not counted as typing. refreshCount still
                    // runs in every case.
                    if (editor.chapterPresenter.isChapterLoaded && !editor.chapterPresenter.preventSave) {
                        // Example: with 100 recorded for this editor and 103 now, a count of 3 is
                        // dispatched. With nothing recorded yet, the fallback equals the new count
                        // and the delta is 0.
                        val textCount = getCountWithoutSpace(s?.toString() ?: "")
                        Router.dispatchEvent(
                            "event/editor/onInputImmediately",
                            data = mapOf("count" to textCount - (lastTextCounts[editor] ?: textCount), "copyCount" to 0)
                        )
                        // Updated only when a delta was reported; onChapterLoaded resets it for
                        // the active editor.
                        lastTextCounts[editor] = textCount
                    }
                    refreshCount()
                }
            })
            editor.contentEditor.addSelectionChangedListener(object : com.velreno.quill.view.OnSelectionChangedListener {
                override fun onChanged(selStart: Int, selEnd: Int) {
                    // Every selection change overwrites presenter.searchKeyword with this editor's
                    // current selection.
                    presenter.searchKeyword = editor.contentEditor.getSelectedTextString()
                    refreshCount()
                }
            })
        }
        // The extra function bar starts out in the state stored in the setting.
        onFunctionListSwitched(editorSetting.openExtFunctionBar)
        splitLayout.apply {
            orientation = editorState.orientation
            isReversed = editorState.isReversed
            // Saved orientation and reversal are applied, but the second pane stays hidden unless
            // autoOpenSplitWindow opens it below.
            hideSubView()
            hideSplitLine()
            onControllerClick { MenuPopup(context, getSplitWindowMenuList()).showPopupWindow(it) }
        }
        if (commonSetting.autoOpenSplitWindow) toggleSplitWindow()
    }

    /**
     * 分屏：打开时显示分屏窗口，再次点击关闭，关闭后回到主编辑器
     */
    fun toggleSplitWindow() {
        // Closing gives focus back to the main view, so chapterEditorView returns mainEditorView
        // again.
        val split = splitLayout
        if (editorState.isSplitWindowOpen) {
            editorState.isSplitWindowOpen = false
            split.setMainViewFocused(true)
            split.hideSubView()
            split.hideSplitLine()
        } else {
            // Reading secondWindow here creates it on first open. hasSubView keeps it from being
            // attached twice.
            if (!split.hasSubView) split.setSubView(secondWindow)
            editorState.isSplitWindowOpen = true
            split.showSubView()
            split.showSplitLine()
        }
        // The active editor may have changed, so counts are refreshed.
        refreshCount()
    }

    /**
     * 在分屏窗口中打开一页，分屏未打开时先打开；orientation 小于 0 时不改变分屏方向
     */
    fun showViewInSplitWindow(path: String, dataMap: Map<String, Any>, orientation: Int) {
        // Opens the split through toggleSplitWindow when it is closed; an already open window is
        // never closed by this call.
        if (!editorState.isSplitWindowOpen) toggleSplitWindow()
        // Example: -1 keeps the current direction, and passing the current value changes nothing.
        // A new value is also stored in editorState.
        if (orientation >= 0 && orientation != splitLayout.orientation) {
            splitLayout.orientation = orientation
            editorState.setSplitWindowOrientation(orientation)
        }
        secondWindow.loadPage(path, dataMap)
    }

    fun showBrowser() {
        // The view is added on first show. hideBrowser removes it entirely, so the next show adds
        // it back.
        if (browserView.parent == null) addView(browserView)
        browserView.setVisible()
    }

    fun hideBrowser() {
        removeView(browserView)
    }

    fun refreshCount() {
        // Removing the pending runnable before posting merges several calls made before it runs
        // into one refresh.
        removeCallbacks(countRefreshRunnable)
        post(countRefreshRunnable)
    }

    fun onChapterLoaded() {
        // Resets the active editor's baseline, so the first edit after loading is measured against
        // the loaded text, not the previous chapter.
        lastTextCounts[chapterEditorView] = getCountWithoutSpace(chapterEditorView.getText())
        refreshCount()
        // Reloaded for each chapter because the presenter's map includes commands of
        // presenter.book.
        presenter.loadTextCommand()
    }

    fun hideLoadingView() {
        findViewById<TextView>(R.id.loadingView).setGone()
    }

    fun toast(message: String) {
        showToastMessage(message)
    }

    /**
     * 记录功能的使用次数
     */
    fun recordFuncExecute(from: String, function: NooyFunction) {
        // Example: from extFunction and a function titled Note records
        // editorFunction/extFunction/Note.
        DataStatisticsHelper.recordClick("editorFunction/$from/${function.title}")
    }

    /**
     * 切换到 curGroupIndex、curChapterIndex 指定的章节，切换前先保存当前章节
     */
    @OnRouteEvent(eventName = "event/chapterChanged")
    fun onChapterChanged() {
        asyncUi { loadChapter(this) }
    }

    @OnRouteEvent(eventName = "event/novelChanged")
    fun onBookChanged(book: Book, groupIndex: Int, chapterIndex: Int) {
        // The book and indices sent with the event are not used here; the reload is the same as
        // for a chapter change.
        asyncUi { loadChapter(this) }
    }

    fun toggleDrawer() {
        val drawerLayout = findViewById<DrawerLayout>(R.id.drawerLayout)
        if (drawerLayout.isDrawerOpen(Gravity.START)) drawerLayout.closeDrawer(Gravity.START)
        else drawerLayout.openDrawer(Gravity.START)
    }

    /**
     * This and the newLine and delete handlers act on chapterEditorView, so in split mode the
     * focused sub editor is the one changed.
     */
    @OnRouteEvent(eventName = "events/editor/undo")
    fun undo() {
        chapterEditorView.undo()
    }

    @OnRouteEvent(eventName = "events/editor/redo")
    fun redo() {
        chapterEditorView.redo()
    }

    @OnRouteEvent(eventName = "events/editor/newLine")
    fun newLine() {
        chapterEditorView.contentEditor.performEnter()
    }

    @OnRouteEvent(eventName = "events/editor/delete")
    fun delete() {
        chapterEditorView.contentEditor.performDelete()
    }

    /**
     * 在光标处输入文字：先解析其中的变量，${} 处为输入后光标的位置
     */
    @OnRouteEvent(eventName = "events/editor/insertToSelection")
    fun insertText2Selection(content: String) {
        // Variables are expanded before the cursor marker is searched for.
        val text = StringVar.decode(content)
        // Only the first marker counts. Its index in the decoded text is the cursor offset from
        // the insertion start.
        val cursor = text.indexOf("\${}")
        val editor = chapterEditorView.contentEditor
        if (cursor < 0) {
            editor.insert(text)
            return
        }
        // The start is read before insert changes the text. Example: selection 10 to 14 and text
        // ab${}cd give offset 2, so after abcd is inserted the cursor is placed at 12.
        val start = minOf(editor.selectionStart, editor.selectionEnd)
        editor.insert(text.replaceFirst("\${}", ""))
        // With a negative start the cursor stays wherever insert left it.
        if (start >= 0) editor.setSelection(start + cursor)
    }

    @OnRouteEvent(eventName = "events/editor/copyAll")
    fun copyAll() {
        // Copies the active editor's whole text, regardless of any selection.
        context.clipboardManager.setPrimaryClip(
            ClipData.newPlainText("笔落写作", chapterEditorView.contentEditor.getTextString())
        )
        toast("已复制全文")
    }

    /**
     * 打开查找替换：查找面板在底部，编辑器让出面板的高度
     */
    fun showSearch(keyword: String?) {
        // A call while the panel is open does nothing, and its keyword is dropped.
        if (isSearchShowing) return
        isSearchShowing = true
        val searchView = SearchViewFactory(this).invoke()
        val dialog = BottomDialog(context)
        dialog.setTitle("查找替换")
        dialog.setContentView(searchView)
        dialog.findViewById<ImageView>(R.id.bottomDialogCloseButton).setOnClickHandler(ShowSearchLambda(dialog))
        dialog.setOnDismissListener(SearchDismissListener(this, dialog))
        dialog.show()
        searchView.post(ShowSearchPanelRunnable(this, dialog))
        // A null or empty keyword starts no search, leaving the panel empty.
        if (!keyword.isNullOrEmpty()) searchView.search(keyword)
    }

    /**
     * 章节历史
     */
    fun showTimeMachine() {
        val book = chapterEditorView.book ?: return
        val chapter = chapterEditorView.chapter ?: return
        // The history dialog opens from the save callback whatever result that callback receives.
        chapterEditorView.save {
            ChapterHistoryDialogView.showHistoryDialog(context, book, chapter)
        }
    }

    /**
     * 查看一条章节历史的内容，确认后还原
     */
    fun recoveryChapter(history: ChapterHistoryEntity) {
        NooyDialog.showMessage(
            context, history.time.getUpdateTimeString(), history.content,
            "取消", RecoveryChapterDismiss, "还原", RecoveryChapterAction(this, history, history.content)
        )
    }

    fun shareChapter() {
        // The text is read only after the save callback fires.
        chapterEditorView.save {
            chapterEditorView.getText(ShareChapterLambda(this))
        }
    }

    /**
     * 分享时使用的正文格式
     */
    fun getFormattedContent(book: Book, content: String): String = BookUtil.formatChapterContent(content, book)

    /**
     * 审阅模式：标出设定名称和敏感词，点击可查看设定或替换敏感词
     */
    fun openReviewMode(spans: List<ClickableSpan>) {
        // Old review spans are removed first, so reopening review does not stack marks.
        val editable = chapterEditorView.contentEditor.editableText
        clearReviewSpans()
        spans.forEach {
            // tapTarget 1 marks a sensitive word, and every other span becomes a material link.
            // reviewLinkHandler checks SensitiveLinkSpan as a kind of LinkSpan, so
            // clearReviewSpans removes both kinds.
            val span = if (it.tapTarget == 1) SensitiveLinkSpan() else LinkSpan()
            span.value = it.tapInfo
            span.onAttach2Editor(chapterEditorView.contentEditor)
            // Spans are clipped to the current text. Example: index 95 and length 10 on 100
            // characters give end 100. Index 100 also gives end 100, which is outside 0 until 100,
            // so that span is skipped.
            val end = (it.index + it.length).coerceAtMost(editable.length)
            if (it.index in 0 until end) editable.setSpan(span, it.index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // Example: 5 spans with 2 sensitive give a tip of 2 sensitive words and 3 material names.
        val sensitiveCount = spans.count { it.tapTarget == 1 }
        findViewById<TextView>(R.id.sensitiveTipTv).text =
            if (spans.isEmpty()) "没有发现敏感词和设定" else "敏感词${sensitiveCount}处，设定${spans.size - sensitiveCount}处"
        findViewById<LinearLayout>(R.id.sensitiveActionBar).setVisible()
    }

    fun closeReviewMode() {
        clearReviewSpans()
        findViewById<LinearLayout>(R.id.sensitiveActionBar).setGone()
    }

    private fun clearReviewSpans() {
        val editable = chapterEditorView.contentEditor.editableText
        // Only the active editor is cleared.
        editable.getSpans(0, editable.length, LinkSpan::class.java).forEach { editable.removeSpan(it) }
    }

    /**
     * Returns false only when the link's value is not a Map; every other case returns true, even
     * when text, path or book is missing. It is added only to mainEditorView, in
     * onAttachedToWindow.
     */
    private val reviewLinkHandler = object : LinkHandler {
        override fun handle(link: LinkSpan): Boolean {
            val info = link.value as? Map<*, *> ?: return false
            if (link is SensitiveLinkSpan) {
                // The presenter fills the text entry with the matched substring.
                val word = info["text"]?.toString() ?: return true
                NooyDialog.showInput(
                    context, "替换敏感词", "将正文中所有的【$word】替换为：",
                    defaultContent = word, onOkClick = SensitiveWordReplaceHandler(this@NooyQuillEditorViewNew, word)
                )
            } else {
                // The path entry holds the material file path that the presenter's material search
                // stored.
                val path = info["path"] as? String ?: return true
                val book = chapterEditorView.book ?: return true
                MaterialManagerViewNew.openEditor(context, NooyFile(path), BookUtil.getMaterialDir(book).absolutePath)
            }
            return true
        }
    }

    fun getText(callback: (String) -> Unit) {
        chapterEditorView.getText(callback)
    }

    /**
     * 快捷输入栏的开关
     */
    fun switchExtFunctionList() {
        // Only the setting is edited here; nothing in this method shows or hides the bar.
        editEditorSetting(ExtFunctionListSwitch)
    }

    fun onFunctionListSwitched(isOpen: Boolean) {
        // Items are reloaded each time the bar opens, so list edits made elsewhere appear.
        if (isOpen) {
            loadExtFunctionList()
            findViewById<LinearLayout>(R.id.extFunctionBar).setVisible()
        } else {
            findViewById<LinearLayout>(R.id.extFunctionBar).setGone()
        }
    }

    private fun loadExtFunctionList() {
        // Without a current book the adapter keeps its previous items.
        val book = curBook ?: return
        extFunctionAdapter.textSize = commonSetting.extFunctionTextSize.toFloat()
        extFunctionAdapter.setItems(BookUtil.loadExtFunctionList(book).filter { !it.hidden })
    }

    fun editExtFunctionList() {
        // The context must be a BaseActivity, and the book is passed by its createTime.
        val book = curBook ?: return
        (context as BaseActivity).startActivity(ExtFunctionActivity::class.java, ExtFunctionActivity.EXTRA_BOOK_ID to book.createTime)
    }

    fun clearPendingReplaceMap() {
        // The presenter's loadTextCommand1 calls this and clearImmediateReplaceMap before putting
        // in new maps.
        textCommandHandler.pendingReplaceMap.clear()
    }

    fun clearImmediateReplaceMap() {
        textCommandHandler.clearImmediateReplaceMap()
    }

    /**
     * 文本指令：输入指令码后立即执行
     */
    fun onImmediateReplaceMapLoaded(map: Map<String, NooyFunction>) {
        // Receives both the enter-key map from presenter.loadIndent and the text command map keyed
        // by inputCode.
        textCommandHandler.putImmediateReplaceMap(map)
    }

    /**
     * 在底部面板中打开编辑器设置；键盘还未弹出过时面板取默认高度
     */
    fun showEditorSetting() {
        hideKeyboard(chapterEditorView)
        val height = if (keyboardHeight > 0) keyboardHeight else dip(320)
        // The first call creates editorSettingView, and onShow runs after the panel is shown.
        findViewById<BottomPanel>(R.id.bottomPanel).showPanel(height, editorSettingView, true)
        editorSettingView.onShow()
        findViewById<ImageView>(R.id.editorSettingHideIv).setVisible()
    }

    /**
     * 关闭编辑器设置时，收起面板的按钮随之隐藏
     */
    fun hideEditorSetting(showAnimation: Boolean) {
        // The isInitialized check avoids building the panel just to hide it.
        if (editorSettingViewLazy.isInitialized()) editorSettingView.onHide()
        findViewById<ImageView>(R.id.editorSettingHideIv).setGone()
    }

    /**
     * 点击分屏控制器时弹出的菜单：分屏方向和交换主副窗口的位置
     */
    fun getSplitWindowMenuList(): List<MenuItem> = splitOrientationMenu +
            MenuItem("交换位置", onClick = NooyQuillEditorViewNewGetSplitWindowMenuList3(this))

    /**
     * A new list with new handlers is built on each access.
     */
    val splitOrientationMenu: List<MenuItem>
        get() = listOf(
            MenuItem("左右分屏", onClick = SplitOrientationMenuHandler(this, SplitLayout.HORIZONTAL)),
            MenuItem("上下分屏", onClick = SplitOrientationMenuHandler(this, SplitLayout.VERTICAL))
        )

    /**
     * 阅读本章：保存后在阅读器中打开本书，翻到正在编辑的章节
     */
    fun openReadMode() {
        val book = chapterEditorView.book ?: return
        val chapter = chapterEditorView.chapter ?: return
        chapterEditorView.save {
            // Flattens all groups into one chapter list and finds the chapter by createTime.
            // Example: groups of 3 and 4 chapters with the second chapter of the second group give
            // position 4. A chapter that is not found gives -1.
            val position = book.children.flatMap { it.children }.indexOfFirst { it.createTime == chapter.createTime }
            (context as BaseActivity).startActivity(
                ReaderActivity::class.java,
                ReaderActivity.EXTRA_PATH to BookUtil.getBookInfoFile(book).absolutePath,
                ReaderActivity.EXTRA_IS_BOOK to true,
                ReaderActivity.EXTRA_CHAPTER_POSITION to position
            )
        }
    }

    /**
     * 悬浮浏览器的分屏按钮：在分屏窗口的浏览器中打开同一网址
     */
    @OnRouteEvent(eventName = "events/editor/openBrowserInSplitWindow")
    fun openBrowserInSplitWindow(url: String) {
        // -1 keeps the split orientation. An empty url opens the page without navigating.
        showViewInSplitWindow(BrowserPage.PATH, emptyMap(), -1)
        // Navigation happens only if the loaded current page is a BrowserPage.
        if (url.isNotEmpty()) (secondWindow.curPage as? BrowserPage)?.goOrVisit(url)
    }

    fun onBottomPaddingChanged(padding: Int) {
        val splitLayout = findViewById<View>(R.id.contentSplitLayout)
        // Only the bottom padding changes; the other sides are kept.
        splitLayout.setPadding(splitLayout.paddingLeft, splitLayout.paddingTop, splitLayout.paddingRight, padding)
    }

    /**
     * 在当前分卷末尾新建章节并切换过去
     */
    fun addChapter() {
        val book = curBook ?: return
        val groupIndex = curGroupIndex
        // A curGroupIndex outside the book's groups makes this a no-op.
        val group = book.children.getOrNull(groupIndex) ?: return
        // The group's count from before adding is passed. changeCurChapter then selects lastIndex,
        // which is read after adding.
        BookUtil.addChapter(book, groupIndex, BookUtil.getNewChapterNumberedName(book, groupIndex, group.children.size))
        changeCurChapter(group.children.lastIndex)
    }

    fun onChapterRenamed(chapter: Node) {
        listOf(mainEditorView, subEditorView).forEach {
            // Matching is by createTime, so both editors update when they show the same chapter.
            if (it.chapter?.createTime == chapter.createTime) it.titleEditor.setText(chapter.name ?: "")
        }
    }

    /**
     * 正在编辑的章节被删除后，改为打开当前章节，不再保存已删除的章节
     */
    fun onChapterDeleted(chapters: HashSet<Node>) {
        val editing = chapterEditorView.chapter ?: return
        // Only the active editor's chapter is checked.
        if (chapters.any { it.createTime == editing.createTime }) reloadAfterDeletion()
    }

    fun onGroupDeleted(groups: HashSet<Node>) {
        val editing = chapterEditorView.chapter ?: return
        if (groups.any { group -> group.children.any { it.createTime == editing.createTime } }) reloadAfterDeletion()
    }

    private fun reloadAfterDeletion() {
        // Both fields are set before loadChapter, which runs later through asyncUi.
        chapterEditorView.chapterPresenter.preventSave = true
        chapterEditorView.chapterPresenter.chapter = null
        asyncUi { loadChapter(this) }
    }

    fun onShow() {
        // Items are refetched on every show while the bar is open.
        if (editorSetting.openExtFunctionBar) loadExtFunctionList()
        refreshCount()
    }

    /**
     * 同步完成后重新读取正在编辑的章节
     */
    fun onSyncComplete() {
        val book = chapterEditorView.book ?: return
        val chapter = chapterEditorView.chapter ?: return
        chapterEditorView.save {
            // The reload runs only when save reports null, which the code treats as success; on an
            // error the editor keeps its text.
            if (it == null) chapterEditorView.chapterPresenter.loadChapter(book, chapter) {
                SetContentListener(this, ::onChapterLoaded)(chapterEditorView.getText())
            }
        }
    }

    fun onThemeChange() {
        // Every appearance setting is reapplied, not only colors.
        applyEditorSetting()
    }

    fun postEditorException() {
        // Calls the file-level postEditorException, imported under another name so it does not
        // clash with this method.
        asyncUi { postEditorExceptionAsync() }
    }

    /**
     * 码字锁定：未锁定时设置目标，锁定中显示剩余目标
     */
    @OnRouteEvent(eventName = "events/editor/showBlackHome")
    fun openWriteLock() {
        // While locked, this shows progress for the active chapter and never opens the settings
        // dialog; with no book or chapter it does nothing.
        if (WriteLockManager.isInWriteLock()) {
            val book = chapterEditorView.book ?: return
            val chapter = chapterEditorView.chapter ?: return
            WriteLockManager.showChapterLockInfo(context, book, chapter)
            return
        }
        BlackHomeSettingDialog(context).show()
    }

    @OnRouteEvent(eventName = "event/onWriteLockStarted")
    fun refreshWriteLockInfo() {
        // The text is set once, when the lock starts, and nothing in this view updates it later.
        findViewById<TextView>(R.id.writeLockInfoTv).apply {
            text = WriteLockManager.getWriteLockRemainInfo()
            setVisible()
        }
    }

    @OnRouteEvent(eventName = "event/onWriteLockEnded")
    fun onWriteLockEnded() {
        findViewById<TextView>(R.id.writeLockInfoTv).setGone()
        toast("码字锁定已完成")
    }

    // 外观和排版，由编辑器设置发出
    private val editors get() = listOf(mainEditorView, subEditorView).map { it.contentEditor }

    private fun applyEditorSetting() {
        // Each appearance callback is called with the saved value, so startup and later changes
        // share one path. Text size comes before letter and line spacing because those divide
        // pixel values by the current textSize.
        val setting = editorSetting
        onTextSizeChanged(setting.textSize)
        onTextColorChanged(setting.textColor)
        onBackgroundChanged(setting.getFilteredBackgroundDrawable(context))
        onLetterSpacingChanged(setting.letterSpacing, setting.letterSpacingUnit)
        onLineSpacingChanged(setting.lineSpacing, setting.lineHeightUnit)
        onPagePaddingChanged(setting.pageHorizontalPadding)
        onDrawUnderlineChanged(setting.drawUnderline)
        onFontChanged(setting.fontPath)
        onIsImmersedModeChanged(setting.isImmersedMode)
        onToolbarShowModeChanged(setting.toolbarShowMode.ordinal)
    }

    fun onTextShadowChanged(dx: Int, dy: Int, shadowSize: Int, color: Int) {
        // setShadowLayer takes the radius first, so shadowSize is the blur radius.
        editors.forEach { it.setShadowLayer(shadowSize.toFloat(), dx.toFloat(), dy.toFloat(), color) }
    }

    fun onTextColorChanged(color: Int) {
        // 0 means no custom color and leaves the current colors alone.
        if (color == 0) return
        editors.forEach { it.setTextColor(color) }
        // An existing second window is updated here; one created later gets the color from
        // editorSetting in secondWindowLazy.
        if (secondWindowLazy.isInitialized()) secondWindow.textColor = color
    }

    fun onBackgroundChanged(drawable: Drawable) {
        findViewById<View>(R.id.contentSplitLayout).background = drawable
    }

    fun onBackgroundMaskAlphaChanged(value: Int) {
        // Draws a black overlay with a clamped alpha. Example: 300 becomes 255 (opaque) and -5
        // becomes 0.
        findViewById<View>(R.id.contentSplitLayout).foreground = ColorDrawable(Color.argb(value.coerceIn(0, 255), 0, 0, 0))
    }

    fun onTextSizeChanged(textSize: Int) {
        // Assigning textSize sets it in sp, while reading it back gives pixels.
        editors.forEach { it.textSize = textSize.toFloat() }
    }

    fun onToolbarShowModeChanged(mode: Int) {
        val toolbar = findViewById<View>(R.id.editorToolbar)
        // Only AlwaysHide hides the toolbar; every other mode shows it.
        if (mode == EditorToolbarShowMode.AlwaysHide.ordinal) toolbar.setGone() else toolbar.setVisible()
    }

    /**
     * em multiplies by the editor's text size in pixels, and any other unit is treated as dp.
     * Example: 1.5em at 40px text is 60px, and 8 at density 2 is 16px.
     */
    private fun toPixel(value: Float, unit: String, editor: TextView): Float =
        if (unit == "em") value * editor.textSize else value * resources.displayMetrics.density

    fun onParagraphMarginBeforeChanged(value: Float, unit: String) {
        // The editor has a single paragraphMargin, so the before and after values are added and
        // converted with the given unit. Example: 0.5 plus stored 0.3 in em at 40px text gives
        // 32px.
        editors.forEach { it.paragraphMargin = toPixel(value + editorSetting.paragraphMarginAfter, unit, it) }
    }

    fun onParagraphMarginAfterChanged(value: Float, unit: String) {
        editors.forEach { it.paragraphMargin = toPixel(editorSetting.paragraphMarginBefore + value, unit, it) }
    }

    fun onFontChanged(fontPath: String) {
        val file = File(fontPath)
        // Falls back to the default typeface when the path is empty or missing, when loading
        // throws, or when FontUtils returns null.
        val typeface = if (fontPath.isNotEmpty() && file.exists()) {
            try {
                FontUtils.getFontFromFile(file) ?: Typeface.DEFAULT
            } catch (e: Exception) {
                Typeface.DEFAULT
            }
        } else Typeface.DEFAULT
        // Bold follows editorSetting.textBold on every font change.
        editors.forEach { it.setTypeface(typeface, if (editorSetting.textBold) Typeface.BOLD else Typeface.NORMAL) }
    }

    fun onLetterSpacingChanged(value: Float, unit: String) {
        // letterSpacing is in em, so a pixel value is divided by the text size. Example: 4 at 40px
        // text becomes 0.1.
        editors.forEach { it.letterSpacing = if (unit == "em") value else value / it.textSize }
    }

    fun onLineSpacingChanged(value: Float, unit: String) {
        // The multiplier is 1 plus the extra spacing in em. Example: 0.5em gives 1.5, and 20px at
        // 40px text also gives 1.5.
        editors.forEach { it.setLineSpacing(0f, 1f + if (unit == "em") value else value / it.textSize) }
    }

    fun onParagraphIndentChanged(value: Float, unit: String, type: ParagraphIndentType, fillText: String) {
        editors.forEach {
            // Only TextIndent sets a pixel indent; other types set 0. presenter.loadIndent then
            // refreshes the enter mapping, which inserts editorSetting.indentFillText when auto
            // indent is on.
            it.paragraphIndent = if (type == ParagraphIndentType.TextIndent) toPixel(value, unit, it) else 0f
        }
        presenter.loadIndent()
    }

    fun onIsImmersedModeChanged(isImmersedMode: Boolean) {
        // Immersed mode forces the toolbar hidden; leaving it restores the saved show mode.
        onToolbarShowModeChanged(
            if (isImmersedMode) EditorToolbarShowMode.AlwaysHide.ordinal else editorSetting.toolbarShowMode.ordinal
        )
        refreshCount()
    }

    fun onDrawUnderlineChanged(enable: Boolean) {
        editors.forEach {
            // Width, alpha and offset are copied from editorSetting on every toggle.
            it.drawUnderline = enable
            it.underlineWidth = editorSetting.underlineWidth
            it.underlineAlpha = editorSetting.underlineAlpha
            it.underlineOffset = editorSetting.underlineOffset
        }
    }

    fun onPagePaddingChanged(padding: Int) {
        // padding is in dp, and only the left and right sides change.
        editors.forEach { it.setPadding(dip(padding), it.paddingTop, dip(padding), it.paddingBottom) }
    }

    @OnRouteEvent(eventName = "on:hide")
    fun onPause() {
        // Saves only the active editor, with no callback.
        chapterEditorView.save()
    }

    /**
     * 返回时先保存，保存成功后回到书籍详情
     */
    @OnRouteEvent(eventName = "event/editor/onBackPressed")
    fun onBackPressed() {
        // The start time is taken before saving and handed to BackPressedSaveHandler along with
        // the save result.
        val time = System.currentTimeMillis()
        chapterEditorView.save {
            // isInEditor is cleared only when save reports no error.
            if (it == null) isInEditor = false
            BackPressedSaveHandler(this, time).invoke(it)
        }
    }

    @OnRouteEvent(eventName = "on:destroy")
    fun onDestroy() {
        isInEditor = false
        sensitiveCollectionPopup?.dismiss()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The link handler is added on every attach, and only to mainEditorView.
        mainEditorView.contentEditor.addLinkHandler(reviewLinkHandler)
        // Reading the property creates the lazy keyboard listener, and only when the cast in its
        // initializer can succeed.
        if (context is Activity) keyboardListenerHelper
    }

    companion object {
        /**
         * Page path checked in chapterEditorView and in the second window's page listener.
         */
        const val PATH_SUB_EDITOR = "content/editorSecondWindow/chapterEditor"

        /**
         * The presenter uses this when reading material names fails.
         */
        fun putLog(log: String) {
            Log.d("NooyQuillEditorViewNew", log)
        }
    }
}
