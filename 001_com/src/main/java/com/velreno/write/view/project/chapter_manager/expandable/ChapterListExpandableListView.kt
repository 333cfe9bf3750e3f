/*
 * Shows a book's volumes and chapters in one expandable RecyclerView, and registers with Router
 * for sync and theme events. Setting book rebuilds the adapter from the book's children. Clicks
 * are routed by whether a flat position is a group row, and the adapter converts flat positions to
 * group and chapter indices and back. Selection state lives in the adapter's group and chapter
 * sets, and each change is followed by a full rebind.
 */
package com.velreno.write.view.project.chapter_manager.expandable

import android.content.Context
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.view.setContentLayout
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.router.annotation.Route
import com.velreno.write.R
import com.velreno.write.adapter.chapter_list.expandable.AdapterChapterExpandable
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.entity.novel.plus.Node
import com.velreno.write.common.setting.commonSetting
import com.velreno.write.view.project.chapter_manager.IChapterListView

@Route(path = "content/chapterListExpandable")
class ChapterListExpandableListView(context: Context) : FrameLayout(context), IChapterListView {

    /**
     * The reversed-order setting is read once, when the adapter is created.
     */
    val adapter = AdapterChapterExpandable(context, commonSetting.chapterOrderReversed)
    var isFirstIn = true

    /**
     * Every assignment calls refresh. Assigning null returns at once and leaves the old rows in
     * place.
     */
    override var book: Book? = null
        set(value) {
            field = value
            refresh()
        }

    /**
     * The group click handler returns true when it handled the click itself.
     */
    override var onGroupClickListener: (group: Node, groupIndex: Int) -> Boolean = GroupClickListener
    override var onChapterClickListener: (chapter: Node, groupIndex: Int, chapterIndex: Int) -> Unit = ChapterClickListener
    override var onGroupLongClickListener: (group: Node, groupIndex: Int) -> Unit = GroupLongClickListener
    override var onChapterLongClickListener: (chapter: Node, groupIndex: Int, chapterIndex: Int) -> Unit =
        ChapterLongClickListener
    override var onCreateGroup: () -> Unit = CreateGroupListener
    override var onCreateChapter: (groupIndex: Int) -> Unit = CreateChapterListener

    init {
        Router.register(this)
        setContentLayout(R.layout.view_chapter_list_expandable)
        with(findViewById<RecyclerView>(R.id.chapterList)) {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ChapterListExpandableListView.adapter
        }
        adapter.onGroupExpandChanged(ExpandStateListener(this))
        adapter.onItemClick { _, item, position ->
            if (adapter.isGroup(position)) {
                // This index counts groups only, found by lookup in groupNodeList. It is not the
                // flat position, which also counts expanded chapters.
                val groupIndex = adapter.groupNodeList.indexOf(item)
                // A group click the listener does not take expands or folds the group.
                if (!onGroupClickListener(item, groupIndex)) adapter.toggle(position)
            } else {
                onChapterClickListener(item, adapter.getOwnGroupIndex(position), adapter.getChapterIndexInGroup(position))
            }
        }
        // Both branches report the long click as handled.
        adapter.onItemLongClick { _, item, position ->
            if (adapter.isGroup(position)) {
                onGroupLongClickListener(item, adapter.groupNodeList.indexOf(item))
            } else {
                onChapterLongClickListener(item, adapter.getOwnGroupIndex(position), adapter.getChapterIndexInGroup(position))
            }
            true
        }
    }

    override var isInGroupSelectMode: Boolean
        get() = adapter.isInGroupSelectMode
        set(value) {
            adapter.isInGroupSelectMode = value
        }
    override var isInChapterSelectMode: Boolean
        get() = adapter.isInChapterSelectMode
        set(value) {
            adapter.isInChapterSelectMode = value
            // Chapter select mode needs every row rebound so checkboxes appear or vanish. The
            // group setter leaves notifying to its callers.
            adapter.notifyDataSetChanged()
        }
    override val isGroupSelectedAll: Boolean get() = adapter.isGroupAllSelected
    override val isChapterSelectedAll: Boolean get() = adapter.isChapterAllSelected
    /**
     * With no book set, both indices fall back to 0.
     */
    override val currentGroupIndex: Int get() = book?.lastGroup ?: 0
    override val currentChapterIndex: Int get() = book?.lastChapter ?: 0
    override val selectedGroupSet: Set<Node> get() = adapter.selectedGroupSet
    override val selectedChapterSet: Set<Node> get() = adapter.selectedChapterSet
    override var isChapterListReversed: Boolean
        get() = adapter.isReversedMode
        set(value) {
            // The flag lives on the adapter, and adapter.refresh reapplies the order.
            adapter.isReversedMode = value
            adapter.refresh()
        }

    override fun refresh() {
        // The adapter is reloaded from the book's children. ChapterRefreshRunnable is then posted
        // to run later on the UI thread, after this call returns.
        val book = book ?: return
        adapter.setItems(book.children)
        adapter.refresh()
        post(ChapterRefreshRunnable(this, book))
    }

    fun refreshCurGroup() {
        adapter.notifyDataSetChanged()
    }

