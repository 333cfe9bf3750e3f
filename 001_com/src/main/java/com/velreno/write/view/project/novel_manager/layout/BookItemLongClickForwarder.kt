/*
 * Adapts a RecyclerView item long-click callback to the layout's two-argument book long-click
 * handler, dropping the RecyclerView argument.
 */
package com.velreno.write.view.project.novel_manager.layout

import androidx.recyclerview.widget.RecyclerView

import com.velreno.write.common.entity.novel.plus.BookListItem

class BookItemLongClickForwarder(private val layout: BookListViewGridLayout) :
    (RecyclerView, BookListItem, Int) -> Boolean {
    override fun invoke(recyclerView: RecyclerView, item: BookListItem, position: Int): Boolean {
        // The handler's own result is ignored, so the Boolean below never depends on it.
        layout.onBookItemLongClick.invoke(item, position)
        // The long click is always reported as handled
        return true
    }
}
