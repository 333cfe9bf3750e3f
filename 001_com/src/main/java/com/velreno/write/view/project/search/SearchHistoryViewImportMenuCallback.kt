/*
 * Handles the choice in the import source menu. Index 0 opens a list of local books to copy from,
 * and any other index opens the file chooser; both paths carry the target book id and result
 * callback.
 */
package com.velreno.write.view.project.search

import android.content.Context
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.common.view.dialog.NooyDialog

class SearchHistoryViewImportMenuCallback(
    private val context: Context,
    private val bookId: Long,
    private val resultCallback: (Boolean) -> Unit
) : Function2<String, Int, Unit> {
    override fun invoke(itemString: String, idx: Int) {
        if (idx == 0) {
            val bookList = BookUtil.getLocalBookList()
            // A book without a name shows as an empty entry, so menu positions stay aligned with
            // bookList.
            NooyDialog.showListMenu(context, "选择书籍", items = bookList.map { it.name ?: "" },
                onItemSelected = SearchHistoryViewImportBookPicked(bookList, bookId, resultCallback, context))
        } else {
            SearchHistoryView.importSearchHistoryFromFileChooser(context, bookId, resultCallback)
        }
    }
}
