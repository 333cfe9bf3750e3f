/*
 * Shows chapter groups and their chapters as one flat RecyclerView list, with expandable groups
 * and an optional reversed order. groupNodeList holds the groups and expandedGroups decides whose
 * children appear. refresh() rebuilds the displayed list and foldNodeList from those two, so many
 * state changes end by calling it. The position helpers turn adapter positions into group or
 * chapter indices by walking the groups in display order, counting one row per group plus its
 * children when expanded. Binding waits while the list scrolls fast, and each of the two selection
 * modes keeps its own selected set, cleared whenever that mode changes.
 */
package com.velreno.write.adapter.chapter_list.expandable

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.filter.ViewUtils2.runAfter
import app.view.setOnLongClickHandler
import app.view.setOnClickHandler
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.R
import com.velreno.write.common.data.curChapterIndex
import com.velreno.write.common.data.curGroupIndex
import com.velreno.write.common.entity.novel.plus.Node
import com.velreno.write.common.utils.extensions.colorSkinCompat
import kotlinx.android.synthetic.main.item_chapter_expandable.view.*
import kotlinx.android.synthetic.main.item_chapter_expandable_group.view.*
import org.jetbrains.anko.backgroundColor

class AdapterChapterExpandable(context: Context, var isReversedMode:Boolean=false) : DLRecyclerAdapter<Node>(context) {

    companion object {
        /**
         * View types returned by getItemViewType and mapped to layouts in getView.
         */
        const val TYPE_CHAPTER = 1
        const val TYPE_GROUP = 0

        /**
         * Sentinel returned by getOwnGroup when a position has no owning group; its createTime of
         * -1 marks it apart from real groups.
         */
        val EMPTY_NODE = Node(createTime = -1)
    }

    //群组展开
    var expandedGroups = HashSet<Node>()

    //群组Node集合
    var groupNodeList = arrayListOf<Node>()

    //分组选择模式下，群组选中集合
    val selectedGroupSet = HashSet<Node>()

    //章节选择模式下，章节选中集合
    val selectedChapterSet = HashSet<Node>()

    //当前处于分组选择模式
    var isInGroupSelectMode = false
        set(value) {
            // Only a real mode change clears the group selection and rebuilds the list. In group
            // select mode refresh() leaves every group's children out, so only group rows show.
            if (field != value) {
                field = value
                selectedGroupSet.clear()
                //群组模式切换，需要刷新整个列表
                refresh()
            }
        }
    //当前处于章节选择模式
    var isInChapterSelectMode = false
        set(value) {
            // Unlike group mode, switching chapter selection does not rebuild the list; it only
            // drops the previous selection.
            if (field != value) {
                field = value
                selectedChapterSet.clear()
            }
        }

    fun isGroup(position: Int): Boolean = groupNodeList.contains(get(position))

    //分组展开回调
    private var onGroupExpandChangeListener: (Int, Node, Boolean) -> Unit = { _, _, _ -> }

    //群组位置，群组对象，是否展开
    fun onGroupExpandChanged(listener: (Int, Node, Boolean) -> Unit) {
        onGroupExpandChangeListener = listener
    }

    private var onGroupInflateListener: (Int, Node, DLViewHolder) -> Unit = { _, _, _ -> }

    //上次滚动时间，用于过滤快速滚动过程中的inflate操作
    private var lastScrollTime = 0L

    /**
     * Records the time of every scroll step so onItemInflate can tell whether the list is moving
     * fast.
     */
    private val onRecyclerViewScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            lastScrollTime = System.currentTimeMillis()
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Any row whose node is in groupNodeList is a group header; every other row is a chapter.
        return if (groupNodeList.contains(get(position))) TYPE_GROUP
        else TYPE_CHAPTER
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The scroll listener is tied to the adapter's attachment and removed on detach, so it
        // never stays on a RecyclerView the adapter has left.
        recyclerView.addOnScrollListener(onRecyclerViewScrollListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeOnScrollListener(onRecyclerViewScrollListener)
    }

    @SuppressLint("SetTextI18n")
    override fun View.onItemInflate(position: Int, item: Node, viewHolder: DLViewHolder) {
        //  检测是否处于RecyclerView快速滚动过程中
        if (System.currentTimeMillis() - lastScrollTime > 100) {
            if (getItemViewType(position) == TYPE_GROUP)
                onGroupInflate(position, item, viewHolder) else
                onChapterInflate(position, item, viewHolder)
        } else {
            val pos = viewHolder.adapterPosition
            post {
                if (pos != viewHolder.adapterPosition)
                    return@post

                if (getItemViewType(position) == TYPE_GROUP)
                    onGroupInflate(position, item, viewHolder) else
                    onChapterInflate(position, item, viewHolder)
            }
        }
    }

