/*
 * Runs when a book is picked from the import list: it loads that book's search history by creation
 * time and hands it to BookUtil.addSearchHistories for the current book.
 */
package com.velreno.write.view.project.search

import com.velreno.write.common.entity.novel.plus.BookWrapper
import com.velreno.write.common.entity.novel.plus.SearchHistory
import com.velreno.write.common.utils.core.BookUtil

import com.velreno.write.common.data.curBook

/** Copies the search history of the chosen local book into the current book. */
class ImportSearchHistoryBookChosen(
    private val localBookList: List<BookWrapper>,
    private val view: SearchHistoryView
) : Function2<String, Int, Unit> {
    override fun invoke(bookName: String, which: Int) {
        // which indexes localBookList, so both lists must share one order.
        val book = localBookList[which]
        try {
            // A null history or no current book ends the call with no snack shown.
            val histories = (BookUtil.getSearchHistory(book.createTime).value as ArrayList<SearchHistory>?) ?: return
            BookUtil.addSearchHistories(curBook?.createTime ?: return, histories.toMutableList())
            view.snack("导入成功")
            view.refreshList()
        } catch (e: Exception) {
            view.snack("导入失败：${e.message}")
        }
    }
}
