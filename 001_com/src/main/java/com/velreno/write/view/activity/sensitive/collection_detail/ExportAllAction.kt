/*
 * Exports the whole current collection to a text file: a loading dialog opens, WriteAllWordsAction
 * writes the words on the IO dispatcher, then a result dialog offers to share the file.
 */
package com.velreno.write.view.activity.sensitive.collection_detail

import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.common.utils.ShareUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ExportAllAction(private val activity: SensitiveCollectionDetailActivity) {
    /**
     * 导出敏感词集中全部
     */
    suspend fun run() {
        val waitDialog = NooyDialog.showLoadingDialog(activity, "正在导出")
        // The file is named after the collection, so a later export of the same collection reuses
        // this path.
        val aimFile = File(
            DataPaths.EXPORT_DIR,
            "敏感词/${activity.viewModel.collection.value?.name}.txt"
        )
        withContext(Dispatchers.IO) { WriteAllWordsAction(activity, aimFile).run() }
        NooyDialog.showMessage(
            activity,
            "导出成功", "该敏感词集已成功导出到“${aimFile}”文件",
            "分享",
            {
                it.dismiss()
                ShareUtils.shareFile(activity, aimFile)
            },
            "知道了", { it.dismiss() }
        )
        waitDialog.dismiss()
    }
}