    fun View.onGroupInflate(position: Int, item: Node, viewHolder: DLViewHolder) {
        groupName.text = item.name
        chapterCount.text = "共${item.children.size}章"
        // The arrow points to 180 degrees only for an expanded group outside group select mode.
        // Otherwise it stays at 90, matching refresh(), which hides children in that mode.
        fun refreshGroup() {
            if (isExpanded(item) && !isInGroupSelectMode)
                groupIndicator.rotation = 180F else
                groupIndicator.rotation = 90F
        }
        refreshGroup()
        //群组选择模式下，标记被选中的群组为选中状态
        if (isInGroupSelectMode && selectedGroupSet.contains(item))
            groupRoot.backgroundColor = this@onGroupInflate.colorSkinCompat(R.color.colorSelected)
        else
            groupRoot.backgroundColor = this@onGroupInflate.colorSkinCompat(R.color.panelBackground)


        //设置群组点击listener
        groupRoot.setOnClickHandler {
            // adapterPosition can be negative (no position) while the list is changing; in that
            // case the position the row was bound with is used instead.
            performItemClick(recyclerView, item, viewHolder.adapterPosition.takeUnless { it < 0 } ?: position)
            // Re-reads the expand state after 100 ms, so the arrow follows any expand or collapse
            // made by the click listener.
            runAfter(100) { refreshGroup() }
        }

        ///设置群组长按listener
        groupRoot.setOnLongClickHandler {
            performItemLongClick(recyclerView, item, viewHolder.adapterPosition.takeUnless { it < 0 } ?: position)
        }
    }

    fun View.onChapterInflate(position: Int, item: Node, viewHolder: DLViewHolder) {
        chapterName.text = item.name
        // A chapter with no word count shows 0.
        totalCount.text = "${item.totalCount ?: 0}字"
        // Both indices come from the current adapter position when it is valid. The chapter is
        // highlighted only when they match the stored current group and chapter indices.
        val groupIndex = getOwnGroupIndex(viewHolder.adapterPosition.takeUnless { it < 0 } ?: position)
        val chapterIndex = getChapterIndexInGroup(viewHolder.adapterPosition.takeUnless { it < 0 } ?: position)
        if (curGroupIndex == groupIndex && curChapterIndex == chapterIndex) {
            chapterName.setTextColor(context.colorSkinCompat(R.color.colorPrimary))
            totalCount.setTextColor(context.colorSkinCompat(R.color.colorPrimary))
        } else {
            chapterName.setTextColor(context.colorSkinCompat(R.color.mainTextColor))
            totalCount.setTextColor(context.colorSkinCompat(R.color.tipTextColor))
        }

        //章节选择模式下，标记被选中的章节为选中状态
        if (isInChapterSelectMode && selectedChapterSet.contains(item))
            itemChapterExpandableRoot.backgroundColor = this@onChapterInflate.colorSkinCompat(R.color.colorSelected)
        else
            itemChapterExpandableRoot.backgroundColor = this@onChapterInflate.colorSkinCompat(R.color.panelBackground)
    }

    override fun getView(viewType: Int): Any {
        // Returns a layout resource id per view type, not an inflated view.
        return if (viewType == TYPE_GROUP)
            R.layout.item_chapter_expandable_group else
            R.layout.item_chapter_expandable
    }

    //平铺列表
    val foldNodeList = arrayListOf<Node>()

    //是否已全选
    val isGroupAllSelected get() = groupNodeList.size == selectedGroupSet.size
    /**
     * foldNodeList holds every group plus all of its children, so subtracting the group count
     * leaves the total number of chapters.
     */
    val isChapterAllSelected get() = foldNodeList.size - groupNodeList.size == selectedChapterSet.size

    /**
     * 刷新页面，最重要的作用是重新铺平列表
     * */
    fun refresh() {
        // Both lists are rebuilt from scratch. list gets only the rows to display, while
        // foldNodeList always gets every group and chapter, whether expanded or not. In reversed
        // mode both the group order and each group's chapter order are reversed.
        list.clear()
        foldNodeList.clear()
        (if (isReversedMode) groupNodeList.asReversed()!! else groupNodeList).forEach { group ->
            list.add(group)//先添加关联的群组
            if (isExpanded(group) && !isInGroupSelectMode)
                list.addAll(if (isReversedMode)group.children.asReversed()!! else group.children)//再将子章节加入列表

            foldNodeList.add(group)
            foldNodeList.addAll(if (isReversedMode)group.children.asReversed()!! else group.children)
        }
        // The whole data set is reported as changed, so every visible row is bound again.
        notifyDataSetChanged()
    }

