/*
 * Shows a material card's attachment download on its view. Events for other ids are ignored; start
 * sets a status text, progress shows the bar, and a finish either prints the error or runs
 * downloadedCallback.
 */
package com.velreno.write.adapter.material

import android.view.View
import android.widget.TextView
import com.velreno.write.R
import com.velreno.write.common.utils.material.AttachmentManager
import com.velreno.write.common.view.NooySeekBar

/**
 * 下载附件文件的回调，下载成功后调用 downloadedCallback
 */
class DownloadAttachmentListener(
    private val id: String,
    private val view: View,
    private val attachmentUrl: String,
    private val downloadedCallback: () -> Unit
) : AttachmentManager.AttachmentCloudResDownloadListener {
    override fun onFinished(type: String, id: String, err: String?) {
        // The listener reacts only when the event's id equals the id it was built with.
        if (this.id != id) return
        val seekBar = view.findViewById<NooySeekBar>(R.id.downloadSeekBar)
        seekBar.visibility = View.GONE

        // A non-null err means failure: the card shows err and attachmentUrl, and
        // downloadedCallback does not run.
        if (err != null) {
            view.findViewById<TextView>(R.id.fileNotFoundTv).text = "下载失败: $err\n附件ID: $attachmentUrl"
        } else {
            downloadedCallback()
        }
    }

    override fun onProgress(type: String, id: String, current: Long, total: Long) {
        if (this.id != id) {
            return
        }

        val seekBar = view.findViewById<NooySeekBar>(R.id.downloadSeekBar)
        seekBar.visibility = View.VISIBLE
        // Progress is a whole percentage: current 512 of total 2048 gives 51200 / 2048 = 25.
        view.findViewById<NooySeekBar>(R.id.downloadSeekBar).progress = (current * 100 / total).toInt()
    }

    override fun onStart(type: String, id: String) {
        if (this.id != id) {
            return
        }
        view.findViewById<TextView>(R.id.fileNotFoundTv).text = "下载中…"
    }
}
