/*
 * Forwards a history item's replace click to the view's onItemReplaceClick callback, and does
 * nothing when none is set.
 */
package com.velreno.write.view.project.search

import com.velreno.write.common.entity.novel.plus.SearchHistory

class SearchHistoryViewItemReplaceClick(private val view: SearchHistoryView) : Function1<SearchHistory, Unit> {
    override fun invoke(it: SearchHistory) = view.onItemReplaceClick?.invoke(it) ?: Unit
}
