/*
 * A paged reader for either a book of this app or a plain text file, built on PageView with a new
 * PageLoader for each opened item. open saves and closes the previous item, then finds or creates
 * the item's ReadHistory by path. It applies the text size, color and background, jumps to the
 * remembered chapter, and moves the item to the front of the history file. onPause, onDestroy and
 * detaching all save the reached chapter back into that history. Tapping the page toggles the
 * toolbar and bottom menu and calls the registered menu callback.
 */
package com.velreno.write.view.project.reader

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Environment
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.view.setContentLayout
import app.view.setGone
import app.view.setOnClickHandler
import app.view.setVisible
import app.view.showToastMessage
import com.example.newbiechen.ireader.model.bean.CollBookBean
import com.example.newbiechen.ireader.widget.page.PageLoader
import com.example.newbiechen.ireader.widget.page.PageMode
import com.example.newbiechen.ireader.widget.page.PageView
import com.google.gson.reflect.TypeToken
import com.velreno.write.R
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.data.curBook
import com.velreno.write.common.data.curChapterIndex
import com.velreno.write.common.data.curGroupIndex
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.common.utils.gson.gson
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.view.activity.sensitive.collection_list.TextFileFilter
import com.velreno.write.view.dialog.NooyFileChooserDialog
import com.velreno.write.view.toolbar.SimpleToolbar
import org.jetbrains.anko.sp
import java.io.File

/**
 * 阅读器：翻页阅读一本书或一个文本文件，点击中间显示菜单（标题栏和上一章、下一章），
 * 打开过的书和文件记入阅读历史。
 */
