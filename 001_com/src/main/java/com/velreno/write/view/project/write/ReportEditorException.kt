/*
 * Uploads the chapter-editor log and clears it only after the upload succeeds. The message joins
 * the send time, the editor's URL and title, and the log stored under the chapter-editor key. The
 * call runs on Dispatchers.IO and sends user id 0 when none is set.
 */
package com.velreno.write.view.project.write

import app.format.getTimeString
import com.velreno.write.common.data.nooy
import com.velreno.write.common.network.retrofit.getSystemService
import com.velreno.write.common.utils.Reporter
import com.velreno.write.utils.ExceptionLogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// 上报章节编辑器日志，上报成功后清空日志
suspend fun NooyQuillEditorView.reportEditorException() {
    try {
        val exceptionLog =
            "发送时间：${System.currentTimeMillis().getTimeString()}" +
                    "  编辑器地址：${chapterEditorView.contentEditor.url}\n编辑器标题：${chapterEditorView.contentEditor.title}\n" +
                    Reporter.getLog("章节编辑器")
        withContext(Dispatchers.IO) {
            getSystemService().postException(
                ExceptionLogUtils.buildExceptionLog(
                    context,
                    nooy.userInfo.id ?: 0,
                    "章节编辑器",
                    exceptionLog
                )
            )
        }
    } catch (e: Exception) {
        // Any failure while building or sending returns early, so the log is kept for a later
        // report.
        return
    }
    // A failure while clearing is swallowed.
    try {
        Reporter.clearLog("章节编辑器")
    } catch (ignore: Exception) {
    }
}
