/*
 * Confirm action of the delete-all dialog: it passes the adapter's current list to
 * BookUtil.removeSearchHistory for the book, then dismisses the dialog.
 */
package com.velreno.write.view.project.search

import android.app.Dialog
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.utils.core.BookUtil

class SearchHistoryViewDeleteAllConfirm(
    private val book: Book,
    private val view: SearchHistoryView
) : Function1<Dialog, Unit> {
    override fun invoke(it: Dialog) {
        BookUtil.removeSearchHistory(book, view.searchHistoryAdapter.list)
        it.dismiss()
    }
}
