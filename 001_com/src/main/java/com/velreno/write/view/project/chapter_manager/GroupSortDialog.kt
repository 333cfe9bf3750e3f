/*
 * A dialog that lets the user reorder a book's groups by dragging in a sortable list, then writes
 * the new order back into the book. Assigning book loads its children into the adapter and
 * remembers the last edited group. Confirm replaces the book's children with the adapter's order,
 * moves lastGroup and globalCurGroupIndex to that group's new position, saves the book, dismisses
 * and runs the confirm callback.
 */
package com.velreno.write.view.project.chapter_manager

import android.app.Dialog
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.context.showCustomToast
import app.view.setOnClickHandler
import com.velreno.write.R
import com.velreno.write.adapter.AdapterGroupSort
import com.velreno.write.common.data.globalCurGroupIndex
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.entity.novel.plus.Node
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.common.view.SortableRecyclerView

class GroupSortDialog(context: Context) : Dialog(context, R.style.NooyDialogStyle) {
    var book: Book? = null
        set(value) {
            field = value
            value ?: return
            // Any failure in getGroup leaves lastEditGroup null, so on confirm its index is -1
            // unless the list holds a null.
            lastEditGroup = try {
                book?.getGroup(book?.lastGroup ?: 0)
            } catch (e: Exception) {
                null
            }
            adapter.setItems(value.children)

            val list = adapter.list

            // targetGroup must be assigned before book, or no scroll happens.
            targetGroup ?: return
            // A target missing from the list yields -1 here.
            var index = list.indexOf(targetGroup!!)
            findViewById<SortableRecyclerView>(R.id.sortableRecyclerView).scrollToPosition(index)
        }
    var lastEditGroup: Node? = null
    var targetGroup: Node? = null
    val adapter = AdapterGroupSort(context)
    /**
     * Defaults to a no-op until onConfirm is called.
     */
    private var onConfirmListener: () -> Unit = {}
    override fun show() {
        super.show()
        context.showCustomToast("长按条目可排序")
    }

    init {
        setContentView(R.layout.dialog_chapter_sort)
        findViewById<SortableRecyclerView>(R.id.sortableRecyclerView).setAdapterSortable(adapter)
        findViewById<SortableRecyclerView>(R.id.sortableRecyclerView).layoutManager = LinearLayoutManager(context)
        bindEvents()
        findViewById<TextView>(R.id.dialogTitle).text = "分卷排序"
    }

    fun bindEvents() {
        findViewById<ImageView>(R.id.dialogCloseButton).setOnClickHandler {
            dismiss()
        }

        findViewById<TextView>(R.id.confirmButton).setOnClickHandler {

            book?.apply {
                // With null children the order is not written back, yet lastGroup is still updated
                // below.
                val cs = children ?: return@apply
                // Clearing and refilling mutates the book's own list in place rather than
                // assigning a new one.
                cs.clear()
                cs.addAll(adapter.list)
            }

            // Position of the last edited group after reordering
            val newGroupIndex = adapter.list.indexOf(lastEditGroup)

            book?.lastGroup = newGroupIndex
            globalCurGroupIndex = newGroupIndex

            // A null book returns here, so the dialog stays open and the callback never runs.
            BookUtil.saveBook(book ?: return@setOnClickHandler)

            dismiss()
            onConfirmListener()
        }
    }

    fun onConfirm(block: () -> Unit) {
        onConfirmListener = block
    }
}
