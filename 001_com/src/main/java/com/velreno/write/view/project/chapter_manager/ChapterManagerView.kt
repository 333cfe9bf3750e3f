/*
 * Shows one book's volumes and chapters inside a routed list and turns taps, long presses and tool
 * items into opening, creating, renaming, moving, exporting and deleting them. setLayoutMethod
 * builds the list view through the router and gives it this view's click handlers; the book
 * property pushes the book into the list and refreshes the info panel. The list view keeps one of
 * two selection modes, volume or chapter, and notifySelectChanged reports counts through
 * onSelectChanged after each change. Opening a chapter updates the shared curBook, curGroupIndex
 * and curChapterIndex, and router events reload, refresh or scroll the list.
 */
package com.velreno.write.view.project.chapter_manager

import com.velreno.write.common.data.isInEditor
import com.velreno.write.common.data.changeCurGroup
import com.velreno.write.common.data.changeCurChapter
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.transition.TransitionManager
import app.view.loadDrawableRes
import app.view.setContentLayout
import app.view.setGone
import app.view.setOnClickHandler
import app.view.showToastMessage
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.router.annotation.Route
import com.velreno.router.view.RouteView
import com.velreno.write.R
import com.velreno.write.common.data.curBook
import com.velreno.write.common.data.curChapterIndex
import com.velreno.write.common.data.curGroupIndex
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.entity.novel.plus.Node
import com.velreno.write.common.modal.ToolItem
import com.velreno.write.common.setting.ChapterListLayoutMethod
import com.velreno.write.common.setting.commonSetting
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.view.SelectableListView
import com.velreno.write.common.view.ToolGroup
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.common.view.fab.NooyFloatingActionMenu
import com.velreno.write.view.project.ChapterHistoryDialogView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jetbrains.anko.dimen
import ui.constraint.editLayout
import ui.constraint.sideBottom
import ui.constraint.sideTop
import kotlin.jvm.internal.Ref

@Route(path = "content/chapterManager")
class ChapterManagerView(context: Context) : FrameLayout(context), SelectableListView {

    // Route data
    var bookId: Long = 0L
    /**
     * When false, refreshBookInfo hides the book info panel.
     */
    var showDataPanel: Boolean = true

    /**
     * Assigning also hands the book to the current list view and redraws the info panel, so a
     * replaced or reloaded book shows at once.
     */
    var book: Book? = null
        set(value) {
            field = value
            chapterListView?.book = value
            refreshBookInfo()
        }

    /**
     * Null until setLayoutMethod runs; every action that needs it returns early while it is null.
     */
    var chapterListView: IChapterListView? = null

    override var onSelectChanged: (selectedNum: Int, totalNum: Int, hasSelectedAll: Boolean) -> Unit = { _, _, _ -> }
    override var onSelectStateChanged: (view: SelectableListView, isEnterSelectMode: Boolean) -> Unit = { _, _ -> }

    /**
     * True in either selection mode; long presses, onHide and the back key check it.
     */
    val isInSelectMode: Boolean
        get() = chapterListView?.let { it.isInGroupSelectMode || it.isInChapterSelectMode } == true

    init {
        // Registration lets the @OnRouteEvent methods below receive events.
        Router.register(this)
        id = R.id.chapterManagerView
        setContentLayout(R.layout.view_chapter_manager)
        findViewById<NooyFloatingActionMenu>(R.id.fabMenu).addButton.setOnClickHandler { showCreateMenu() }
        findViewById<ToolGroup>(R.id.chapterListToolGroup).setItems(
            listOf(
                ToolItem("移动", loadDrawableRes(R.drawable.ic_folder), onClick = { move() }),
                ToolItem("导出", loadDrawableRes(R.drawable.ic_export), onClick = ExportToolItemClick(this)),
                ToolItem("历史", loadDrawableRes(R.drawable.ic_history), onClick = HistoryToolItemClick(this)),
                ToolItem("删除", loadDrawableRes(R.drawable.ic_delete), onClick = DeleteToolItemHandler(this))
            )
        )
        // The list is built before book is set, so the setter finds a list view to pass the book
        // to.
        setLayoutMethod(commonSetting.chapterListLayoutMethod)
        book = curBook
    }

