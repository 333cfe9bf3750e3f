/*
 * Replaces the search results the user has checked with the replacement text, writes the new text
 * into the chapter editor and runs the search again. It stops with a toast when nothing is checked
 * or when the editor text no longer matches the searched text.
 */
package com.velreno.write.view.project.write

import android.widget.Toast

import com.velreno.write.common.utils.SearchUtils
import com.velreno.write.view.project.search.SearchView

class SearchReplaceHandler(val page: NooyChapterEditPage, val searchView: SearchView) : (String, String) -> Unit {
    override fun invoke(searchText: String, replacement: String) {
        val content = page.chapterEditorView.chapterContent
        // Replacing is only safe while the editor still holds the text the results were computed from
        if (searchView.adapter.content == content) {
            // This copy only supplies the count for the success message; the replacement reads
            // checkedSet directly.
            val previewResults = searchView.adapter.checkedSet.toList()
            if (previewResults.isEmpty()) {
                Toast.makeText(searchView.context, "请先选中想要替换的内容", Toast.LENGTH_SHORT).show()
                return
            } else {
                val result = SearchUtils.replace(content, searchView.adapter.checkedSet, replacement)
                page.chapterEditorView.setChapterContent(result)
                Toast.makeText(searchView.context, "成功替换掉${previewResults.size}条内容", Toast.LENGTH_SHORT).show()
                searchView.search()
            }
        } else {
            Toast.makeText(searchView.context, "现在编辑器中的内容与搜索时的内容不一致，请重新搜索后再替换", Toast.LENGTH_SHORT).show()
        }
    }
}
