/*
 * Applies one base download progress report to the dialog, setting a percentage and an info text.
 */
package com.velreno.write.view.activity

import com.velreno.write.common.view.dialog.NooyProgressDialog

class BaseDownloadProgressRunnable(
    private val downloaded: Int,
    private val total: Int,
    private val progressBar: NooyProgressDialog,
) : Runnable {
    override fun run() {
        // The percentage is truncated toward zero, so 30 of 120 gives 25.
        progressBar.progress = (downloaded.toFloat() / total.toFloat() * 100).toInt()
        progressBar.info = "正在下载底包"
    }
}
