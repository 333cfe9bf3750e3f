/*
 * Shows the bookshelf as books and book groups in a list or grid child view chosen through the
 * router, and handles opening, grouping, sorting, exporting, importing and deleting books.
 * bookList holds what is on screen. That is the root list, or one group's children while curGroup
 * is set, and refresh rebuilds it from BookUtil and hands it to the child view. Taps and long
 * presses come back from the child view. In select mode they toggle entries in the child's
 * selectedSet, and each selection change is reported through notifySelectChanged to
 * onSelectChanged. Back presses leave select mode first, then the open group.
 */
package com.velreno.write.view.project.novel_manager

import android.content.Context
import android.content.Intent
import android.os.Environment
import android.preference.PreferenceManager
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import app.view.loadDrawableRes
import app.view.setContentLayout
import app.view.setOnClickHandler
import app.view.showToastMessage
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.router.annotation.Route
import com.velreno.router.view.RouteView
import com.velreno.write.R
import com.velreno.write.adapter.AdapterBookGroupSelect
import com.velreno.write.adapter.AdapterBookSort
import com.velreno.write.common.data.changeCurBook
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.entity.novel.plus.BookGroup
import com.velreno.write.common.entity.novel.plus.BookListItem
import com.velreno.write.common.entity.novel.plus.BookOrderItem
import com.velreno.write.common.entity.novel.plus.BookWrapper
import com.velreno.write.common.modal.ToolItem
import com.velreno.write.common.setting.BookListLayoutMethod
import com.velreno.write.common.setting.commonSetting
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.utils.recycle.RecycleBin
import com.velreno.write.common.view.SelectableListView
import com.velreno.write.common.view.SortableRecyclerView
import com.velreno.write.common.view.ToolGroup
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.common.view.fab.NooyAddFloatingActionButton
import com.velreno.write.view.activity.BookDetailEditActivity
import com.velreno.write.view.activity.CreateBookActivity
import com.velreno.write.view.activity.NovelDetailActivity
import com.velreno.write.view.dialog.NooyFileChooserDialog
import com.velreno.write.view.project.novel_manager.layout.IBookListView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jetbrains.anko.dimen
import ui.constraint.editLayout
import ui.constraint.parentBottom
import ui.constraint.sideBottom
import ui.constraint.sideTop
import java.io.File

@Route(path = "content/bookManager")
class NovelManagerView(context: Context) : FrameLayout(context), SelectableListView {

    /**
     * This is the child currently shown, replaced on every layout change. It owns the select-mode
     * flag and the selected set.
     */
    var bookListView: IBookListView? = null
    /**
     * The items as shown, either the root or one group. Selection totals, ranges and sorting all
     * work on this list.
     */
    var bookList: List<BookListItem> = emptyList()
    // The group the list is showing, or null for the root list.
    var curGroup: BookGroup? = null

    /**
     * A host such as NovelManagerWithToolbar replaces both callbacks; until then they hold the
     * default handler objects.
     */
    override var onSelectChanged: (selectedNum: Int, totalNum: Int, hasSelectedAll: Boolean) -> Unit =
        NovelManagerViewOnSelectChanged1
    override var onSelectStateChanged: (view: SelectableListView, isEnterSelectMode: Boolean) -> Unit =
        NovelManagerViewOnSelectStateChanged1

    /**
     * This reads from the child view, so it is false while no child exists.
     */
    val isInSelectMode: Boolean
        get() = bookListView?.isInSelectMode == true

    init {
        Router.register(this)
        // The fixed id lets NovelManagerToolbar find this view through the root view.
        id = R.id.novelManagerView
        setContentLayout(R.layout.view_novel_manager)
        findViewById<NooyAddFloatingActionButton>(R.id.fab).setOnClickHandler {
            context.startActivity(Intent(context, CreateBookActivity::class.java))
        }
        findViewById<ToolGroup>(R.id.novelManagerToolGroup).setItems(
            listOf(
                ToolItem("分组", loadDrawableRes(R.drawable.ic_folder), onClick = { setSelectedBooksGroup() }),
                ToolItem("导出", loadDrawableRes(R.drawable.ic_export), onClick = ExportToolItemClick(this)),
                ToolItem("删除", loadDrawableRes(R.drawable.ic_delete), onClick = { delete() })
            )
        )
        // The layout is set before refresh so the child already exists when refresh passes it the
        // list. In the other order the list would stay empty until the next refresh.
        setLayoutMethod(commonSetting.bookListLayoutMethod)
        refresh()
    }

