/*
 * Binds each book search hit to a row and keeps the hits the user has ticked in checkSet. Rows are
 * reused, so each bind resets the checkbox from checkSet rather than keeping its old state, and
 * loading a new list empties the selection.
 */
package com.velreno.write.adapter

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.R
import com.velreno.write.common.entity.search.book.BookSearchResult

/**
 * 全书查找的结果：出处和前后文，勾选后可替换
 */
class AdapterBookSearchResult(context: Context) : DLRecyclerAdapter<BookSearchResult>(context) {
    /**
     * Ticked results, matched by the item's equals and hashCode.
     */
    val checkSet = HashSet<BookSearchResult>()

    override fun getView(viewType: Int): Any = R.layout.item_book_search_result

    override fun View.onItemInflate(position: Int, item: BookSearchResult, viewHolder: DLViewHolder) {
        findViewById<TextView>(R.id.searchFromInfoTv).text = item.searchFromInfo
        findViewById<TextView>(R.id.searchPreviewTv).text = item.previewText
        findViewById<CheckBox>(R.id.searchCheckBox).apply {
            // Removing the listener first stops the isChecked write below from firing the previous
            // item's listener on a recycled row and changing checkSet.
            setOnCheckedChangeListener(null)
            isChecked = item in checkSet
            setOnCheckedChangeListener { _, isChecked -> if (isChecked) checkSet += item else checkSet -= item }
        }
    }

    override fun setItems(items: List<BookSearchResult>) {
        // Cleared before the new items load so ticks from an earlier search do not carry over to
        // the new results.
        checkSet.clear()
        super.setItems(items)
    }
}
