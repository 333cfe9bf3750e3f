/*
 * Entry callback for words parsed from chosen files. It shows a prompt with the word count and
 * buttons for cancel, a new collection or an existing collection. When the adapter list is empty,
 * the new-collection button reads as a plain import and the existing-collection label is empty.
 */
package com.velreno.write.view.activity.sensitive.collection_list

import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.view.dialog.NooyDialog

class ImportSensitiveWordAction(val owner: SensitiveCollectionListActivity) : (List<NooyFile>, Set<String>) -> Unit {
    override fun invoke(files: List<NooyFile>, words: Set<String>) {
        NooyDialog.showMessage(
                owner,
                "导入敏感词",
                "从您选择的文件中解析出${words.size}个敏感词，您是想导入到一个已存在的敏感词集还是新创建的敏感词集？",
                "取消",
                { it.dismiss() },
                if (owner.adapter.list.isEmpty()) "确定导入" else "新建词集",
                CreateCollectionAction(this, files, words),
                if (owner.adapter.list.isEmpty()) "" else "已存在词集",
                ChooseCollectionAction(this, words)
        )
    }
}
