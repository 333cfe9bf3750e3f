/*
 * Shows one volume of the current book. It displays the volume name, whose click opens a volume
 * menu, the volume summary in a QuillEditText, and the volume's chapters through
 * AdapterChapterPlot, with an empty view when there are none. Setting book or
 * isChapterListReversed calls refresh, which rebuilds every part from book and groupIndex. on:show
 * reloads curBook.
 */
package com.velreno.write.view.project.plot

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.view.setContentLayout
import com.velreno.quill.delta.buildDelta
import com.velreno.quill.view.QuillEditText
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.router.annotation.Route
import com.velreno.write.R
import com.velreno.write.adapter.AdapterChapterPlot
import com.velreno.write.common.data.curBook
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.setting.commonSetting
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.view.project.EmptyView

/**
 * The plots of one volume: its summary, then each chapter with its plot summary.
 */
@Route(path = "content/plotList")
class PlotListView(context: Context) : FrameLayout(context) {

    val adapter = AdapterChapterPlot(null, context)

    val emptyView = EmptyView(context).apply {
        hideEmptyButton()
        setEmptyTip("本卷暂无章节")
    }

    var book: Book? = null
        set(value) {
            // createTime is compared as the book's identity. A different book, or a change to or
            // from null, resets to the first volume, while setting the same book again keeps the
            // chosen volume.
            if (field?.createTime != value?.createTime) groupIndex = 0
            field = value
            adapter.book = value
            refresh()
        }

    var isChapterListReversed: Boolean = commonSetting.chapterOrderReversed
        set(value) {
            field = value
            refresh()
        }

    /**
     * An index into book.children in book order, not in display order.
     */
    var groupIndex: Int = 0

    init {
        Router.register(this)
        setContentLayout(R.layout.view_plot_list)
        with(findViewById<RecyclerView>(R.id.plotList)) {
            layoutManager = LinearLayoutManager(context)
            adapter = this@PlotListView.adapter
        }
        findViewById<FrameLayout>(R.id.plotListContainer).addView(emptyView)
        findViewById<TextView>(R.id.groupName).setOnClickListener(PlotListViewGroupMenu(this))
        // Assigning through the setter runs the first refresh.
        book = curBook
    }

    fun refresh() {
        val book = book
        // A stale index resets to 0; for example, 4 after the book drops to 3 volumes. With no
        // book the index is left alone and no volume is shown.
        if (book != null && groupIndex !in book.children.indices) groupIndex = 0
        val group = book?.children?.getOrNull(groupIndex)
        findViewById<TextView>(R.id.groupName).text = group?.name ?: "暂无分卷"
        val chapters = group?.children.orEmpty()
        adapter.setItems(if (isChapterListReversed) chapters.reversed() else chapters)
        // The summary is empty when there is no volume or when reading the outline throws. A blank
        // summary shows the placeholder delta instead.
        val summary = if (book == null || group == null) "" else try {
            BookUtil.getOutlineObject(book, group).head.summary
        } catch (e: Exception) {
            ""
        }
        findViewById<QuillEditText>(R.id.groupSummary).setContents(
            if (summary.isBlank()) buildDelta(PlotListViewRefreshSummary()) else buildDelta { insert(summary) }
        )
        emptyView.visibility = if (chapters.isEmpty()) View.VISIBLE else View.GONE
        findViewById<View>(R.id.plotList).visibility = if (chapters.isEmpty()) View.GONE else View.VISIBLE
    }

    @OnRouteEvent(eventName = "on:show")
    fun onShow() {
        book = curBook
    }

    @OnRouteEvent(eventName = "event/theme/onThemeChanged")
    fun onThemeChanged() {
        adapter.notifyDataSetChanged()
    }
}
