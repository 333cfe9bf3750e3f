/*
 * Exports the given files into a .pmp package in the cache directory, then either shares that file
 * directly or uploads it and registers it on the server to get a share code. The export runs on
 * the IO dispatcher. The network steps run in order: the upload returns a URL, and creating the
 * record needs that URL plus the file's size and MD5. On success, a non-cancelable dialog offers
 * share and copy actions. Every failure shows an error or toast, dismisses the loading dialog and
 * returns early.
 */
package com.velreno.write.common.utils.material

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.preference.PreferenceManager

import androidx.core.content.edit

import com.velreno.vfs.utils.Md5Util
import com.velreno.write.common.entity.share.CreateMaterialReq
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.network.retrofit.getMaterialShareService
import com.velreno.write.common.utils.FileUtil
import com.velreno.write.common.utils.HttpErrorHandler
import com.velreno.write.common.utils.ShareUtils
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.common.view.material.ShareType
import com.velreno.write.material.core.ObjectLoader


import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.context.showToastMessage

suspend fun performShareTask(
    context: Context,
    name: String,
    type: ShareType,
    desc: String,
    list: Collection<NooyFile>,
    objectLoader: ObjectLoader
) {
    val currentDialog = NooyDialog.showLoadingDialog(context, "请稍后")
    // 准备导出到的位置
    val file = context.cacheDir.resolve("materialPackage")
        .resolve("${BookUtil.processOutputFileName(name)}.pmp")
    // 执行资料包导出
    withContext(Dispatchers.IO) {
        MaterialExportUtil.export(context, file, list, objectLoader, name, desc)
    }
    // File sharing needs only the local package, so the upload and the share-code steps are
    // skipped.
    if (type == ShareType.File) {
        currentDialog.dismiss()
        ShareUtils.shareFile(context, file)
        return
    }
    // 上传到云端
    val uploadResp = try {
        getMaterialShareService().uploadMaterial(
            FileUtil.getFilePartList(file, "material", BookUtil.processOutputFileName(name), false, false)
        )
    } catch (e: Exception) {
        HttpErrorHandler.handleError(context, e)
        currentDialog.dismiss()
        return
    }
    val fileUrl = uploadResp.data?.url
    // A successful call with a null or empty URL counts as a failed upload, so no record is
    // created.
    if (fileUrl.isNullOrEmpty()) {
        context.showToastMessage("上传失败，请重试")
        currentDialog.dismiss()
        return
    }
    val url = uploadResp.data?.url ?: ""
    // The record carries the uploaded URL, the package length narrowed to Int and the MD5 of the
    // local cached file, with null passed for the third field.
    val createReq = try {
        getMaterialShareService().createMaterial(
            CreateMaterialReq(
                name,
                desc,
                null,
                url,
                file.length().toInt(),
                Md5Util.calFileMd5(file.path)
            )
        )
    } catch (e: Exception) {
        HttpErrorHandler.handleError(context, e)
        currentDialog.dismiss()
        return
    }
    val shareCode = createReq.data?.shareCode
    if (shareCode.isNullOrEmpty()) {
        context.showToastMessage("分享失败，请重试")
        currentDialog.dismiss()
        return
    }
    NooyDialog.showMessage(
        context,
        "上传成功",
        """上传成功，分享码为: PMP-${shareCode}
            |将分享码发送给好友，好友可用1.2.49及以上版本的笔落下载分享的设定。
            |你可以在【我的 -> 分享的设定】中管理分享的设定。
        """.trimMargin(),
        "关闭",
        {
            it.dismiss()
        },
        "分享",
        {
            MaterialExportUtil.shareCode(context, name, desc, shareCode)
        },
        "复制分享码",
        {
            // The copied text uses the same PMP- prefix as the code shown in the message.
            val link = "PMP-${shareCode}"
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = ClipData.newPlainText("shareCode", link)
            clipboard.setPrimaryClip(clipData)
            // The copied link is also saved in default preferences under lastClipboardCheckResult,
            // as the same text placed on the clipboard.
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            prefs.edit {
                putString("lastClipboardCheckResult", link)
            }
            context.showToastMessage("复制成功")
        }
    ).apply { setCancelable(false) }
    // The loading dialog is closed only after the result dialog has been built and shown.
    currentDialog.dismiss()
}
