/*
 * Handles picking a local book from the import menu. It looks up the book at the picked position,
 * copies its search histories into the target book id, and reports the result through the callback
 * and a toast.
 */
package com.velreno.write.view.project.search

import android.content.Context
import android.widget.Toast
import com.velreno.write.common.entity.novel.plus.BookWrapper
import com.velreno.write.common.entity.novel.plus.SearchHistory
import com.velreno.write.common.utils.core.BookUtil

class SearchHistoryViewImportBookPicked(private val localBookList: List<BookWrapper>,
                                        private val bookId: Long,
                                        private val resultCallback: (Boolean) -> Unit,
                                        private val context: Context) : Function2<String, Int, Unit> {
    override fun invoke(bookName: String, bookPosition: Int) {
        // bookPosition indexes localBookList, so the menu items must keep the list's order; this
        // lookup sits outside the try, so a bad index is not caught.
        val book = localBookList[bookPosition]
        try {
            // Reads the chosen book's histories; a null value returns early, so neither the callback
            // nor a toast fires.
            val histories = BookUtil.getSearchHistory(book.createTime).value ?: return
            // The source book's histories are added to bookId, so the target's existing entries
            // are kept.
            BookUtil.addSearchHistories(bookId, histories.toList())
            resultCallback(true)
            Toast.makeText(context, "导入成功", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            resultCallback(false)
            Toast.makeText(context, "导入失败：${e.message}", Toast.LENGTH_SHORT).show()
        }
    }
}
