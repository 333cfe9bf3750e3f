/*
 * Grid form of the book list, registered under the route that NovelManagerView opens for the Grid
 * layout. It is a three-column RecyclerView that leaves the list, the selected set and the
 * select-mode flag to its adapter. It forwards item clicks and long presses to the callbacks its
 * owner assigns. The owner edits selectedSet directly and then calls refresh to redraw.
 */
package com.velreno.write.view.project.novel_manager.layout

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velreno.router.annotation.Route
import com.velreno.write.adapter.book_list.AdapterBookListGridLayout
import com.velreno.write.common.entity.novel.plus.BookListItem

@Route(path = "path/bookList/gridLayout")
class BookListViewGridLayout(context: Context) : RecyclerView(context), IBookListView {
    val bookAdapter = AdapterBookListGridLayout(context)
    /**
     * The owner replaces both callbacks right after navigation; until then they hold default
     * handlers.
     */
    override var onBookItemClick: (BookListItem, Int) -> Unit = DefaultBookItemClick
    override var onBookItemLongClick: (BookListItem, Int) -> Unit = DefaultBookItemLongClick

    init {
        layoutManager = GridLayoutManager(context, 3).apply {
            // The empty view takes the whole row.
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // This checks the list, not the position, so while the list is empty every
                // position spans all 3 columns, and otherwise each book or group spans 1.
                override fun getSpanSize(position: Int) = if (bookAdapter.list.isEmpty()) 3 else 1
            }
        }
        bookAdapter.onItemClick(BookItemClickForwarder(this))
        bookAdapter.onItemLongClick(BookItemLongClickForwarder(this))
        adapter = bookAdapter
    }

    override var isInSelectMode: Boolean
        get() = bookAdapter.isInSelectMode
        set(value) {
            // Changing the mode redraws every item, so the selection marks appear or disappear at
            // once.
            bookAdapter.isInSelectMode = value
            bookAdapter.notifyDataSetChanged()
        }
    override val selectedSet get() = bookAdapter.selectedSet
    override val isAllSelected get() = bookAdapter.isAllSelected
    override val bookList: List<BookListItem> get() = bookAdapter.list

    override fun setBookList(list: List<BookListItem>) {
        bookAdapter.setItems(list)
    }

    override fun refresh() {
        // This redraws every item, because callers change selectedSet directly without telling the
        // adapter which items changed.
        bookAdapter.notifyDataSetChanged()
    }
}