    /**
     * 切换群组展开状态，展开则折叠，反之亦然
     * @param index 群组所处的位置，参考点为Adapter位置，而非真实位置
     * */
    fun toggle(index: Int) {
        // index is an adapter position. Nothing happens if it points to a chapter row.
        val group = get(index)
        if (groupNodeList.contains(group))
            if (isExpanded(group))
                collapse(index)
            else
                expand(index)
    }

    //展开群组
    fun expand(index: Int, notify: Boolean = true) {
        // Out-of-range positions are ignored, as are groups that are already expanded.
        if (index !in 0 until list.size)
            return
        val group = get(index)//index所处位置是群组，直接展开
        if (expandedGroups.contains(group))
            return
        if (groupNodeList.contains(group)) {
            // Children are added directly after the group row. With notify set, refresh() then
            // rebuilds the list from expandedGroups anyway.
            addItems((if (isReversedMode)group.children.asReversed()!! else group.children), index + 1)
            expandedGroups.add(group)

            //若需要更新，则立刻刷新页面
            if (notify)
                refresh()
        }
        //调用展开监听器
        onGroupExpandChangeListener(index, group, true)
    }

    /**
     * 展开指定群组
     * @param index 群组在groupNodeList中的索引
     * @param notify 是否立刻刷新页面
     * */
    fun expandByGroupIndex(index: Int, notify: Boolean = true) {
        // index here counts groups, not adapter rows. Out-of-range or already expanded groups are
        // ignored.
        if (index !in 0 until groupNodeList.size)
            return
        val group = groupNodeList[index]
        if (expandedGroups.contains(group))
            return
        addItems((if (isReversedMode)group.children.asReversed()!! else group.children))
        expandedGroups.add(group)
        if (notify)
            refresh()
    }

    //折叠群组
    fun collapse(index: Int) {
        if (index !in 0 until list.size)
            return
        val group = get(index)//index所处位置是群组，直接折叠
        if (expandedGroups.contains(group)) {
            // Removes the group's children from the displayed rows without calling refresh();
            // foldNodeList is left unchanged.
            removeItemIf { it in group.children }
            expandedGroups.remove(group)
            //调用折叠监听器
            onGroupExpandChangeListener(index, group, false)
        }
    }

    /**
     * 根据指定群组位置判断是否展开
     * @param index 群组在groupNodeList中的索引
     * */
    fun isExpanded(index: Int): Boolean {
        // Throws for an index outside groupNodeList, since it reads the list directly.
        return expandedGroups.contains(groupNodeList[index])
    }

    /**
     * 根据指定群组判断是否展开
     * @param node 群组对象
     * */
    fun isExpanded(node: Node): Boolean {
        return expandedGroups.contains(node)
    }

    /**
     * 根据指定章节所处位置，获取其所属群组
     * @param position RecyclerView里 Adapter position 参考
     * */
    fun getOwnGroup(position: Int): Node {
        val index = getOwnGroupIndex(position)
        // Returns EMPTY_NODE when getOwnGroupIndex finds no group (-1).
        return groupNodeList.getOrElse(index) { EMPTY_NODE }
    }

    /**
     * 根据指定章节所处位置，获取其所属群组的索引值（真实索引）
     * @param position RecyclerView里 Adapter position 参考推测真实位置
     * */
    fun getOwnGroupIndex(position: Int): Int {
        // Each group covers rows n to n + add: its header plus its children when expanded. Example
        // with group A expanded with 3 chapters and B collapsed (forward): A covers 0..3, n
        // becomes 4, and B covers 4. Position 5 matches neither and gives -1. Reversed mode walks
        // the groups from the last, matching the order refresh() displays.
        if (isReversedMode) {
            var n = 0
            for (i in groupNodeList.indices.reversed()) {
                val group = groupNodeList[i]
                val add = if (isExpanded(group)) group.children.size else 0
                if (n <= position && n + add >= position)
                    return i
                n += add + 1
            }
        } else {
            var n = 0
            for (i in groupNodeList.indices) {
                val group = groupNodeList[i]
                val add = if (isExpanded(group)) group.children.size else 0
                if (n <= position && n + add >= position)
                    return i
                n += add + 1
            }
        }
        return -1
    }

    /**
     * 根据指定章节所处位置，获取其在所属群组内部的位置
     * @param position RecyclerView里 Adapter position 参考
     * */
    fun getChapterIndexInGroup(position: Int): Int {
        val item = get(position)
        // Group rows have no chapter index. For chapters, indexOf gives the index in the group's
        // own children list, which is unaffected by reversed display.
        if (groupNodeList.contains(item))
            return -1
        val group = getOwnGroup(position)
        return group.children.indexOf(item)
    }

