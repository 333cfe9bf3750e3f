/*
 * Builds the find-and-replace panel for the chapter editor. Searching matches against a snapshot
 * of the editor text. Replacing applies the checked results to the current text and then searches
 * again. Tapping a result selects its range in the editor. Replace relies on the adapter already
 * holding results from an earlier search.
 */
package com.velreno.write.view.project.write

import android.widget.Toast
import app.view.showToastMessage
import app.context.showToastMessage
import com.velreno.write.common.setting.commonSetting
import com.velreno.write.common.utils.SearchUtils
import com.velreno.write.view.project.search.SearchView

class SearchViewFactory(private val editor: NooyQuillEditorViewNew) : () -> SearchView {
    override fun invoke(): SearchView {
        return SearchView(editor.context).apply {
            onSearchClick { keyword ->
                if (keyword.isBlank()) {
                    Toast.makeText(context, "请输入搜索的内容", Toast.LENGTH_SHORT).show()
                    return@onSearchClick
                }
                // The text is read once here and passed to setSearchResults together with the
                // matches, so match offsets refer to this snapshot.
                val textInEditor = editor.chapterEditorView.contentEditor.getTextString()
                val items = try {
                    SearchUtils.search(keyword, textInEditor, commonSetting.searchUseRegex)
                } catch (e: Exception) {
                    // An invalid pattern, possible when searchUseRegex is on, gets its own
                    // message. Any other failure shows its message, or a generic one if it has
                    // none. Either way the panel's existing results are left untouched.
                    if (e is java.util.regex.PatternSyntaxException) {
                        showToastMessage(this, "正则表达式不正确：${e.message}")
                    } else {
                        showToastMessage(
                            this, e.message ?: "查找出现错误"
                        )
                    }
                    return@onSearchClick
                }
                setSearchResults(textInEditor, items)
                if (items.isEmpty()) {
                    setEmptyTip("什么都没找到")
                    Toast.makeText(context, "什么都没找到", Toast.LENGTH_SHORT).show()
                }
            }
            // The editor text is fetched through a callback and compared with adapter.content. If
            // they differ, the checked offsets could point at the wrong characters, so the replace
            // is refused.
            onReplaceClick { newContent ->
                editor.chapterEditorView.getText { text ->
                    if (adapter.content != text) {
                        Toast.makeText(
                            context,
                            "现在编辑器中的内容与搜索时的内容不一致，请重新搜索后再替换",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        val list = adapter.checkedSet.toList()
                        if (list.isEmpty()) {
                            Toast.makeText(context, "请先选中想要替换的内容", Toast.LENGTH_SHORT).show()
                            return@getText
                        }
                        val resultText = SearchUtils.replace(text, adapter.checkedSet, newContent)
                        editor.chapterEditorView.setText(resultText)
                        Toast.makeText(
                            context,
                            "成功替换掉${list.size}条内容",
                            Toast.LENGTH_SHORT
                        ).show()
                        // Searching again rebuilds the results against the replaced text.
                        search()
                    }
                }
            }
            onSearchItemClick { _, item, _ ->
                editor.chapterEditorView.setSelection(item.start, item.length)
            }
        }
    }
}
