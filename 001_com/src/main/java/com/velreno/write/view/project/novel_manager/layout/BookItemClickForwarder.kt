/*
 * Adapts a RecyclerView item click callback to the layout's two-argument book click handler,
 * dropping the RecyclerView argument.
 */
package com.velreno.write.view.project.novel_manager.layout

import androidx.recyclerview.widget.RecyclerView

import com.velreno.write.common.entity.novel.plus.BookListItem

class BookItemClickForwarder(private val layout: BookListViewGridLayout) : (RecyclerView, BookListItem, Int) -> Unit {
    override fun invoke(recyclerView: RecyclerView, item: BookListItem, position: Int) {
        // The handler is read from the layout on every click, not captured at construction.
        layout.onBookItemClick.invoke(item, position)
    }
}