    fun setLayoutMethod(method: BookListLayoutMethod) {
        val path = if (method == BookListLayoutMethod.Grid) "path/bookList/gridLayout" else "path/bookList/listLayout"
        // Navigating creates a new child, so the click handlers and current list are set on it
        // again. Nothing copies the previous child's selection.
        val listView = findViewById<RouteView>(R.id.bookListRouteView).to(path).navigate() as IBookListView
        listView.onBookItemClick = ::onBookItemClick
        listView.onBookItemLongClick = ::onBookItemLongClick
        listView.setBookList(bookList)
        bookListView = listView
    }

    fun refresh() {
        val list = BookUtil.buildBookList()
        // Inside a group, the group is found again in the freshly built list by createTime rather
        // than by object. If it is no longer there, the shown list becomes empty rather than
        // falling back to the root.
        bookList = curGroup?.let { group ->
            list.firstOrNull { it.isGroup && it.group?.createTime == group.createTime }?.children ?: emptyList<BookListItem>()
        } ?: list
        bookListView?.setBookList(bookList)
    }

    fun toast(message: String) {
        showToastMessage(message)
    }

    fun onBookItemClick(item: BookListItem, position: Int) {
        if (isInSelectMode) {
            val set = bookListView!!.selectedSet
            // This toggles the item: remove returns false when the item was not selected, and then
            // it is added.
            if (!set.remove(item)) set += item
            bookListView!!.refresh()
            notifySelectChanged()
            return
        }
        if (item.isGroup) {
            enterGroup(item.group!!)
        } else {
            openBook(item.book!!)
        }
    }

    fun onBookItemLongClick(item: BookListItem, position: Int) {
        // A long press on a group, or any long press in select mode, does nothing. Otherwise the
        // menu position picks the action, from 0 for editing to 4 for deleting.
        if (isInSelectMode || item.isGroup) return
        val bookWrapper = item.book!!
        NooyDialog.showListMenu(
            context,
            title = bookWrapper.name ?: "",
            items = listOf("编辑信息", "设置分组", "导出本书", "多选", "删除")
        ) { _, pos ->
            when (pos) {
                // The edit screen receives the book's createTime, which serves as its id here.
                0 -> context.startActivity(Intent(context, BookDetailEditActivity::class.java).putExtra(BookDetailEditActivity.EXTRA_BOOK_ID, bookWrapper.createTime))
                1 -> setBookGroup(listOf(bookWrapper))
                2 -> NooyDialog.showListMenu(
                    context,
                    title = "导出本书",
                    items = listOf("导出单个TXT文件", "导出多个TXT文件", "导出单个Word文件", "导出多个Word文件")
                ) { _, type -> outputBook(type, bookWrapper) }
                3 -> {
                    // Option 3 enters select mode with the pressed book already selected and
                    // counted.
                    enterSelectMode()
                    bookListView!!.selectedSet += item
                    bookListView!!.refresh()
                    notifySelectChanged()
                }
                4 -> deleteBooks(listOf(bookWrapper))
            }
        }
    }

    fun openBook(bookWrapper: BookWrapper) {
        asyncUi {
            // The book is loaded on the IO dispatcher. Setting it as the current book waits for
            // that load, and the detail screen starts only after that.
            val book = withContext(Dispatchers.IO) {
                BookUtil.loadBookFromWrapper(bookWrapper)
            }
            changeCurBook(book)
            context.startActivity(Intent(context, NovelDetailActivity::class.java))
        }
    }

    fun enterGroup(group: BookGroup) {
        curGroup = group
        refresh()
        // NovelManagerWithToolbar listens for this event name and retitles itself with curGroup,
        // which is already set at this point.
        Router.dispatchEvent("event/novelManager/onEnterGroup", data = group)
    }

    fun exitGroup() {
        // Unlike enterGroup, this sends no event. NovelManagerWithToolbar refreshes its title
        // after the back press instead.
        curGroup = null
        refresh()
    }

