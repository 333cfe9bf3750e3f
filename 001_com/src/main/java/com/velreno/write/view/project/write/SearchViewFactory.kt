package com.velreno.write.view.project.write

import android.widget.Toast

import com.velreno.write.common.setting.commonSetting
import com.velreno.write.common.utils.SearchUtils
import com.velreno.write.view.project.search.SearchView

internal class SearchViewFactory(private val editor: NooyQuillEditorView) : () -> SearchView {
    override fun invoke(): SearchView {
        val view = SearchView(editor.context)
        view.onSearchClick { keyword ->
            if (keyword.isBlank()) {
                Toast.makeText(view.context, "请输入搜索的内容", Toast.LENGTH_SHORT).show()
                return@onSearchClick
            }
            editor.chapterEditorView.getText { content ->
                val list = SearchUtils.search(keyword, content, commonSetting.searchUseRegex)
                // Results are set even when empty, so stale hits from an earlier search are
                // cleared.
                view.setSearchResults(content, list)
                if (list.isEmpty()) {
                    view.setEmptyTip("什么都没找到")
                    Toast.makeText(view.context, "什么都没找到", Toast.LENGTH_SHORT).show()
                }
            }
        }
        view.onReplaceClick { replacement ->
            editor.chapterEditorView.getText { content ->
                if (view.adapter.content != content) {
                    Toast.makeText(
                        view.context,
                        "现在编辑器中的内容与搜索时的内容不一致，请重新搜索后再替换",
                        Toast.LENGTH_SHORT
                    ).show()
                    return@getText
                }
                // Copied up front so the reported count matches what was selected.
                val set = view.adapter.checkedSet.toList()
                if (set.isEmpty()) {
                    Toast.makeText(view.context, "请先选中想要替换的内容", Toast.LENGTH_SHORT).show()
                    return@getText
                }
                val str = SearchUtils.replace(content, view.adapter.checkedSet, replacement)
                editor.chapterEditorView.setText(str)
                Toast.makeText(view.context, "成功替换掉${set.size}条内容", Toast.LENGTH_SHORT).show()
                // Replacing shifts offsets, so the search runs again to rebuild the results.
                view.search()
            }
        }
        view.onSearchItemClick { _, item, _ ->
            editor.chapterEditorView.setSelection(item.start, item.length)
        }
        return view
    }
}
