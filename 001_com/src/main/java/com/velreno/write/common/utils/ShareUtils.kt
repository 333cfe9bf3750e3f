/*
 * Launches a system chooser to share one or several files. Each File becomes a content URI from
 * FileProvider on Android N and later, or a file URI before that, using the authority package name
 * plus .FileProvider, which has to match a provider declared in the manifest. Read permission is
 * set as an intent flag, and each URI is also passed to PermissionUtil.grantIntentReadPermission
 * before the chooser starts.
 */
package com.velreno.write.common.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import com.velreno.write.common.utils.mime.MimeTypesTools
import java.io.File
import app.context.showToastMessage

object ShareUtils {
    fun shareFile(context: Context, file: File, title: String = "分享") {
        val intent = Intent()
        val provider = "${context.applicationInfo.packageName}.FileProvider"
        val uri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(
                context, provider, file
            )
        } else {
            Uri.fromFile(file)
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        // The single-file path always sends a generic MIME type, unlike shareFiles, which looks
        // one up from the file name.
        intent.type = "*/*"
        PermissionUtil.grantIntentReadPermission(context, intent, uri)
        context.startActivity(Intent.createChooser(intent, title))
    }

    fun shareFiles(context: Context, fileList: List<File>, title: String = "分享", mimeType: String = "*/*") {
        // Empty lists and lists of more than ten files only show a toast and share nothing.
        if (fileList.isEmpty()) {
            context.showToastMessage("没有需要分享的文件")
            return
        }
        if (fileList.size > 10) {
            context.showToastMessage("文件数量过多，无法分享")
            return
        }
        val intent = Intent()
        val provider = "${context.applicationInfo.packageName}.FileProvider"
        val uriList = arrayListOf<Uri>()
        fileList.forEach { file ->
            uriList += if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(
                    context, provider, file
                )
            } else {
                Uri.fromFile(file)
            }
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // Two or more URIs go as a parcelable list under ACTION_SEND_MULTIPLE; exactly one goes as
        // a single extra under ACTION_SEND.
        intent.action = if (uriList.size > 1) Intent.ACTION_SEND_MULTIPLE else Intent.ACTION_SEND
        if (uriList.size > 1) {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList)
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, uriList[0])
        }
        // The mimeType argument applies only to multi-file shares; a single file gets its type
        // from MimeTypesTools by its name.
        intent.type = if (uriList.size == 1) {
            MimeTypesTools.getMimeType(context, fileList.first().name)
        } else mimeType

        uriList.forEach {
            PermissionUtil.grantIntentReadPermission(context, intent, it)
        }
        context.startActivity(Intent.createChooser(intent, title))
    }
}
