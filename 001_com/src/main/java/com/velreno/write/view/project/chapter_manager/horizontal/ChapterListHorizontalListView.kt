/*
 * Shows a book as two lists, one for volumes and one for the chapters of the current volume, and
 * registers with Router. The group adapter's curGroup marks which volume is shown, and
 * curGroupIndex derives its index by lookup, so chapter callbacks report that index beside the
 * chapter's position. refresh keeps the current volume while it is still in the book and otherwise
 * falls back to the book's last group. Each adapter keeps its own selected set and select mode.
 */
package com.velreno.write.view.project.chapter_manager.horizontal

import android.content.Context
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.view.setContentLayout
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.router.annotation.Route
import com.velreno.write.R
import com.velreno.write.adapter.chapter_list.horizontal.AdapterChapterList
import com.velreno.write.adapter.chapter_list.horizontal.AdapterGroupList
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.entity.novel.plus.Node
import com.velreno.write.view.project.chapter_manager.IChapterListView

/**
 * Volumes on the left, the chapters of the chosen volume on the right.
 */
@Route(path = "content/chapterListHorizontal")
class ChapterListHorizontalListView(context: Context) : FrameLayout(context), IChapterListView {

    val groupAdapter = AdapterGroupList(context)
    val chapterAdapter = AdapterChapterList(context)

    override var book: Book? = null
        set(value) {
            field = value
            refresh()
        }

    override var onGroupClickListener: (group: Node, groupIndex: Int) -> Boolean = GroupClickListener
    override var onChapterClickListener: (chapter: Node, groupIndex: Int, chapterIndex: Int) -> Unit = ChapterClickListener
    override var onGroupLongClickListener: (group: Node, groupIndex: Int) -> Unit = GroupLongClickListener
    override var onChapterLongClickListener: (chapter: Node, groupIndex: Int, chapterIndex: Int) -> Unit =
        ChapterLongClickListener
    override var onCreateGroup: () -> Unit = GroupCreateListener
    override var onCreateChapter: (groupIndex: Int) -> Unit = ChapterCreateListener

    val curGroupIndex: Int
        get() = groupAdapter.list.indexOf(groupAdapter.curGroup)

    init {
        Router.register(this)
        setContentLayout(R.layout.view_chapter_list_horizontal)
        with(findViewById<RecyclerView>(R.id.groupList)) {
            layoutManager = LinearLayoutManager(context)
            adapter = groupAdapter
        }
        with(findViewById<RecyclerView>(R.id.chapterList)) {
            layoutManager = LinearLayoutManager(context)
            adapter = chapterAdapter
        }
        groupAdapter.onItemClick { _, item, position ->
            if (!onGroupClickListener(item, position)) showGroup(position)
        }
        groupAdapter.onItemLongClick { _, item, position ->
            onGroupLongClickListener(item, position)
            true
        }
        chapterAdapter.onItemClick { _, item, position ->
            onChapterClickListener(item, curGroupIndex, position)
        }
        chapterAdapter.onItemLongClick { _, item, position ->
            onChapterLongClickListener(item, curGroupIndex, position)
            true
        }
    }

    fun showGroup(index: Int) {
        // An index outside the list is ignored, and the previously shown volume stays.
        val group = groupAdapter.list.getOrNull(index) ?: return
        groupAdapter.curGroup = group
        groupAdapter.notifyDataSetChanged()
        chapterAdapter.setItems(group.children)
    }

    override var isInGroupSelectMode: Boolean
        get() = groupAdapter.isInSelectMode
        set(value) {
            groupAdapter.isInSelectMode = value
            groupAdapter.notifyDataSetChanged()
        }
    override var isInChapterSelectMode: Boolean
        get() = chapterAdapter.isInSelectMode
        set(value) {
            chapterAdapter.isInSelectMode = value
            chapterAdapter.notifyDataSetChanged()
        }
    override val isGroupSelectedAll: Boolean get() = groupAdapter.isAllSelected
    override val isChapterSelectedAll: Boolean get() = chapterAdapter.isAllSelected
    override val currentGroupIndex: Int get() = book?.lastGroup ?: 0
    override val currentChapterIndex: Int get() = book?.lastChapter ?: 0
    override val selectedGroupSet: Set<Node> get() = groupAdapter.selectedSet
    override val selectedChapterSet: Set<Node> get() = chapterAdapter.selectedSet
    override var isChapterListReversed: Boolean = false

    @OnRouteEvent(eventName = "on:created")
    fun onCreate() {
        refresh()
    }

