/*
 * Routes an import menu choice: index 0 lists local books by name for
 * ImportSearchHistoryBookChosen, any other index imports from a file.
 */
package com.velreno.write.view.project.search

import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.common.view.dialog.NooyDialog

class ImportSearchHistoryAction(
    private val view: SearchHistoryView
) : Function2<String, Int, Unit> {
    override fun invoke(itemString: String, which: Int) {
        // First item imports from another local book, otherwise from a file
        if (which == 0) {
            val fullBookList = BookUtil.getLocalBookList()
            // Null names show as empty strings, so each book keeps its list position.
            NooyDialog.showListMenu(view.context, "选择书籍", listData = fullBookList.map { it.name ?: "" }, onClick = ImportSearchHistoryBookChosen(fullBookList, view))
        } else {
            view.importSearchHistoryFromFile()
        }
    }
}
