/*
 * Searches the current chapter text when a keyword is submitted and passes the results to the
 * search view. A blank keyword or a failed search ends early with a toast, and setSearchResults is
 * not called in those cases.
 */
package com.velreno.write.view.project.write

import android.widget.Toast

import com.velreno.write.common.setting.commonSetting
import com.velreno.write.common.utils.SearchUtils
import com.velreno.write.view.project.search.SearchView


import java.util.regex.PatternSyntaxException
import app.view.showToastMessage

class SearchKeywordHandler(val searchView: SearchView, val page: NooyChapterEditPage) : (String) -> Unit {
    override fun invoke(keyword: String) {
        if (keyword.isBlank()) {
            Toast.makeText(searchView.context, "请输入搜索的内容", Toast.LENGTH_SHORT).show()
            return
        }
        val content = page.chapterEditorView.chapterContent
        // The common search setting decides whether the keyword is matched as a regular
        // expression, so only that mode can raise the PatternSyntaxException handled below.
        val results = try {
            SearchUtils.search(keyword, content.toString(), commonSetting.searchUseRegex)
        } catch (e: Exception) {
            if (e is PatternSyntaxException) {
                searchView.showToastMessage("正则表达式不正确：${e.message}")
            } else {
                searchView.showToastMessage(e.message ?: "查找出现错误")
            }
            return
        }
        // Results are set even when empty, paired with the same text snapshot the search ran on.
        searchView.setSearchResults(page.chapterEditorView, keyword, content.toString(), results)
        if (results.isEmpty()) {
            searchView.setEmptyTip("什么都没找到")
            Toast.makeText(searchView.context, "什么都没找到", Toast.LENGTH_SHORT).show()
        }
    }
}