    fun setLayoutMethod(method: ChapterListLayoutMethod) {
        // Any method other than Expandable selects the horizontal list.
        val path = if (method == ChapterListLayoutMethod.Expandable) "content/chapterListExpandable" else "content/chapterListHorizontal"
        // Navigating replaces the list in the route view; the new list gets all listeners and the
        // current book.
        val listView = findViewById<RouteView>(R.id.chapterListRouteView).to(path).navigate() as IChapterListView
        listView.onChapterClickListener = ::onChapterClick
        listView.onGroupClickListener = ::onGroupClick
        listView.onChapterLongClickListener = ::onChapterLongClick
        listView.onGroupLongClickListener = ::onGroupLongClick
        listView.onCreateGroup = ::createGroup
        listView.onCreateChapter = ::createChapter
        chapterListView = listView
        listView.book = book
    }

    fun refreshBookInfo() {
        val book = book
        findViewById<View>(R.id.bookInfoPanel).visibility = if (showDataPanel) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.bookNameTv).text = book?.name ?: "未打开书籍"
        // Example: volumes of 3 and 4 chapters with totals of 1000 and null read "共2卷 7章 1000字";
        // with no book the line is empty.
        findViewById<TextView>(R.id.bookCountTv).text =
            if (book == null) "" else "共${book.children.size}卷 ${book.children.sumOf { it.children.size }}章 ${book.children.sumOf { it.totalCount ?: 0 }}字"
    }

    fun toast(message: String) {
        showToastMessage(message)
    }

    fun onChapterClick(chapter: Node, groupIndex: Int, chapterIndex: Int) {
        val listView = chapterListView ?: return
        // In chapter selection a tap toggles that chapter; in volume selection, taps on chapters
        // are ignored.
        if (listView.isInChapterSelectMode) {
            if (chapter in listView.selectedChapterSet) listView.unSelectChapter(chapter) else listView.selectChapter(chapter)
            notifySelectChanged()
            return
        }
        if (listView.isInGroupSelectMode) return
        val book = book ?: return
        if (curBook != book) curBook = book
        // 编辑器中（抽屉里的章节列表）直接切换正在编辑的章节
        if (isInEditor) {
            // Inside the editor the shared current chapter is switched in place and no new screen
            // opens; the volume is changed first only when it differs.
            if (curGroupIndex != groupIndex) changeCurGroup(groupIndex)
            changeCurChapter(chapterIndex)
            return
        }
        // The indices are stored globally before the write screen opens, and the same values also
        // travel as route data.
        curGroupIndex = groupIndex
        curChapterIndex = chapterIndex
        Router.to("activity/write")
            .withData("book" to book, "groupIndex" to groupIndex, "chapterIndex" to chapterIndex)
            .withContext(context)
            .navigate()
    }

    /**
     * Returns true when the tap only toggled a volume's selection; false leaves the tap to the
     * list view.
     */
    fun onGroupClick(group: Node, groupIndex: Int): Boolean {
        val listView = chapterListView ?: return false
        if (listView.isInGroupSelectMode) {
            if (group in listView.selectedGroupSet) listView.unSelectGroup(group) else listView.selectGroup(group)
            notifySelectChanged()
            return true
        }
        return false
    }

    fun onChapterLongClick(chapter: Node, groupIndex: Int, chapterIndex: Int) {
        // Long presses do nothing during selection. Menu positions follow the items: 0 rename, 1
        // multi-select, 2 delete.
        if (isInSelectMode) return
        NooyDialog.showListMenu(context, title = chapter.name ?: "", items = listOf("重命名", "多选", "删除")) { _, pos ->
            when (pos) {
                0 -> rename(chapter) { chapterListView?.refreshChapterAt(groupIndex, chapterIndex) }
                1 -> {
                    enterSelectMode(false, true)
                    chapterListView?.selectChapter(chapter)
                    notifySelectChanged()
                }
                2 -> {
                    // Deleting from the menu enters chapter selection with only this chapter, so
                    // delete() asks for confirmation the same way as a multi-selection.
                    enterSelectMode(false, true)
                    chapterListView?.selectChapter(chapter)
                    delete()
                }
            }
        }
    }

    fun onGroupLongClick(group: Node, groupIndex: Int) {
        if (isInSelectMode) return
        // Same pattern as the chapter long press, with positions 0 rename, 1 new chapter in this
        // volume, 2 multi-select, 3 delete.
        NooyDialog.showListMenu(context, title = group.name ?: "", items = listOf("重命名", "新建章节", "多选", "删除")) { _, pos ->
            when (pos) {
                0 -> rename(group) { chapterListView?.refreshGroupAt(groupIndex) }
                1 -> createChapter(groupIndex)
                2 -> {
                    enterSelectMode(true, true)
                    chapterListView?.selectGroup(group)
                    notifySelectChanged()
                }
                3 -> {
                    enterSelectMode(true, true)
                    chapterListView?.selectGroup(group)
                    delete()
                }
            }
        }
    }

    fun showCreateMenu() {
        val book = book ?: return
        // A new chapter goes to the current volume when this book is the open one, otherwise to
        // the last volume; an empty book passes -1, which createChapter handles.
        NooyDialog.showListMenu(context, title = "新建", items = listOf("新建章节", "新建分卷")) { _, pos ->
            if (pos == 0) createChapter(if (curBook == book) curGroupIndex else book.children.lastIndex)
            else createGroup()
        }
    }

    fun createGroup() {
        val book = book ?: return
        // An empty name shows a toast and keeps the dialog open; only a valid name dismisses it,
        // adds the volume and saves the whole book.
        NooyDialog.showInput(
            context,
            title = "新建分卷",
            tip = "分卷名",
            defaultContent = BookUtil.getNewGroupName(book, book.children.size),
            onOkClick = { dialog, values ->
                val name = values[0]
                if (name.isEmpty()) {
                    toast("分卷名不能为空")
                } else {
                    dialog.dismiss()
                    val group = BookUtil.addGroup(book, name)
                    BookUtil.saveBook(book)
                    chapterListView?.onAddGroupSuccess(group)
                    refreshBookInfo()
                }
            }
        )
    }

    fun createChapter(groupIndex: Int) {
        val book = book ?: return
        // A book without volumes gets its first volume before the chapter.
        if (book.children.isEmpty()) BookUtil.addGroup(book, BookUtil.getNewGroupName(book, 0))
        // Example: index -1 with one volume becomes 0, and index 5 with three volumes becomes 2.
        val index = groupIndex.coerceIn(0, book.children.lastIndex)
        // The suggested name is numbered from the chapter count of the chosen volume.
        NooyDialog.showInput(
            context,
            title = "新建章节",
            tip = "章节名",
            defaultContent = BookUtil.getNewChapterNumberedName(book, index, book.children[index].children.size),
            onOkClick = { dialog, values ->
                val name = values[0]
                if (name.isEmpty()) {
                    toast("章节名不能为空")
                } else {
                    dialog.dismiss()
                    val chapter = BookUtil.addChapter(book, index, name)
                    BookUtil.saveBook(book)
                    chapterListView?.onAddChapterSuccess(index, chapter)
                    refreshBookInfo()
                }
            }
        )
    }

    fun rename(node: Node, onRenamed: () -> Unit) {
        val book = book ?: return
        NooyDialog.showInput(
            context,
            title = "重命名",
            tip = "名称",
            defaultContent = node.name ?: "",
            onOkClick = { dialog, values ->
                val name = values[0]
                if (name.isEmpty()) {
                    toast("名称不能为空")
                } else {
                    dialog.dismiss()
                    // The node is renamed in memory, the book is saved, the caller's row is
                    // refreshed and event/chapterRenamed is sent with the node.
                    node.name = name
                    BookUtil.saveBook(book)
                    onRenamed()
                    Router.dispatchEvent("event/chapterRenamed", data = node)
                }
            }
        )
    }

    fun notifySelectChanged() {
        val listView = chapterListView ?: return
        if (listView.isInGroupSelectMode) {
            // Totals depend on the mode: volume selection counts volumes, chapter selection counts
            // chapters across all volumes; with no book both are 0.
            onSelectChanged(listView.selectedGroupSet.size, book?.children?.size ?: 0, listView.isGroupSelectedAll)
        } else {
            onSelectChanged(
                listView.selectedChapterSet.size,
                book?.children?.sumOf { it.children.size } ?: 0,
                listView.isChapterSelectedAll
            )
        }
    }

    /**
     * Entry point from SelectableListView; it always means chapter selection.
     */
    override fun enterSelectMode(showAnimation: Boolean) {
        enterSelectMode(false, showAnimation)
    }

    fun enterSelectMode(isGroup: Boolean, showAnimation: Boolean) {
        val listView = chapterListView ?: return
        // The mode flag is set and notifySelectChanged runs right away; EnterSelectModeRunnable is
        // posted to run later from the view's queue.
        if (isGroup) listView.isInGroupSelectMode = true else listView.isInChapterSelectMode = true
        post(EnterSelectModeRunnable(this, showAnimation))
        notifySelectChanged()
    }

    override fun exitSelectMode(showAnimation: Boolean) {
        val listView = chapterListView ?: return
        // Returns at once when neither mode is on, so the back key and onHide can call it at any
        // time.
        if (!isInSelectMode) return
        listView.isInGroupSelectMode = false
        listView.isInChapterSelectMode = false
        post(ExitSelectModeRunnable(this, showAnimation))
    }

    override fun selectAll() {
        val listView = chapterListView ?: return
        if (listView.isInGroupSelectMode) listView.selectAllGroup() else listView.selectAllChapter()
        notifySelectChanged()
    }

    override fun selectRange() {
        val listView = chapterListView ?: return
        if (listView.isInGroupSelectMode) listView.selectGroupRange() else listView.selectChapterRange()
        notifySelectChanged()
    }

    fun delete() {
        val listView = chapterListView ?: return
        val book = book ?: return
        if (listView.isInGroupSelectMode) {
            // return toast shows the message and ends the method when nothing is selected.
            if (listView.selectedGroupSet.isEmpty()) return toast("请选择分卷")
            // The selection is copied into a new HashSet, so what the confirm handler deletes is
            // fixed when the dialog opens.
            NooyDialog.showMessage(
                context,
                "删除分卷",
                "您确定要删除选中的${listView.selectedGroupSet.size}个分卷吗？删除的分卷可在回收站中找回。",
                "取消",
                DeleteGroupCancelHandler,
                "删除",
                DeleteGroupConfirmHandler(this, book, HashSet(listView.selectedGroupSet), listView)
            )
        } else {
            if (listView.selectedChapterSet.isEmpty()) return toast("请选择章节")
            val selectedSet = HashSet(listView.selectedChapterSet)
            val ref = Ref.BooleanRef()
            // Maps each volume that holds at least one selected chapter to those chapters, in list
            // order; volumes without a selected chapter are left out.
            val groupChapterMap = HashMap<Node, MutableList<Node>>()
            book.children.forEach { group ->
                group.children.filter { it in selectedSet }.takeIf { it.isNotEmpty() }?.let {
                    groupChapterMap[group] = it.toMutableList()
                }
            }
            // ref starts as true and goes to the confirm handler along with the map and the copied
            // selection.
            ref.element = true
            NooyDialog.showMessage(
                context,
                "删除章节",
                "您确定要删除选中的${selectedSet.size}个章节吗？删除的章节可在回收站中找回。",
                "取消",
                DismissDialog,
                "删除",
                DeleteChapterConfirmHandler(this, ref, book, groupChapterMap, selectedSet, listView)
            )
        }
    }

    /**
     * Chapters move into another volume; volumes merge into another volume.
     */
    fun move() {
        val listView = chapterListView ?: return
        val book = book ?: return
        if (listView.isInGroupSelectMode) {
            val selectedSet = HashSet(listView.selectedGroupSet)
            if (selectedSet.isEmpty()) return toast("请选择分卷")
            // Selected volumes are left out of the targets, so no volume is offered as its own
            // merge target; pos indexes into targets, not book.children.
            val targets = book.children.filter { it !in selectedSet }
            val mergeTo = MergeToAction(this, book, selectedSet)
            NooyDialog.showListMenu(context, title = "合并到", items = targets.map { it.name ?: "" }) { _, pos ->
                MoveToGroupItemClick(targets[pos], selectedSet, arrayListOf(), mergeTo).invoke(this)
            }
        } else {
            val selectedSet = HashSet(listView.selectedChapterSet)
            if (selectedSet.isEmpty()) return toast("请选择章节")
            val ref = Ref.BooleanRef()
            val groupChapterMap = HashMap<Node, ArrayList<Node>>()
            // Unlike delete, every volume gets an entry here, with an empty list when none of its
            // chapters is selected.
            book.children.forEach { group ->
                groupChapterMap[group] = ArrayList(group.children.filter { it in selectedSet })
            }
            ref.element = true
            val mergeTo: MoveToGroupAction = MergeToChapterGroup(this, book, ref, groupChapterMap)
            // The menu lists every volume plus "新分卷" at the end; picking that last position, where
            // pos equals the volume count, goes to MergeToRootClick.
            NooyDialog.showListMenu(
                context,
                title = "移动到",
                items = book.children.map { it.name ?: "" } + "新分卷"
            ) { _, pos ->
                if (pos == book.children.size) MergeToRootClick(mergeTo).invoke(this)
                else GroupMenuItemClick(book.children[pos], selectedSet, arrayListOf<Node>(), mergeTo).invoke(this)
            }
        }
    }

    fun export(view: View) {
        val listView = chapterListView ?: return
        val book = book ?: return
        if (listView.isInGroupSelectMode) {
            if (listView.selectedGroupSet.isEmpty()) return toast("请选择分卷")
            val export = ChapterManagerViewExportGroup1(this, HashSet(listView.selectedGroupSet), book)
            NooyDialog.showListMenu(
                context,
                title = "导出分卷",
                items = listOf("导出单个TXT文件", "导出多个TXT文件", "导出单个Word文件")
            ) { _, pos ->
                when (pos) {
                    // Positions follow the menu items: a single TXT file, several TXT files, a
                    // single Word file.
                    0 -> ChapterManagerViewExportGroupPopupMenu1(export).invoke(view)
                    1 -> ChapterManagerViewExportGroupPopupMenu2(export).invoke(view)
                    2 -> ChapterManagerViewExportGroupPopupMenu3(export).invoke(view)
                }
            }
        } else {
            if (listView.selectedChapterSet.isEmpty()) return toast("请选择章节")
            val ref = Ref.BooleanRef()
            val chapterGroupMap = HashMap<Node, Node>()
            val action = ExportChapterAction(this, ref, HashSet(listView.selectedChapterSet), book, chapterGroupMap)
            // exportChapterGroups starts on Dispatchers.Default with the same map and ref the
            // action holds, while the format menu opens at once.
            asyncUi {
                withContext(Dispatchers.Default) { exportChapterGroups(book, chapterGroupMap, ref) }
            }
            NooyDialog.showListMenu(context, title = "导出章节", items = listOf("导出为TXT文件", "导出为Word文件")) { _, pos ->
                if (pos == 0) ExportChapterTxtClick(action).invoke(view) else ExportChapterDocClick(action).invoke(view)
            }
        }
    }

    /**
     * 选中的章节的历史记录
     */
    fun showHistory() {
        val book = book ?: return
        // singleOrNull gives a chapter only when exactly one is selected; none or several show the
        // toast.
        val chapter = chapterListView?.selectedChapterSet?.singleOrNull() ?: return toast("请选择一个章节")
        ChapterHistoryDialogView.showHistoryDialog(context, book, chapter)
    }

    fun info() {
        val book = book ?: return
        NooyDialog.showMessage(
            context,
            "书籍信息",
            "《${book.name}》\n作者：${book.author ?: ""}\n共${book.children.size}卷，" +
                "${book.children.sumOf { it.children.size }}章，${book.children.sumOf { it.totalCount ?: 0 }}字",
            rightBnTip = "确定"
        )
    }

    fun correctChapterOrder() {
        val book = book ?: return
        // The callback redraws the list once the dialog reports a change; the two sort dialogs
        // below do the same.
        ChapterOrderCorrectDialog(context, book) {
            chapterListView?.refresh()
        }.show()
    }

    fun sortGroup() {
        val book = book ?: return
        GroupSortDialog(context).apply {
            this.book = book
            onConfirm { chapterListView?.refresh() }
        }.show()
    }

    fun sortChapter() {
        val book = book ?: return
        ChapterSortDialog(context).apply {
            this.book = book
            onConfirm { chapterListView?.refresh() }
        }.show()
    }

    fun locateCurChapter() {
        chapterListView?.scrollToChapter(curGroupIndex, curChapterIndex, true)
    }

    @OnRouteEvent(eventName = "on:created")
    fun onCreated() {
        // A nonzero bookId from route data that differs from the current book's createTime loads
        // that book from its info file; otherwise the current book stays, and curBook fills a null
        // one.
        if (bookId != 0L && book?.createTime != bookId) {
            book = BookUtil.loadBook(BookUtil.getBookInfoFile(bookId).absolutePath)
        } else {
            book = book ?: curBook
        }
    }

    @OnRouteEvent(eventName = "on:show")
    fun onShow() {
        refreshBookInfo()
    }

    @OnRouteEvent(eventName = "on:hide")
    fun onHide() {
        // Leaving the screen ends any selection.
        exitSelectMode()
    }

    @OnRouteEvent(eventName = "event/refreshBookInfo")
    fun onBookInfoChange() {
        // Reloads from the book's stored path through the setter, so the list and the panel show
        // the stored version.
        book?.let { book = BookUtil.loadBook(BookUtil.getBookPath(it)) }
    }

    @OnRouteEvent(eventName = "event/searchAndRelace/replaceCompeleted")
    fun onBookReplaceComplete() {
        chapterListView?.refresh()
    }

    @OnRouteEvent(eventName = "event/sync/onComplete")
    fun onSyncComplete() {
        onBookInfoChange()
    }

    @OnRouteEvent(eventName = "event/theme/onThemeChanged")
    fun onThemeChanged() {
        chapterListView?.refresh()
    }

    @OnRouteEvent(eventName = "event/onBackPress")
    fun onBackPress(): Boolean {
        // Returns true when the back press only ended selection, false to let it go on.
        if (isInSelectMode) {
            exitSelectMode()
            return true
        }
        return false
    }

    @OnRouteEvent(eventName = "action/locateChapter")
    fun locateChapter(groupIndex: Int, chapterIndex: Int) {
        chapterListView?.scrollToChapter(groupIndex, chapterIndex, true)
    }

    @OnRouteEvent(eventName = "action/locateGroup")
    fun locateGroup(groupIndex: Int) {
        chapterListView?.scrollToGroup(groupIndex, true)
    }
}
