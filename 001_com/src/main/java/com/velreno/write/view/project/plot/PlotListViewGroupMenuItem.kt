package com.velreno.write.view.project.plot

import android.view.View
import com.velreno.write.common.entity.novel.plus.Book

/**
 * A volume of the volume menu: index and header (the volume shown now) are positions in the menu,
 * which lists the volumes backwards while the plot list is reversed.
 */
class PlotListViewGroupMenuItem(
    private val index: Int,
    private val menu: PlotListViewGroupMenu,
    private val book: Book,
    private val header: Int
) : (View) -> Unit {
    override fun invoke(it: View) {
        if (index == header) return
        val view = menu.view
        view.groupIndex = if (view.isChapterListReversed) book.children.lastIndex - index else index
        view.refresh()
    }
}