    fun notifySelectChanged() {
        val listView = bookListView ?: return
        // The total is the shown list's size, so inside a group it counts that group's children.
        // For example, 2 of 5 selected reports (2, 5, false).
        onSelectChanged(listView.selectedSet.size, bookList.size, listView.isAllSelected)
    }

    override fun enterSelectMode(showAnimation: Boolean) {
        // The early return keeps the host from being told twice and the layout from being edited
        // again.
        if (isInSelectMode) return
        bookListView?.isInSelectMode = true
        onSelectStateChanged(this, true)
        if (showAnimation) {
            // The delayed transition must start before editLayout, so the constraint changes below
            // animate.
            TransitionManager.beginDelayedTransition(findViewById<ConstraintLayout>(R.id.novelManagerRoot))
        }
        // Hide the FAB below the bottom edge and pull the tool group up to the bottom
        findViewById<ConstraintLayout>(R.id.novelManagerRoot).editLayout {
            clear(findViewById<NooyAddFloatingActionButton>(R.id.fab).sideBottom())
            connectSides(
                findViewById<NooyAddFloatingActionButton>(R.id.fab).sideTop(),
                findViewById<NooyAddFloatingActionButton>(R.id.fab).parentBottom()
            )
            // Each old constraint is cleared before the new one is connected, so neither view is
            // held by both edges at once.
            clear(findViewById<ToolGroup>(R.id.novelManagerToolGroup).sideTop())
            connectSides(
                findViewById<ToolGroup>(R.id.novelManagerToolGroup).sideBottom(),
                findViewById<ToolGroup>(R.id.novelManagerToolGroup).parentBottom()
            )
        }
        // The current count is reported right away, so the host's select bar is correct as soon as
        // it appears.
        notifySelectChanged()
    }

    override fun exitSelectMode(showAnimation: Boolean) {
        if (!isInSelectMode) return
        // The flag is cleared here, and the rest of the exit, including the layout and the host
        // callback, runs in ExitSelectModeAction.
        bookListView?.isInSelectMode = false
        ExitSelectModeAction(this, showAnimation).invoke()
    }

    override fun selectAll() {
        val listView = bookListView ?: return
        // This works as a toggle: when everything is already selected, it clears the selection
        // instead.
        if (listView.isAllSelected) listView.selectedSet.clear() else listView.selectedSet.addAll(bookList)
        listView.refresh()
        notifySelectChanged()
    }

    override fun selectRange() {
        val listView = bookListView ?: return
        // This fills the gap between the first and last selected items in list order. For example,
        // selections at 1 and 4 add 2 and 3. With nothing selected it returns without a redraw.
        val indices = bookList.indices.filter { bookList[it] in listView.selectedSet }
        if (indices.isEmpty()) return
        for (i in indices.first()..indices.last()) listView.selectedSet += bookList[i]
        listView.refresh()
        notifySelectChanged()
    }

    // The books behind the selection; a selected group brings all its books.
    val selectedBooks: List<BookWrapper>
        get() = bookList.filter { it in (bookListView?.selectedSet ?: emptySet<BookListItem>()) }.flatMap { item ->
            if (item.isGroup) item.children?.mapNotNull { it.book } ?: emptyList() else listOfNotNull(item.book)
        }

    fun export(view: View) {
        // Unlike selectedBooks, this keeps BookListItem entries, with each group replaced by its
        // children, because ExportBooks and Export1 take items.
        val selected = bookList.filter { it in (bookListView?.selectedSet ?: emptySet<BookListItem>()) }.flatMap { item ->
            if (item.isGroup) item.children ?: arrayListOf() else listOf(item)
        }
        if (selected.isEmpty()) {
            toast("请选择要导出的书籍")
            return
        }
        val exportBooks = ExportBooks(this, selected)
        NooyDialog.showListMenu(
            context,
            title = "导出书籍",
            items = listOf("导出单个TXT文件", "导出多个TXT文件", "导出单个Word文件", "导出多个Word文件")
        ) { _, pos ->
            when (pos) {
                // The TXT routes share the one ExportBooks built above, while the Word routes wrap
                // the same item list in Export1.
                0 -> ExportSingleTxtClick(exportBooks).invoke(view)
                1 -> ExportMultiTxtClick(exportBooks).invoke(view)
                2 -> SingleDocExportClick(Export1(selected)).invoke(view)
                3 -> MultiDocExportClick(Export1(selected)).invoke(view)
            }
        }
    }

