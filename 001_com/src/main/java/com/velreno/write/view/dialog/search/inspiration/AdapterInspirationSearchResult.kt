package com.velreno.write.view.dialog.search.inspiration

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.R
import com.velreno.write.common.entity.search.inspiration.InspirationSearchResult
import com.velreno.write.common.material.impl.inspiration.InspirationMaterial
import com.velreno.write.view.project.EmptyView

/**
 * 灵感搜索的结果：所在灵感的摘要、匹配处前后的文字（关键词高亮）和来源；勾选的结果放在 checkSet 中
 */
class AdapterInspirationSearchResult(context: Context) : DLRecyclerAdapter<InspirationSearchResult>(context) {
    var hasSearched = false
    val checkSet = HashSet<InspirationSearchResult>()

    init {
        showEmptyView = true
    }

    override fun getEmptyView(): Any? = EmptyView(context).apply {
        hideEmptyButton()
        setEmptyTip(if (hasSearched) "没有找到相关的灵感" else "输入关键词后点击搜索")
    }

    override fun getView(viewType: Int): Any = R.layout.item_inspiration_search_result

    override fun View.onItemInflate(position: Int, item: InspirationSearchResult, viewHolder: DLViewHolder) {
        val summary = item.summary ?: try {
            InspirationMaterial(item.path).head.summary.also { item.summary = it }
        } catch (e: Exception) {
            ""
        }
        findViewById<TextView>(R.id.searchResultSummaryTv).text = summary
        findViewById<TextView>(R.id.searchResultPreviewTv).text =
            if (item.previewText.isEmpty()) item.searchedText else item.previewText
        findViewById<TextView>(R.id.searchResultInfoTv).text = item.searchFromInfo
        findViewById<CheckBox>(R.id.searchResultCheckBox).apply {
            setOnCheckedChangeListener(null)
            isChecked = item in checkSet
            setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) checkSet += item else checkSet -= item
            }
        }
    }
}
