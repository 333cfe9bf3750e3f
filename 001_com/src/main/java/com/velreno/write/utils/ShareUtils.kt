/*
 * Builds share intents for one or several files and opens the system chooser. From Android N
 * onward, URIs come from the FileProvider whose authority is the package name plus
 * ".FileProvider"; earlier versions use plain file URIs. Read permission is granted on each intent
 * so the receiving app can open the content.
 */
package com.velreno.write.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

import androidx.core.content.FileProvider

import com.velreno.write.utils.mime.MimeTypesTools

import app.view.showToastMessage
import app.context.showToastMessage

import java.io.File

object ShareUtils {

    /**
     * Shares a single file with no size or existence checks and no toast.
     */
    fun shareFile(context: Context, file: File, title: String = "分享") {
        val share = Intent()
        var uri: Uri
        val appId: String = context.applicationInfo.packageName + ".FileProvider"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, appId, file)
        } else {
            uri = Uri.fromFile(file)
        }
        //加读取授权
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        //设置分享行为
        share.action = Intent.ACTION_SEND
        //设置分享内容的类型
        share.putExtra(Intent.EXTRA_STREAM, uri)
        // This method always sends the wildcard type rather than a type detected from the file
        // name.
        share.type = "*/*"//此处可发送多种文件
        context.startActivity(Intent.createChooser(share, title))
    }

    fun shareFiles(
        context: Context,
        fileList: List<File>,
        title: String = "分享",
        mimeType: String = "*/*"
    ) {
        // Empty lists and lists of more than ten files are rejected with a toast before any intent
        // is built, so uriList[0] below always exists.
        if (fileList.isEmpty()) {
            context.showToastMessage("没有需要分享的文件")
            return
        }
        if(fileList.size > 10){
            context.showToastMessage("文件数量过多，无法分享")
            return
        }
        val share = Intent()
        var uri: Uri
        val appId: String = context.applicationInfo.packageName + ".FileProvider"
        val uriList = ArrayList<Uri>()
        fileList.forEach {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, appId, it)
            } else {
                uri = Uri.fromFile(it)
            }
            uriList.add(uri)
        }
        //加读取授权
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        // One file uses ACTION_SEND with a single stream extra; two or more use
        // ACTION_SEND_MULTIPLE with a Parcelable list.
        share.action =
            if (uriList.size > 1) Intent.ACTION_SEND_MULTIPLE else Intent.ACTION_SEND// 发送多个
        if (uriList.size > 1) {
            share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList)
        } else {
            share.putExtra(Intent.EXTRA_STREAM, uriList[0])
        }
        // Only a single file gets a MIME type looked up from its name; several files use the
        // caller's mimeType, which defaults to the wildcard.
        share.type =
            if (uriList.size == 1) MimeTypesTools.getMimeType(context, fileList.first().name)
            else mimeType//此处可发送多种文件

        context.startActivity(Intent.createChooser(share, title))
    }
}
