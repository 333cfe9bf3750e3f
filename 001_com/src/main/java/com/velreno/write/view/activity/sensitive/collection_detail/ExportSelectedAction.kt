/*
 * Exports only the chosen words, following the same sequence as the full export: loading dialog,
 * write on the IO dispatcher, then a result dialog with a share option. The writing goes through
 * the activity's writeSelectedWords with the selected set.
 */
package com.velreno.write.view.activity.sensitive.collection_detail

import com.velreno.write.common.entity.sensitive.SensitiveWord
import app.format.getTimeString
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.common.utils.ShareUtils
import java.io.File
import java.util.HashSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ExportSelectedAction(
    private val activity: SensitiveCollectionDetailActivity,
    private val selected: HashSet<SensitiveWord>
) {
    /**
     * 导出选中的敏感词
     */
    suspend fun run() {
        val waitDialog = NooyDialog.showLoadingDialog(activity, "正在导出")
        val collection = activity.viewModel.collection.value
        // The name adds the current time in yyyy-MM-dd HH:mm form, so partial exports made in
        // different minutes land in separate files, while two within one minute share a path.
        val aimFile = File(
            DataPaths.EXPORT_DIR,
            "敏感词/${collection?.name}（部分）- ${System.currentTimeMillis().getTimeString("yyyy-MM-dd HH:mm")}.txt"
        )
        withContext(Dispatchers.IO) { activity.writeSelectedWords(selected, aimFile) }
        NooyDialog.showMessage(activity, "导出成功", "选中的敏感词已成功导出到“${aimFile.absolutePath}”文件中", "分享", {
            it.dismiss()
            ShareUtils.shareFile(activity, aimFile)
        }, "知道了", { it.dismiss() })
        waitDialog.dismiss()
    }
}
