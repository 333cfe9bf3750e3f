/*
 * Forwards a history item's delete click to the view's onItemDeleteClick callback, and does
 * nothing when none is set.
 */
package com.velreno.write.view.project.search

import com.velreno.write.common.entity.novel.plus.SearchHistory

class SearchHistoryViewItemDeleteClick(private val view: SearchHistoryView) : Function1<SearchHistory, Unit> {
    override fun invoke(it: SearchHistory) = view.onItemDeleteClick?.invoke(it) ?: Unit
}
