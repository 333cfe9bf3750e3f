/*
 * Lists search-and-replace history entries, showing an empty view with its button hidden when
 * there are none. Each row always shows its keyword; the replacement text and the replace action
 * appear only when the entry has a replacement. The search, replace and delete actions hand the
 * row's entry to callbacks that callers install through the three setters. Until a setter is
 * called, a tap does nothing.
 */
package com.velreno.write.view.project.search.history

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.view.setGone
import app.view.setOnClickHandler
import app.view.setVisible
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.R
import com.velreno.write.common.entity.novel.plus.SearchHistory
import com.velreno.write.view.project.EmptyView

/**
 * 查找替换历史：查找词、替换词，可以再次查找、替换或删除
 */
class AdapterSearchHistory(context: Context) : DLRecyclerAdapter<SearchHistory>(context) {
    /**
     * Each of the three callbacks defaults to a no-op, so taps made before the matching setter
     * runs are ignored.
     */
    private var onSearchClick: (SearchHistory) -> Unit = {}
    private var onReplaceClick: (SearchHistory) -> Unit = {}
    private var onDeleteClick: (SearchHistory) -> Unit = {}

    init {
        showEmptyView = true
    }

    override fun getEmptyView(): Any = EmptyView(context).apply {
        hideEmptyButton()
        setEmptyTip("没有查找替换历史")
    }

    override fun getView(viewType: Int): Any = R.layout.item_search_history

    override fun View.onItemInflate(position: Int, item: SearchHistory, viewHolder: DLViewHolder) {
        findViewById<TextView>(R.id.searchHistoryKeywordTv).text = item.keyword
        val replacement = findViewById<TextView>(R.id.searchHistoryReplacementTv)
        val replace = findViewById<TextView>(R.id.searchHistoryReplaceTv)
        // Both branches set visibility explicitly, so a reused row view keeps nothing from an
        // earlier entry. A null replacement hides the replace action together with its text, so
        // that action cannot be tapped for a search-only entry.
        if (item.replacement == null) {
            replacement.setGone()
            replace.setGone()
        } else {
            replacement.text = "替换为：${item.replacement}"
            replacement.setVisible()
            replace.setVisible()
        }
        // Each handler reads the listener field at tap time, not at bind time, so a setter called
        // after rows are bound still takes effect.
        findViewById<TextView>(R.id.searchHistorySearchTv).setOnClickHandler { onSearchClick(item) }
        replace.setOnClickHandler { onReplaceClick(item) }
        findViewById<ImageView>(R.id.searchHistoryDeleteIv).setOnClickHandler { onDeleteClick(item) }
    }

    fun setOnSearchClick(listener: (SearchHistory) -> Unit) {
        onSearchClick = listener
    }

    fun setOnReplaceClick(listener: (SearchHistory) -> Unit) {
        onReplaceClick = listener
    }

    fun setOnDeleteClick(listener: (SearchHistory) -> Unit) {
        onDeleteClick = listener
    }
}