    override fun scrollToChapter(groupIndex: Int, index: Int, smooth: Boolean) {
        // Out-of-range group indices are ignored. The group is expanded first so the chapter has a
        // row, and only then is its flat position computed.
        if (groupIndex !in adapter.groupNodeList.indices) return
        adapter.expandByGroupIndex(groupIndex)
        val position = adapter.getChapterRealIndex(groupIndex, index)
        with(findViewById<RecyclerView>(R.id.chapterList)) {
            if (smooth) smoothScrollToPosition(position) else scrollToPosition(position)
        }
    }

    override fun scrollToGroup(index: Int, smooth: Boolean) {
        if (index !in adapter.groupNodeList.indices) return
        // The flat position differs from the group index once earlier groups are expanded, so it
        // is mapped through the adapter.
        val position = adapter.getGroupRealIndex(index)
        with(findViewById<RecyclerView>(R.id.chapterList)) {
            if (smooth) smoothScrollToPosition(position) else scrollToPosition(position)
        }
    }

    override fun refreshGroupAt(index: Int) {
        adapter.notifyItemChanged(adapter.getGroupRealIndex(index))
    }

    override fun refreshChapterAt(groupIndex: Int, chapterIndex: Int) {
        adapter.notifyItemChanged(adapter.getChapterRealIndex(groupIndex, chapterIndex))
    }

    override fun onAddGroupSuccess(group: Node) {
        // This throws if no book is set. The list then scrolls to the last group index instead of
        // looking up the new group.
        adapter.setItems(book!!.children)
        adapter.refresh()
        scrollToGroup(adapter.groupNodeList.lastIndex)
    }

    override fun onAddChapterSuccess(groupIndex: Int, chapter: Node) {
        // The target group is expanded before the refresh so the new chapter gets a row. The
        // chapter is then found by its index among the group's children.
        adapter.expandByGroupIndex(groupIndex, false)
        adapter.refresh()
        scrollToChapter(groupIndex, adapter.groupNodeList[groupIndex].children.indexOf(chapter))
    }

    override fun onGroupRemoved(index: Int) {
        // Removals rebuild the whole list, so all flat positions are recomputed.
        refresh()
    }

    override fun onChapterRemoved(groupIndex: Int, chapterIndex: Int) {
        refresh()
    }

    override fun selectGroup(group: Node) {
        adapter.selectedGroupSet += group
        adapter.notifyDataSetChanged()
    }

    override fun unSelectGroup(group: Node) {
        adapter.selectedGroupSet -= group
        adapter.notifyDataSetChanged()
    }

    override fun selectGroups(groups: Collection<Node>) {
        adapter.selectedGroupSet += groups
        adapter.notifyDataSetChanged()
    }

    override fun unSelectGroups(groups: Collection<Node>) {
        adapter.selectedGroupSet -= groups.toSet()
        adapter.notifyDataSetChanged()
    }

    override fun selectAllGroup() {
        // This toggles: it clears the selection when every group is selected, and otherwise adds
        // every group.
        if (adapter.isGroupAllSelected) adapter.selectedGroupSet.clear() else adapter.selectedGroupSet += adapter.groupNodeList
        adapter.notifyDataSetChanged()
    }

    override fun selectGroupRange() {
        // Fills the gap between the first and last selected groups. With groups 1 and 4 selected,
        // groups 1 to 4 end up selected. With nothing selected, nothing changes.
        val indices = adapter.groupNodeList.indices.filter { adapter.groupNodeList[it] in adapter.selectedGroupSet }
        if (indices.isEmpty()) return
        adapter.selectedGroupSet += adapter.groupNodeList.subList(indices.first(), indices.last() + 1)
        adapter.notifyDataSetChanged()
    }

    override fun selectChapter(chapter: Node) {
        adapter.selectedChapterSet += chapter
        adapter.notifyDataSetChanged()
    }

    override fun unSelectChapter(chapter: Node) {
        adapter.selectedChapterSet -= chapter
        adapter.notifyDataSetChanged()
    }

    override fun selectChapters(chapters: Collection<Node>) {
        adapter.selectedChapterSet += chapters
        adapter.notifyDataSetChanged()
    }

    override fun unSelectChapters(chapter: Collection<Node>) {
        adapter.selectedChapterSet -= chapter.toSet()
        adapter.notifyDataSetChanged()
    }

    override fun selectAllChapter() {
        // Chapters are the rows of foldNodeList that are not group nodes, so only chapters present
        // in that list are selected.
        val chapters = adapter.foldNodeList.filter { it !in adapter.groupNodeList }
        if (adapter.isChapterAllSelected) adapter.selectedChapterSet.clear() else adapter.selectedChapterSet += chapters
        adapter.notifyDataSetChanged()
    }

    override fun selectChapterRange() {
        val chapters = adapter.foldNodeList.filter { it !in adapter.groupNodeList }
        // This does the same gap-filling over that chapter list. Chapters of other groups lying
        // between the two ends are included too.
        val indices = chapters.indices.filter { chapters[it] in adapter.selectedChapterSet }
        if (indices.isEmpty()) return
        adapter.selectedChapterSet += chapters.subList(indices.first(), indices.last() + 1)
        adapter.notifyDataSetChanged()
    }

    @OnRouteEvent(eventName = "event/sync/onComplete")
    fun onSyncComplete() {
        // After a sync the list is rebuilt from the current book.
        refresh()
    }

    @OnRouteEvent(eventName = "event/theme/onThemeChanged")
    fun onThemeChanged() {
        // A theme change only rebinds the existing rows.
        adapter.notifyDataSetChanged()
    }
}
