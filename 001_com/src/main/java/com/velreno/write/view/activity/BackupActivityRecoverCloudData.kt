/*
 * Restores data from a WebDAV backup entry. It first checks that WebDAV is configured and that the
 * resource yields backup info, then asks the user to confirm the download through a dialog wrapped
 * as a suspended coroutine. It then downloads the backup, plus its base package when the backup is
 * a patch whose base is missing locally. Downloaded files are attached to their entries in
 * davResShowEntityMap, and the matching adapter rows are refreshed. One progress dialog serves
 * both downloads and is handed to recoverCloudDataResult after a short delay; each failure after
 * it appears dismisses it.
 */
package com.velreno.write.view.activity

import app.view.showToastMessage
import app.context.showToastMessage
import app.files.notExists
import app.filter.ViewUtils2.runAfter
import app.format.getDataSizeString
import com.velreno.write.common.utils.core.BackupManager
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.common.view.dialog.NooyProgressDialog
import com.thegrizzlylabs.sardineandroid.DavResource
import org.jetbrains.anko.connectivityManager
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

suspend fun BackupActivity.recoverCloudDataBody(res: DavResource) {
    if (BackupManager.backupData.webDavAddress.isEmpty()) {
        showToastMessage(this, "当前您未配置WebDAV，无法恢复云端备份文件")
        return
    }
    val info = BackupManager.getCloudBackupInfo(res) ?: run {
        showToastMessage(this, "无效的备份数据")
        return
    }
    val baseResName = info.baseName
    val baseName = File(BackupManager.backupData.backupDir, baseResName)
    // A base is fetched only for a patch whose base file is absent from backupDir, looked up by
    // base name in the cache map; otherwise it stays null.
    val base = if (info.isPatch && baseName.notExists()) BackupManager.cloudBackupInfoCacheMap[baseResName]?.resource else null
    // True when the connectivity manager lists no networks, which takes the no-network branch
    // below.
    val hasConnection = connectivityManager.allNetworks.isEmpty()
    // true when the recovery should stop before downloading
    val waiting = suspendCancellableCoroutine<Boolean> { con ->
        if (hasConnection) {
            showToastMessage(this, "当前无网络连接，无法恢复云备份数据")
            con.resume(true)
            return@suspendCancellableCoroutine
        }
        // The size is the backup plus the base, for example 10 MB plus 50 MB shows 60 MB. Being
        // non-cancelable, only the two buttons resume the continuation.
        NooyDialog.showMessage(
            this,
            "恢复云端备份数据",
            "这是一个云端${if (info.isPatch) "增量" else ""}备份文件，需要先将此文件${if (base != null) "和它所依赖的底包" else ""}下载到本地才可恢复数据，是否立即下载？\n共需要下载：${getDataSizeString(res.contentLength + (base?.contentLength ?: 0L))}",
            "取消",
            {
                it.dismiss()
                con.resume(true)
            },
            "确定",
            {
                it.dismiss()
                con.resume(false)
            }
        ).setCancelable(false)
    }
    if (waiting) {
        return
    }

    val dialog = NooyProgressDialog(this, "正在下载备份包")
    dialog.show()
    try {
        // A null result marks a failed download; the dialog is passed along so progress can show
        // on it.
        val file = withContext(Dispatchers.IO) { downloadLocalFile(this@recoverCloudDataBody, res, dialog) }
        if(file == null) {
            dialog.dismiss()
            showToastMessage(this, "无法下载备份包")
            return
        }
        val fileEntity = davResShowEntityMap[res]
        fileEntity?.localFile = file
        val idx = adapter.list.indexOf(fileEntity)
        // indexOf gives -1 when the entity is missing or null, so no row is refreshed then.
        if (idx in adapter.list.indices) adapter.notifyItemChanged(idx)

        base?.let {
            // The base downloads after the main file, so a base failure leaves the main file
            // already attached.
            val baseFile = withContext(Dispatchers.IO) { downloadBaseFile(this@recoverCloudDataBody, it, dialog) }
            if (baseFile == null) {
                dialog.dismiss()
                showToastMessage(this, "底包下载失败")
                return
            }
            val baseShowEntity = davResShowEntityMap[base]
            baseShowEntity?.localFile = baseFile
            val baseIdx = adapter.list.indexOf(baseShowEntity)
            if (baseIdx in adapter.list.indices) adapter.notifyItemChanged(baseIdx)
        }
        runAfter(300) {
            // recoverCloudDataResult returns a function, which is invoked here.
            recoverCloudDataResult(dialog, file)()
        }
    } catch (e: Exception) {
        dialog.dismiss()
        BackupManager.handleDavException(e)
    }
}
