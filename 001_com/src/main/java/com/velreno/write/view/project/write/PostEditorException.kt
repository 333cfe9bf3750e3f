/*
 * Sends the chapter editor's collected log as an exception report on the IO dispatcher, then
 * clears that log.
 */
package com.velreno.write.view.project.write

import com.velreno.write.common.data.nooy
import com.velreno.write.common.network.retrofit.getSystemService
import com.velreno.write.common.utils.Reporter
import com.velreno.write.utils.ExceptionLogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun NooyQuillEditorViewNew.postEditorException() {
    try {
        withContext(Dispatchers.IO) {
            // A missing user id is sent as 0.
            getSystemService().postException(
                ExceptionLogUtils.INSTANCE.buildExceptionLog(context, nooy.userInfo.id ?: 0, "章节编辑器", Reporter.getLog("章节编辑器"))
            )
        }
    } catch (e: Exception) {
        // If the upload fails, the log is left uncleared so its entries are kept.
        return
    }
    try {
        // Failures while clearing are swallowed.
        Reporter.clearLog("章节编辑器")
    } catch (e: Exception) {
    }
}
