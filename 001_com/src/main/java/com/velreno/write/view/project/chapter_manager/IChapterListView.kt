/*
 * Defines the contract for a view that lists a book's groups and the chapters inside each group,
 * all represented as Node. The caller reads the book, selection modes and selected sets from the
 * view, and assigns click, long-click and create handlers as function properties. It then calls
 * the view's methods to scroll, redraw rows, apply additions or removals, and change the
 * selection. Groups are addressed by group index, and chapters by group index plus chapter index.
 */
package com.velreno.write.view.project.chapter_manager

import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.entity.novel.plus.Node
import com.velreno.write.common.mvp.IBaseView

interface IChapterListView : IBaseView {
    var book: Book?
    var isInGroupSelectMode: Boolean
    var isInChapterSelectMode: Boolean
    val isGroupSelectedAll: Boolean
    val isChapterSelectedAll: Boolean
    val currentGroupIndex: Int
    val currentChapterIndex: Int
    val selectedGroupSet: Set<Node>
    val selectedChapterSet: Set<Node>
    var isChapterListReversed: Boolean

    // 选中分组，分组类回调
    var onGroupClickListener: (group: Node, groupIndex: Int) -> Boolean
    var onChapterClickListener: (chapter: Node, groupIndex: Int, chapterIndex: Int) -> Unit

    /**
     * smooth defaults to false when omitted.
     */
    fun scrollToChapter(groupIndex: Int, index: Int, smooth: Boolean = false)
    fun scrollToGroup(index: Int, smooth: Boolean = false)
    fun refreshGroupAt(index: Int)
    fun refreshChapterAt(groupIndex: Int, chapterIndex: Int)

    // 添加分组/章节后更新UI
    fun onAddGroupSuccess(group: Node)
    fun onAddChapterSuccess(groupIndex: Int, chapter: Node)

    // 删除操作后更新UI
    fun onGroupRemoved(index: Int)
    fun onChapterRemoved(groupIndex: Int, chapterIndex: Int)

    // 分组/章节的长按交互
    var onGroupLongClickListener: (group: Node, groupIndex: Int) -> Unit
    var onChapterLongClickListener: (chapter: Node, groupIndex: Int, chapterIndex: Int) -> Unit

    // 新建分组，章节
    var onCreateGroup: () -> Unit
    var onCreateChapter: (groupIndex: Int) -> Unit

    // 选中，取消选中的回调
    fun selectGroup(group: Node)

    fun unSelectGroup(group: Node)

    fun selectGroups(groups: Collection<Node>)

    fun unSelectGroups(groups: Collection<Node>)

    fun selectAllGroup()

    /**
     * This method takes no bounds, so the implementing view decides which range it selects.
     */
    fun selectGroupRange()

    fun selectChapter(chapter: Node)

    fun unSelectChapter(chapter: Node)

    fun selectChapters(chapters: Collection<Node>)

    fun unSelectChapters(chapter: Collection<Node>)

    fun selectAllChapter()

    fun selectChapterRange()

    fun refresh()
}
