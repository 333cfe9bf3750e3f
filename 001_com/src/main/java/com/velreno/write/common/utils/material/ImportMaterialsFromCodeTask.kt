/*
 * Looks up a shared material set by its share code while a loading dialog is shown, then passes
 * the returned data and the target directory to MaterialExportUtil.showSharedMaterialInfo, or
 * shows a toast when the response has no data. The dialog is dismissed on both the success path
 * and the exception path, and exceptions are handed to HttpErrorHandler.
 */
package com.velreno.write.common.utils.material

import android.content.Context

import com.velreno.write.common.entity.share.GetMaterialByShareCodeReq
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.network.retrofit.getMaterialShareService
import com.velreno.write.common.utils.HttpErrorHandler
import com.velreno.write.common.view.dialog.NooyDialog
import app.context.showToastMessage


suspend fun importMaterialsFromCodeTask(context: Context, code: String, targetDir: NooyFile) {
    val currentDialog = NooyDialog.showLoadingDialog(context, "正在加载设定集信息")
    try {
        val resp = getMaterialShareService().getMaterialInfo(GetMaterialByShareCodeReq(code))
        // 关闭等待效果
        currentDialog.dismiss()
        val data = resp.data
        if (data != null) {
            MaterialExportUtil.showSharedMaterialInfo(context, data, targetDir)
        } else {
            context.showToastMessage("该分享码无效，未查询到设定集信息")
        }
    } catch (e: Exception) {
        HttpErrorHandler.handleError(context, e)
        currentDialog.dismiss()
    }
}