    /**
     * The Word exports' form of ExportBooks.
     */
    inner class Export1(private val bookList: List<BookListItem>) {
        operator fun invoke(exportFunc: BookWrapper.(String) -> List<File>, path: String, isSingleDoc: Boolean = false) {
            // A new ExportBooks is built on every call from the list fixed when this Export1 was
            // created.
            ExportBooks(this@NovelManagerView, bookList)(exportFunc, path, isSingleDoc)
        }
    }

    /**
     * The position in the export menu is the export type: single TXT, multiple TXT, single Word, multiple Word.
     */
    fun outputBook(pos: Int, bookWrapper: BookWrapper) {
        // The single book is wrapped as a non-group item, so it goes through the same export paths
        // as a multi-select export.
        val exportBooks = ExportBooks(this, listOf(BookListItem(false, null, bookWrapper, null)))
        when (pos) {
            0 -> ExportSingleTxtClick(exportBooks).invoke(this)
            1 -> ExportMultiTxtClick(exportBooks).invoke(this)
            2 -> SingleDocExportClick(Export1(listOf(BookListItem(false, null, bookWrapper, null)))).invoke(this)
            3 -> MultiDocExportClick(Export1(listOf(BookListItem(false, null, bookWrapper, null)))).invoke(this)
        }
    }

    fun delete() {
        // Selected groups expand to their books through selectedBooks, so every book in a selected
        // group is offered for deletion.
        val books = selectedBooks
        if (books.isEmpty()) {
            toast("请选择要删除的书籍")
            return
        }
        deleteBooks(books)
    }

    fun deleteBooks(books: List<BookWrapper>) {
        // The count in the message is the expanded book count; for example, one selected group of
        // 3 books reads 3.
        NooyDialog.showMessage(
            context,
            "删除书籍",
            "您确定要删除选中的${books.size}本书籍吗？删除的书籍可在回收站中找回。",
            "取消",
            DismissDialog,
            "删除",
            {
                it.dismiss()
                // On confirm, select mode ends at once. Off the main thread, the books go to the
                // recycle bin first and are then loaded and removed one by one, and the list is
                // refreshed only after both steps.
                exitSelectMode()
                asyncUi {
                    withContext(Dispatchers.IO) {
                        RecycleBin.recycleBooksByWrapper(books)
                        books.forEach { BookUtil.removeBook(BookUtil.loadBookFromWrapper(it)) }
                    }
                    refresh()
                    toast("删除完成")
                }
            }
        )
    }

    fun setSelectedBooksGroup() {
        val books = selectedBooks
        if (books.isEmpty()) {
            toast("请选择书籍")
            return
        }
        setBookGroup(books)
    }

    fun setBookGroup(books: List<BookWrapper>) {
        val listView = RecyclerView(context)
        val adapter = AdapterBookGroupSelect(context)
        // Only the first book's group is marked as current, or 0 (no group) when it has none, even
        // when several books are being moved.
        val selectedGroupId = BookUtil.getBookGroup(books.first())?.createTime ?: 0L
        adapter.selectedGroupId = selectedGroupId
        // createTime 0 is "no group" and 1 is "new group"
        adapter.setItems(
            listOf(BookGroup().apply { name = "不分组"; createTime = 0L }) +
                BookUtil.getGroupList() +
                BookGroup().apply { name = "新建分组"; createTime = 1L }
        )
        listView.layoutManager = LinearLayoutManager(context)
        listView.adapter = adapter
        val dialog = NooyDialog(context)
        dialog.setTitle("设置分组")
        dialog.setContentView(listView)
        // Every book is moved to the picked group, then the book order and the group list are each
        // saved once, and select mode ends before the list refreshes.
        adapter.onItemClick(SetBookGroupItemClick(adapter, listView, books.first(), selectedGroupId) { group ->
            books.forEach { BookUtil.moveBook2Group(it, group, false) }
            BookUtil.saveBookOrder()
            BookUtil.saveBookGroupList()
            dialog.dismiss()
            exitSelectMode()
            refresh()
        })
        dialog.show()
    }

