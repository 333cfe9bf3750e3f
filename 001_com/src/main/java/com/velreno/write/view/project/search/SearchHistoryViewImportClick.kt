/*
 * Click handler that starts a search-history import for the current book's createTime, and does
 * nothing when no book is current.
 */
package com.velreno.write.view.project.search

import android.view.View
import com.velreno.write.common.data.curBook

class SearchHistoryViewImportClick(private val view: SearchHistoryView) : Function1<View, Unit> {
    override fun invoke(it: View) {
        SearchHistoryView.importSearchHistory(view.context,
            curBook?.createTime ?: return,
            SearchHistoryViewImportCallback)
    }
}
