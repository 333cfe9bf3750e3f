/*
 * Imports a material file into a target directory on the IO dispatcher, then shows a summary of
 * what was imported and runs the caller's callback. A loading dialog covers the work and is
 * dismissed whether the import succeeds or throws.
 */
package com.velreno.write.common.utils.material

import android.content.Context
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.view.dialog.NooyDialog
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.context.showToastMessage

class ImportFile2TargetDirAction(
    private val context: Context,
    private val callback: () -> Unit,
    private val file: File,
    private val targetDir: NooyFile
) {
    suspend fun run() {
        val loadingDialog = NooyDialog.showLoadingDialog(context, "正在导入")
        try {
            // The result carries the set's name and a count for each kind of imported item.
            val result = withContext(Dispatchers.IO) {
                MaterialExportUtil.importPMPFileTo(context, file, targetDir)
            }
            val str = StringBuilder("已从设定集”${result.name}“导入：\n").apply {
                // A null count is treated as zero, so only kinds with at least one item get a
                // line. For example, 3 materials and 0 attachments give just the material line.
                if ((result.materialCount ?: 0) > 0) {
                    appendLine("设定文件：${result.materialCount}个")
                }
                if ((result.inspirationCount ?: 0) > 0) {
                    appendLine("灵感文件：${result.inspirationCount}个")
                }
                if ((result.inspirationFragmentCount ?: 0) > 0) {
                    appendLine("灵感片段：${result.inspirationFragmentCount}个")
                }
                if ((result.attachmentCount ?: 0) > 0) {
                    appendLine("附　　件：${result.attachmentCount}个")
                }
            }.trim()
            NooyDialog.showMessage(
                context, "导入成功", str,
                leftBnTip = "知道了",
                onLeftClick = {
                    it.dismiss()
                }
            )
            // The callback runs as soon as the summary dialog opens, not when it is closed.
            callback()
            loadingDialog.dismiss()
        } catch (e: Exception) {
            // The exception's own message is shown when present, otherwise a generic retry text.
            // The callback is not run on failure.
            context.showToastMessage(e.message ?: "导入失败，请重试")
            loadingDialog.dismiss()
        }
    }
}
