/*
 * Writes each selected word collection to its own text file, one word per line, then reports the
 * outcome. A loading dialog covers the IO work, and empty collections are skipped. Only when every
 * selection is empty does a toast replace the result dialog, which offers to share the written
 * files.
 */
package com.velreno.write.view.activity.sensitive.collection_list

import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.entity.sensitive.SensitiveWordCollection
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.common.utils.ShareUtils
import app.context.showToastMessage
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun exportSelectedCollections(
    activity: SensitiveCollectionListActivity,
    selectedSet: HashSet<SensitiveWordCollection>
) {
    val dialog = NooyDialog.showLoadingDialog(activity, "正在导出")
    // 空词集不需要导出，单独计数
    var noNeedExportCount = 0
    val files = arrayListOf<File>()
    // Word queries and file writes run on the IO dispatcher, while the dialogs are shown back on
    // the caller's context.
    withContext(Dispatchers.IO) {
        selectedSet.forEach {
            val sensitiveWordFile = File(DataPaths.EXPORT_DIR, "敏感词/${it.name}.txt")
            sensitiveWordFile.parentFile.mkdirs()
            val sensitiveWords = activity.viewModel.getWordsOfCollection(it)
            if (sensitiveWords.isEmpty()) {
                noNeedExportCount++
            } else {
                files.add(sensitiveWordFile)
                sensitiveWordFile.writeText(
                    sensitiveWords.joinToString("\n") { w ->
                        w.text
                    })
            }
        }
    }
    dialog.dismiss()
    // An empty selection also lands here, since 0 equals 0. Example: three selected with one empty
    // gives 2 exported and 1 skipped.
    if (noNeedExportCount == selectedSet.size) {
        showToastMessage(activity, "选中的敏感词集为空，不需要导出")
    } else {
        val text = if (noNeedExportCount > 0) {
            "选中的敏感词集中有${files.size}个成功导出，${noNeedExportCount}个空词集不需要导出"
        } else {
            "选中的${files.size}个敏感词已全部导出到“${File(DataPaths.EXPORT_DIR, "敏感词")}”文件夹下"
        }
        NooyDialog.showMessage(activity, "导出完成", text, "分享", {
            it.dismiss()
            ShareUtils.shareFiles(activity, files, mimeType = "application/*")
        }, "确定", {
            it.dismiss()
        })
    }
}
