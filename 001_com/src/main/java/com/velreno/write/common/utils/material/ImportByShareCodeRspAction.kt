/*
 * Downloads a shared material set from a URL into a cache file, reports the download to the
 * server, then imports the file into a target directory. A loading dialog covers the whole
 * sequence and is dismissed on both success and failure.
 */
package com.velreno.write.common.utils.material

import android.content.Context
import com.velreno.write.common.entity.share.CallbackDownloadReq
import com.velreno.write.common.entity.share.GetMaterialByShareCodeResp
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.network.retrofit.materialShareService
import com.velreno.write.common.utils.HttpErrorHandler
import com.velreno.write.common.view.dialog.NooyDialog
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.context.showToastMessage

class ImportByShareCodeRspAction(
    private val context: Context,
    private val cacheFile: File,
    private val targetDir: NooyFile,
    private val rspData: GetMaterialByShareCodeResp,
    private val url: String
) {

    suspend fun run() {
        val loadingDialog = NooyDialog.showLoadingDialog(context, "正在下载设定集")
        try {
            withContext(Dispatchers.IO) {
                // The whole body is copied before the import starts, and FileOutputStream
                // overwrites anything already in cacheFile.
                FileOutputStream(cacheFile).use { os ->
                    URL(url).openStream().use { `is` ->
                        `is`.copyTo(os)
                    }
                }
                try {
                    // With no id, the report is skipped but the block still ends normally, so the
                    // import below still runs.
                    val id = rspData.id ?: return@withContext null
                    // Tell the server the shared set was downloaded
                    materialShareService.callbackDownload(CallbackDownloadReq(id.toInt()))
                } catch (e: Exception) {
                    // A failed download report is only printed, so it never stops the import.
                    e.printStackTrace()
                }
            }
            MaterialExportUtil.importFromFile(context, cacheFile, targetDir)
            loadingDialog.dismiss()
        } catch (e: Exception) {
            // A failed download or import goes to the shared error handler and a toast, and the
            // dialog is dismissed on this path too.
            HttpErrorHandler.handleError(context, e)
            context.showToastMessage("下载失败，请重试")
            loadingDialog.dismiss()
        }
    }

}
