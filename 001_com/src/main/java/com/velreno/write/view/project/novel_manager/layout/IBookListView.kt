package com.velreno.write.view.project.novel_manager.layout

import com.velreno.write.common.entity.novel.plus.BookListItem

/**
 * What NovelManagerView needs from either book list layout (list or grid).
 */
interface IBookListView {
    var onBookItemClick: (BookListItem, Int) -> Unit
    var onBookItemLongClick: (BookListItem, Int) -> Unit
    var isInSelectMode: Boolean
    val selectedSet: HashSet<BookListItem>
    val isAllSelected: Boolean
    val bookList: List<BookListItem>

    fun setBookList(list: List<BookListItem>)
    fun refresh()
}
