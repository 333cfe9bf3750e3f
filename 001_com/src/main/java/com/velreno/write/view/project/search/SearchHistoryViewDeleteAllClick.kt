/*
 * Click handler that forwards a view click to the history view's delete-all action.
 */
package com.velreno.write.view.project.search

import android.view.View

class SearchHistoryViewDeleteAllClick(private val view: SearchHistoryView) : Function1<View, Unit> {
    override fun invoke(it: View) = view.deleteAllSearchHistory()
}
