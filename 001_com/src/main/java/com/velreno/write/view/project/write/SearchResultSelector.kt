/*
 * Moves the editor selection onto a tapped search result, selecting item.length characters
 * starting at item.start.
 */
package com.velreno.write.view.project.write

import androidx.recyclerview.widget.RecyclerView

import com.velreno.write.common.entity.SearchResult

class SearchResultSelector(val page: NooyChapterEditPage) : (RecyclerView, SearchResult, Int) -> Unit {
    override fun invoke(recyclerView: RecyclerView, item: SearchResult, position: Int) {
        page.chapterEditorView.setSelection(item.start, item.length)
    }
}