    fun sort() {
        // Nothing is stored until the confirm button. It passes the adapter's list, in its new
        // order, to saveOrder.
        val listView = SortableRecyclerView(context)
        val adapter = AdapterBookSort(context)
        adapter.setItems(bookList)
        listView.layoutManager = LinearLayoutManager(context)
        listView.adapter = adapter
        NooyDialog(context).apply {
            setTitle("书籍排序")
            setContentView(listView)
            onLeftButtonClick("取消", DismissDialog)
            onRightButtonClick("确定") {
                it.dismiss()
                saveOrder(adapter.list)
            }
        }.show()
    }

    /**
     * Stores the given order of the shown list: inside a group it is the group's book order,
     * otherwise the root order.
     */
    fun saveOrder(list: List<BookListItem>) {
        val group = curGroup
        if (group != null) {
            // The group's stored id list is replaced in place. When the group is not in
            // bookGroupMap, no ids change, but the group list is still saved.
            BookUtil.bookGroupMap[group.createTime]?.bookList?.let { ids ->
                ids.clear()
                ids.addAll(list.map { it.book!!.createTime })
            }
            BookUtil.saveBookGroupList()
        } else {
            // The root order is rebuilt from scratch. Each entry records whether it is a group and
            // its createTime, which serves as the id for both kinds.
            BookUtil.bookOrderList.clear()
            list.forEach { item ->
                BookUtil.bookOrderList += BookOrderItem().apply {
                    isGroup = item.isGroup
                    id = if (item.isGroup) item.group!!.createTime else item.book!!.createTime
                }
            }
            BookUtil.saveBookOrder()
        }
        // The list is rebuilt from the saved order so the screen matches what was stored.
        refresh()
    }

    fun info() {
        // The totals cover all local books and groups, not only the shown list, and a book whose
        // totalCount is null adds 0.
        val books = BookUtil.getLocalBookList()
        NooyDialog.showMessage(
            context,
            "书籍信息",
            "共${books.size}本书籍，${BookUtil.getGroupList().size}个分组，" +
                "总字数${books.sumOf { it.totalCount ?: 0 }}字",
            rightBnTip = "确定"
        )
    }

    fun importBookFromTxt() {
        // Opens in the folder the last import ended in, or the external storage root the first time.
        val dir = PreferenceManager.getDefaultSharedPreferences(context).getString("lastChooseTTFDir", null)
            ?: Environment.getExternalStorageDirectory().absolutePath
        // Browsing is rooted at external storage, with dir as the folder first opened.
        val dialog = NooyFileChooserDialog(
            context,
            NooyFile(Environment.getExternalStorageDirectory().absolutePath, false),
            TxtFileFilter,
            "选择要导入的TXT文件",
            false,
            true,
            NooyFile(dir, false)
        )
        dialog.show()
        // The chosen files go to ImportTxtFilesAction together with the dialog and this view.
        dialog.onFileChooseComplete(ImportTxtFilesAction(dialog, this))
    }

    @OnRouteEvent(eventName = "event/novelCreated")
    fun onBookCreated(book: Book) {
        // The created book is not used. The whole list is rebuilt so it appears at its stored
        // position.
        refresh()
    }

    @OnRouteEvent(eventName = "on:show")
    fun onShow() {
        refresh()
    }

    @OnRouteEvent(eventName = "on:hide")
    fun onHide() {
        // Hiding the page drops select mode, so returning to it starts with a normal list.
        exitSelectMode()
    }

    @OnRouteEvent(eventName = "on:created")
    fun onCreated() {
    }

    @OnRouteEvent(eventName = "on:destroy")
    fun onDestroy() {
    }

    @OnRouteEvent(eventName = "event/sync/onComplete")
    fun onSyncComplete() {
        refresh()
    }

    @OnRouteEvent(eventName = "event/onBackPress")
    fun onBackPress(): Boolean {
        // Select mode is left before the group. For example, pressing back while selecting inside
        // a group needs two presses to reach the root.
        if (isInSelectMode) {
            exitSelectMode()
            return true
        }
        if (curGroup != null) {
            exitGroup()
            return true
        }
        return false
    }
}
