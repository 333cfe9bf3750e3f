package com.velreno.write.view.project.chapter_manager

import android.app.Dialog
import android.content.Context
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.velreno.write.R
import com.velreno.write.adapter.AdapterChapterSort
import com.velreno.write.common.data.globalCurChapterIndex
import com.velreno.write.common.data.globalCurGroupIndex
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.entity.novel.plus.Node
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.common.view.SortableRecyclerView
import com.velreno.write.common.view.recycler_scroller.RecyclerFastScroller
import app.context.showToastMessage
import app.view.setOnClickHandler

/**
 * A dialog that shows a book's groups and chapters as one reorderable list; on confirm it regroups
 * them from the list order, saves the book and calls the registered listener.
 */
class ChapterSortDialog(context: Context) : Dialog(context, R.style.NooyDialogStyle) {
    val adapter = AdapterChapterSort(context)
    /**
     * The chapter at the book's stored lastGroup/lastChapter position, kept so its new indices can
     * be written back after sorting; null when the lookup throws.
     */
    var lastEditChapter: Node? = null
    /**
     * Setting a non-null book loads its children into the adapter and scrolls to targetChapter, so
     * targetChapter must be set before book for the scroll to happen.
     */
    var book: Book? = null
        set(value) {
            field = value
            if (value != null) {
                lastEditChapter = try {
                    // Missing indices fall back to 0, so with both null the first chapter of the
                    // first group is taken.
                    field?.getChapter(field?.lastGroup ?: 0, field?.lastChapter ?: 0)
                } catch (e: Exception) {
                    null
                }
                adapter.setData(value.children)
                targetChapter?.let { target ->
                    adapter.list.indexOf(target).apply {
                        findViewById<SortableRecyclerView>(R.id.sortableRecyclerView)
                            .scrollToPosition(this)
                    }
                }
            }
        }
    /**
     * Only read by the book setter.
     */
    var targetChapter: Node? = null

    init {
        setContentView(R.layout.dialog_chapter_sort)
        findViewById<SortableRecyclerView>(R.id.sortableRecyclerView).setAdapterSortable(adapter)
        findViewById<SortableRecyclerView>(R.id.sortableRecyclerView).layoutManager =
            LinearLayoutManager(context)
        // Nothing may be moved onto the first position
        findViewById<SortableRecyclerView>(R.id.sortableRecyclerView).onMove { recyclerView, source, target ->
            target.adapterPosition != 0
        }
        findViewById<RecyclerFastScroller>(R.id.fastScroller).attachRecyclerView(
            findViewById(
                R.id.sortableRecyclerView
            )
        )
        // Runs after setContentView because it looks up the buttons in that layout.
        bindEvents()
    }

    fun bindEvents() {
        findViewById<ImageView>(R.id.dialogCloseButton).setOnClickHandler {
            dismiss()
        }
        findViewById<TextView>(R.id.confirmButton).setOnClickHandler {
            // Rebuild the groups from the flat sorted list
            val newList = ArrayList<Node>()
            // Sum of totalCount over the chapters of the group currently being filled.
            var totalCount = 0
            // Chapter indices restart per group: list [G1, a, b, G2, c] gives a=(0,0), b=(0,1),
            // c=(1,0).
            var curChapterIndex = -1
            var curGroupIndex = -1
            // A node is a group only if it is in adapter.groupSet; any other node is appended to
            // the latest group, so the list must begin with a group, which the locked first
            // position keeps.
            adapter.list.forEach { node ->
                if (adapter.groupSet.contains(node)) {
                    // Closes the previous group by storing its summed chapter count before the
                    // next one starts.
                    if (newList.isNotEmpty()) newList.last().totalCount = totalCount
                    totalCount = 0
                    curChapterIndex = -1
                    // The group's old children are cleared so only chapters that follow it in the
                    // sorted list are added back.
                    curGroupIndex++
                    node.children.clear()
                    newList.add(node)
                    Log.d(javaClass.canonicalName, "分卷：" + node.name)
                } else {
                    curChapterIndex++
                    newList.last().children.add(node)
                    // A null count adds 0.
                    totalCount += (node.totalCount ?: 0)
                    // Node equality with lastEditChapter decides which chapter's new position goes
                    // to the book and the global indices.
                    if (node == lastEditChapter) {
                        book?.lastGroup = curGroupIndex
                        book?.lastChapter = curChapterIndex
                        globalCurGroupIndex = curGroupIndex
                        globalCurChapterIndex = curChapterIndex
                    }
                }
            }
            // The loop never closes the last group, so its total is stored here.
            if (newList.isNotEmpty()) newList.last().totalCount = totalCount
            book?.apply {
                val originList = children
                // The book's own children list is cleared and refilled in place rather than
                // replaced.
                originList?.clear()
                originList?.addAll(newList)
            }
            book?.apply {
                // Saving, dismissing and the listener happen only when a book is set; with no book
                // the dialog stays open.
                BookUtil.saveBook(this)
                dismiss()
                onConfirmListener()
            }
        }
    }

    /**
     * A no-op until onConfirm supplies a block; only the latest block is kept.
     */
    private var onConfirmListener: () -> Unit = {}

    fun onConfirm(block: () -> Unit) {
        this.onConfirmListener = block
    }

    override fun show() {
        super.show()
        // The hint toast appears on every show.
        context.showToastMessage("长按条目可排序")
    }
}