    override fun refresh() {
        val book = book ?: return
        // The index is computed against the old list, before setItems replaces it. For example,
        // with no current group, lastGroup 5 and 3 volumes, index 5 is clamped to 2. With no
        // volumes, lastIndex is -1 and showGroup returns without change.
        val index = curGroupIndex.takeIf { it >= 0 } ?: book.lastGroup.coerceAtLeast(0)
        groupAdapter.setItems(book.children)
        showGroup(index.coerceAtMost(book.children.lastIndex))
    }

    @OnRouteEvent(eventName = "event/theme/onThemeChanged")
    fun refreshScroller() {
        groupAdapter.notifyDataSetChanged()
        chapterAdapter.notifyDataSetChanged()
    }

    override fun scrollToChapter(groupIndex: Int, index: Int, smooth: Boolean) {
        // Scrolling happens inside whichever volume showGroup leaves shown.
        showGroup(groupIndex)
        with(findViewById<RecyclerView>(R.id.chapterList)) {
            if (smooth) smoothScrollToPosition(index) else scrollToPosition(index)
        }
    }

    override fun scrollToGroup(index: Int, smooth: Boolean) {
        showGroup(index)
        with(findViewById<RecyclerView>(R.id.groupList)) {
            if (smooth) smoothScrollToPosition(index) else scrollToPosition(index)
        }
    }

    override fun refreshGroupAt(index: Int) {
        groupAdapter.notifyItemChanged(index)
    }

    override fun refreshChapterAt(groupIndex: Int, chapterIndex: Int) {
        // Only the shown volume has chapter rows, so changes in other volumes are ignored.
        if (groupIndex == curGroupIndex) chapterAdapter.notifyItemChanged(chapterIndex)
    }

    override fun onAddGroupSuccess(group: Node) {
        // The list is refreshed first so the new group is present, and then it is found by lookup.
        refresh()
        scrollToGroup(groupAdapter.list.indexOf(group))
    }

    override fun onAddChapterSuccess(groupIndex: Int, chapter: Node) {
        showGroup(groupIndex)
        // The chapter's position is looked up after showGroup has loaded that volume's children.
        scrollToChapter(groupIndex, chapterAdapter.list.indexOf(chapter))
    }

    override fun onGroupRemoved(index: Int) {
        refresh()
    }

    override fun onChapterRemoved(groupIndex: Int, chapterIndex: Int) {
        refresh()
    }

    /**
     * The single-item forms delegate to the collection forms.
     */
    override fun selectGroup(group: Node) = selectGroups(listOf(group))

    override fun unSelectGroup(group: Node) = unSelectGroups(listOf(group))

    override fun selectGroups(groups: Collection<Node>) {
        groupAdapter.selectedSet += groups
        groupAdapter.notifyDataSetChanged()
    }

    override fun unSelectGroups(groups: Collection<Node>) {
        groupAdapter.selectedSet -= groups.toSet()
        groupAdapter.notifyDataSetChanged()
    }

    override fun selectAllGroup() {
        // This toggles: it clears the selection when all volumes are selected, and otherwise
        // selects them all.
        if (groupAdapter.isAllSelected) groupAdapter.selectedSet.clear() else groupAdapter.selectedSet += groupAdapter.list
        groupAdapter.notifyDataSetChanged()
    }

    override fun selectGroupRange() {
        val list = groupAdapter.list
        // With volumes 0 and 3 selected, volumes 0 to 3 become selected. With no selection,
        // nothing changes.
        val indices = list.indices.filter { list[it] in groupAdapter.selectedSet }
        if (indices.isEmpty()) return
        groupAdapter.selectedSet += list.subList(indices.first(), indices.last() + 1)
        groupAdapter.notifyDataSetChanged()
    }

    override fun selectChapter(chapter: Node) = selectChapters(listOf(chapter))

    override fun unSelectChapter(chapter: Node) = unSelectChapters(listOf(chapter))

    override fun selectChapters(chapters: Collection<Node>) {
        chapterAdapter.selectedSet += chapters
        chapterAdapter.notifyDataSetChanged()
    }

    override fun unSelectChapters(chapter: Collection<Node>) {
        chapterAdapter.selectedSet -= chapter.toSet()
        chapterAdapter.notifyDataSetChanged()
    }

    override fun selectAllChapter() {
        // This toggles the same way over the shown volume's chapters only.
        if (chapterAdapter.isAllSelected) chapterAdapter.selectedSet.clear() else chapterAdapter.selectedSet += chapterAdapter.list
        chapterAdapter.notifyDataSetChanged()
    }

    override fun selectChapterRange() {
        val list = chapterAdapter.list
        // Fills from the first to the last selected chapter of the shown volume.
        val indices = list.indices.filter { list[it] in chapterAdapter.selectedSet }
        if (indices.isEmpty()) return
        chapterAdapter.selectedSet += list.subList(indices.first(), indices.last() + 1)
        chapterAdapter.notifyDataSetChanged()
    }
}