    /**
     * 根据子章节位置，返回其在对象列表中的位置
     * @param groupIndex 章节所处群组的真实索引
     * @param chapterIndex 章节所处群组此时的索引
     * */
    fun getChapterRealIndex(groupIndex: Int, chapterIndex: Int): Int {
        if (groupIndex !in 0 until groupNodeList.size)
            return -1
        val chapter = groupNodeList[groupIndex]
        val group = getGroupRealIndex(groupIndex)
        var chapterRealIndex = chapterIndex
        //判断群组是否展开
        if (isExpanded(groupIndex)) {
            //群组是否反转,chapterRealIndex改为反转之后的
            if (isReversedMode)
                // In reversed display, chapter i sits at lastIndex - i below its group. Example,
                // reversed, with B collapsed and A expanded with 3 chapters: A is at row 1, and
                // chapter 0 maps to 2 - 0 = 2, giving 1 + 2 + 1 = 4, the last row.
                chapterRealIndex = chapter.children.lastIndex - chapterRealIndex
        } else
        // 群组未展开则章节偏移总是0
            chapterRealIndex = 0

        // For a collapsed group this is simply the row right after the group header.
        return group + chapterRealIndex + 1
    }

    //返回群组的实际真实位置
    fun getGroupRealIndex(groupIndex: Int): Int {
        var realIndex = 0
        if (groupIndex !in 0 until groupNodeList.size)
            return -1
        if (isReversedMode)
            // Counts one row for each group shown before this one, plus its children when
            // expanded. In reversed mode those are the groups with higher indices. Example,
            // forward, with A expanded with 3 chapters: B's row is 1 + 3 = 4.
            for (i in groupNodeList.lastIndex downTo groupIndex + 1) {
                val group = groupNodeList[i]
                realIndex++
                if (isExpanded(group))
                    realIndex += group.children.size
            }
        else
            for (i in 0 until groupIndex) {
                val group = groupNodeList[i]
                realIndex++
                if (isExpanded(group))
                    realIndex += group.children.size
            }
        return realIndex
    }

    /**
     * 重设数据集合，同时也需要重新为GroupList赋值
     * */
    override fun setItems(items: List<Node>) {
        // The items passed in are taken as the group list itself; chapters appear only through
        // each group's children.
        super.setItems(items)
        groupNodeList.clear()
        groupNodeList.addAll(items)
        updateExpandedGroup()
    }

    //获取新的展开状态记录
    fun updateExpandedGroup() {
        // Expanded state is carried over by createTime, not by object identity. New Node instances
        // for the same groups therefore stay expanded after setItems, while groups with no
        // matching createTime collapse.
        val validExpatedTimeList = hashSetOf<Any?>()
        expandedGroups.forEach { group ->
            validExpatedTimeList.add(group.createTime)
        }
        expandedGroups.clear()
        this.groupNodeList.forEach { group ->
            if (group.createTime in validExpatedTimeList)
                expandedGroups.add(group)
        }
    }

    override fun removeItemAt(position: Int) {
        // The owning group has to be looked up before removal, because the lookup walks the
        // current row layout. The chapter is then also removed from the group's children.
        val own = getOwnGroup(position)
        val chapter = get(position)
        super.removeItemAt(position)
        own.children.remove(chapter)
    }

    /**
     * 插入Group
     * @param group 目标Group对象
     * @param groupIndex 要插入的索引值,参照groupNodeList
     * */
    fun insertGroup(group: Node, groupIndex: Int = groupNodeList.size) {
        // groupIndex may equal the group count, which appends; any other out-of-range index
        // throws.
        if (groupIndex !in 0..groupNodeList.size)
            throw IndexOutOfBoundsException("index out of bounds")
        groupNodeList.add(groupIndex, group)
        // The row index is computed after the insert into groupNodeList, so it counts only the
        // groups shown before the new one.
        addItem(group, getGroupRealIndex(groupIndex))
        refresh()
    }

    /**
     * 插入CHapter
     * @param chapter 目标Chapter对象
     * @param groupIndex 要插入的群组在groupNodeList中的索引
     * @param chapterIndex 要插入的群组内部索引值
     * */
    fun insertChapter(chapter: Node, groupIndex: Int, chapterIndex: Int = groupNodeList[groupIndex].children.size) {
        val group = groupNodeList[groupIndex]
        //在group对象内部的chapterIndex位置插入章节
        group.children.add(chapterIndex, chapter)
        // The target group is marked expanded so the new chapter is visible once refresh()
        // rebuilds the list. The default chapterIndex appends to the end of the group.
        expandedGroups.add(group)
        refresh()
    }
}
