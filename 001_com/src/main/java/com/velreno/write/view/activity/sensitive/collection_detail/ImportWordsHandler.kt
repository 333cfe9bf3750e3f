/*
 * Asks the user to confirm importing the parsed words. Cancel only dismisses the dialog, and
 * confirm hands the same set to ImportConfirmListener.
 */
package com.velreno.write.view.activity.sensitive.collection_detail

import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.view.dialog.NooyDialog

class ImportWordsHandler(private val activity: SensitiveCollectionDetailActivity):(List<NooyFile>, Set<String>)->Unit {
    override fun invoke(files: List<NooyFile>, words: Set<String>) {
        // The words {a, b} give a count of 2, with the list joined as "a, b" by joinToString's
        // default separator.
        NooyDialog.showMessage(activity, "导入敏感词", "从您选择的文件中解析出" + words.size + "个敏感词。\n" + words.joinToString(), leftBnTip = "取消", onLeftClick = DismissDialogListener, rightBnTip = "确定导入", onRightClick = ImportConfirmListener(activity, words))
    }
}
