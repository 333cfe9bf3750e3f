/*
 * Updates one attachment row's view as download events arrive, acting only on events whose
 * attachment id equals targetId. onStart sets the status text, onProgress shows the seek bar with
 * a percentage, and onFinished hides the seek bar, then either shows the error with attachmentUrl
 * or runs downloadedCallback.
 */
package com.velreno.write.adapter.material

import android.view.View
import android.widget.TextView
import com.velreno.write.R
import com.velreno.write.common.utils.material.AttachmentManager
import com.velreno.write.common.view.NooySeekBar

class AttachmentDownloadListener(
    private val targetId: String,
    private val view: View,
    private val attachmentUrl: String,
    private val downloadedCallback: () -> Unit
) : AttachmentManager.AttachmentCloudResDownloadListener {
    override fun onFinished(type: String, attachmentId: String, err: String?) {
        if (targetId != attachmentId) return
        view.findViewById<NooySeekBar>(R.id.downloadSeekBar).visibility = View.GONE
        if (err != null) {
            // The seek bar is already hidden at this point, so a failed download leaves only this
            // text visible.
            view.findViewById<TextView>(R.id.fileNotFoundTv).text = "下载失败: ${err}\n附件ID: $attachmentUrl"
        } else downloadedCallback()
    }

    override fun onProgress(type: String, attachmentId: String, current: Long, total: Long) {
        if (targetId != attachmentId) return
        view.findViewById<NooySeekBar>(R.id.downloadSeekBar).apply {
            visibility = View.VISIBLE
        }.run {
            // Percentage uses integer division after multiplying by 100, e.g. 512 of 2048 bytes
            // gives 25.
            this.setProgress((current * 100 / total).toInt())
        }
    }

    override fun onStart(type: String, attachmentId: String) {
        if (targetId != attachmentId) return
        view.findViewById<TextView>(R.id.fileNotFoundTv).text = "下载中…"
    }
}