open class NooyReaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * 阅读历史的一项：书籍信息文件或文本文件的路径，上次读到的章节
     */
    class ReadHistory(val path: String, val isBook: Boolean, val title: String, var chapter: Int = 0)

    val toolBar: SimpleToolbar
        get() = findViewById(R.id.readToolbar)

    private val pageView: PageView
        get() = findViewById(R.id.readPageView)

    /**
     * Null until the first book or file is opened; only open sets it.
     */
    var pageLoader: PageLoader? = null
        private set

    /**
     * The history entry of the opened item; onPause writes the chapter reached into it.
     */
    private var current: ReadHistory? = null

    private var onMenuStateChanged: () -> Unit = {}

    /**
     * Color and size are kept here so that a loader created later receives them in open. Setting
     * them also updates a loader that is already open.
     */
    var contentColor = Color.BLACK
        set(value) {
            field = value
            pageLoader?.setTextColor(value)
        }

    /**
     * 字号，单位 sp
     */
    var textSize = 18
        set(value) {
            field = value
            pageLoader?.setTextSize(sp(value))
        }

    /**
     * The color handed to each new loader, derived from the drawable in setReaderBackground.
     */
    private var backgroundColor = Color.WHITE

    init {
        setContentLayout(R.layout.view_nooy_reader)
        // The toolbar is padded by the status bar height when the platform dimension exists;
        // hideStatusBar removes this padding.
        val statusBarId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (statusBarId > 0) toolBar.setPadding(0, resources.getDimensionPixelSize(statusBarId), 0, 0)
        // A tap toggles the menu, using the toolbar's visibility as the current state.
        pageView.setTouchListener { if (isMenuShowing) hideMenu() else showMenu() }
        findViewById<TextView>(R.id.readPrevChapterTv).setOnClickHandler { pageLoader?.skipPreChapter() }
        findViewById<TextView>(R.id.readNextChapterTv).setOnClickHandler { pageLoader?.skipNextChapter() }
    }

    fun openBook(book: Book): CollBookBean {
        // The book info file path is stored as cover and also serves as the history key.
        val path = BookUtil.getBookInfoFile(book).absolutePath
        return open(CollBookBean().apply {
            _id = book.createTime.toString()
            title = book.name ?: ""
            author = book.author
            cover = path
        }, path, true, ::NooyBookPageLoader)
    }

    fun openFile(file: File): CollBookBean =
        open(CollBookBean().apply {
            _id = file.path
            title = file.nameWithoutExtension
            cover = file.path
        }, file.path, false, ::TxtFilePageLoader)

    private fun open(bean: CollBookBean, path: String, isBook: Boolean, loader: (PageView, CollBookBean) -> PageLoader): CollBookBean {
        // Saves the chapter reached in the item being left before its loader is closed.
        onPause()
        pageLoader?.closeBook()
        val history = loadHistory()
        // Items are matched by path, so reopening an item restores its chapter; a new item starts
        // at chapter 0.
        current = history.firstOrNull { it.path == path } ?: ReadHistory(path, isBook, bean.title)
        pageLoader = loader(pageView, bean).also {
            it.setTextSize(sp(textSize))
            it.setTextColor(contentColor)
            it.setBgColor(backgroundColor)
            // The chapter list is built only when the new loader has none yet.
            if (it.chapterCategory.isEmpty()) it.refreshChapterList()
            it.skipToChapter(current!!.chapter)
        }
        // The opened item moves to the front, and any older entry for the same path is dropped.
        // saveHistory then keeps only the first 20.
        saveHistory(listOf(current!!) + history.filter { it.path != path })
        return bean
    }

    fun skipToChapter(position: Int) {
        pageLoader?.skipToChapter(position)
    }

    val isMenuShowing: Boolean
        get() = toolBar.visibility == View.VISIBLE

    fun showMenu() {
        toolBar.setVisible()
        findViewById<LinearLayout>(R.id.readMenuBottom).setVisible()
        onMenuStateChanged()
    }

    fun hideMenu() {
        toolBar.setGone()
        findViewById<LinearLayout>(R.id.readMenuBottom).setGone()
        onMenuStateChanged()
    }

    fun onMenuStateChanged(block: () -> Unit) {
        onMenuStateChanged = block
    }

    fun setReaderBackground(drawable: Drawable?) {
        background = drawable
        // Any drawable other than a ColorDrawable gives the loader a transparent background color.
        backgroundColor = (drawable as? ColorDrawable)?.color ?: Color.TRANSPARENT
        pageLoader?.setBgColor(backgroundColor)
    }

    fun setReadMenuBottomPadding(padding: Int) {
        findViewById<LinearLayout>(R.id.readMenuBottom).setPadding(0, 0, 0, padding)
    }

    fun setPageMode(mode: PageMode) {
        pageView.setPageMode(mode)
    }

    /**
     * 分屏中没有打开的书时，打开正在写的书并翻到正在写的章节
     */
    fun setInSplitWindow(inSplitWindow: Boolean) {
        val book = curBook ?: return
        // Acts only in a split window with nothing open yet, so an open book is never replaced.
        if (!inSplitWindow || pageLoader != null) return
        openBook(book)
        // Turns volume and chapter indices into a position across the whole book: the chapter
        // counts of all earlier volumes plus the chapter index. For example, volumes of 5 and 3
        // chapters with curGroupIndex 2 and curChapterIndex 1 give 5 + 3 + 1 = 9.
        skipToChapter(book.children.take(curGroupIndex).sumOf { it.children.size } + curChapterIndex)
    }

    /**
     * 状态栏不在阅读器上方时（分屏中），标题栏不再为它留出高度
     */
    fun hideStatusBar() {
        toolBar.setPadding(0, 0, 0, 0)
    }

    /**
     * 重新读取书或文件的内容，停在原来的章节
     */
    fun refresh() {
        pageLoader?.refreshChapterList()
    }

    fun onPause() {
        val history = current ?: return
        // Without a loader, the stored chapter is kept. Only an entry already in the file is
        // updated; an item missing from the file is not added here.
        history.chapter = pageLoader?.chapterPos ?: history.chapter
        saveHistory(loadHistory().map { if (it.path == history.path) history else it })
    }

    fun onDestroy() {
        onPause()
        pageLoader?.closeBook()
    }

    override fun onDetachedFromWindow() {
        onPause()
        super.onDetachedFromWindow()
    }

    fun showHistory() {
        val history = loadHistory()
        if (history.isEmpty()) {
            showToastMessage("还没有阅读记录")
            return
        }
        // Picking an entry reopens it by its type, either loading the book from its info file path
        // or opening the text file.
        NooyDialog.showListMenu(context, "历史阅读", items = history.map { it.title }) { _, position ->
            history[position].let { if (it.isBook) openBook(BookUtil.loadBook(it.path)) else openFile(File(it.path)) }
        }
    }

    fun chooseFile() {
        NooyFileChooserDialog(
            context, NooyFile(Environment.getExternalStorageDirectory().absolutePath, false),
            filter = TextFileFilter, title = "选择文本文件(.txt)"
        ).apply {
            // Only the first chosen file is opened.
            onFileChooseComplete { files -> files.firstOrNull()?.realFile?.let { openFile(it) } }
        }.show()
    }

    fun chooseBook() {
        val books = BookUtil.bookInfoMap.values.toList()
        NooyDialog.showListMenu(context, "打开书籍", items = books.map { it.name ?: "" }) { _, position ->
            openBook(BookUtil.loadBookFromWrapper(books[position]))
        }
    }

    private val historyFile = File(DataPaths.FILES_DIR, "readHistory.json")

    /**
     * A missing or unreadable file, or a null parse result, gives an empty history.
     */
    private fun loadHistory(): List<ReadHistory> = try {
        gson.fromJson<List<ReadHistory>>(historyFile.readText(), object : TypeToken<List<ReadHistory>>() {}.type)
            ?: emptyList()
    } catch (e: Exception) {
        emptyList()
    }

    private fun saveHistory(list: List<ReadHistory>) {
        // Creates the data directory if needed, then writes at most the first 20 entries.
        historyFile.parentFile?.mkdirs()
        historyFile.writeText(gson.toJson(list.take(20)))
    }
}
