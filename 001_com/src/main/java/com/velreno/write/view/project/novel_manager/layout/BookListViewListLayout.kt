/*
 * Shows the book list as a vertical RecyclerView and implements IBookListView by handing each call
 * to its AdapterBookListListLayout. Selection mode, the selected set, the all-selected flag and
 * the list itself all live in the adapter, and this view only forwards them.
 */
package com.velreno.write.view.project.novel_manager.layout

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velreno.router.annotation.Route
import com.velreno.write.adapter.book_list.AdapterBookListListLayout
import com.velreno.write.common.entity.novel.plus.BookListItem

@Route(path = "path/bookList/listLayout")
class BookListViewListLayout(context: Context) : RecyclerView(context), IBookListView {
    val bookAdapter = AdapterBookListListLayout(context)
    override var onBookItemClick: (BookListItem, Int) -> Unit = DefaultBookItemClick
    override var onBookItemLongClick: (BookListItem, Int) -> Unit = DefaultBookItemLongClick

    init {
        layoutManager = LinearLayoutManager(context)
        // The adapter lambdas read the two callback fields at click time, so a callback assigned
        // after construction still takes effect.
        bookAdapter.onItemClick { _, item, position -> onBookItemClick(item, position) }
        bookAdapter.onItemLongClick { _, item, position ->
            onBookItemLongClick(item, position)
            true
        }
        adapter = bookAdapter
    }

    override var isInSelectMode: Boolean
        get() = bookAdapter.isInSelectMode
        set(value) {
            bookAdapter.isInSelectMode = value
            // Every row is rebound so that selection marks appear or disappear as soon as the mode
            // flips.
            bookAdapter.notifyDataSetChanged()
        }
    override val selectedSet get() = bookAdapter.selectedSet
    override val isAllSelected get() = bookAdapter.isAllSelected
    override val bookList: List<BookListItem> get() = bookAdapter.list

    override fun setBookList(list: List<BookListItem>) {
        bookAdapter.setItems(list)
    }

    override fun refresh() {
        bookAdapter.notifyDataSetChanged()
    }
}
