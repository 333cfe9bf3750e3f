/*
 * Downloads url into path on a new background thread with OkHttp, resuming from downloadedLength
 * through an HTTP Range header when that is positive. Progress, success and failure reach the
 * listener from that worker thread. setDownloadedLength must come before start() to affect the
 * request.
 */
package com.velreno.write.common.utils.network

import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.RandomAccessFile
import kotlin.concurrent.thread

class FileDownloader(
    private val url: String?,
    private val path: String,
    private val listener: FileDownloadListener
) {
    private var downloadedLength = 0L

    fun setDownloadedLength(length: Long) {
        downloadedLength = length
    }

    fun start() {
        thread {
            try {
                val request = Request.Builder().url(url.orEmpty())
                    .apply { if (downloadedLength > 0) header("Range", "bytes=$downloadedLength-") }
                    .build()
                OkHttpClient().newCall(request).execute().use { response ->
                    val body = response.body
                    if (!response.isSuccessful || body == null) {
                        listener.onFailure(response.code, response.message)
                        return@thread
                    }
                    // Only 206 Partial Content means the range was honoured; any other success
                    // status carries the whole body, so writing restarts at offset 0. For example,
                    // resuming at 1000 with 500 bytes left, a 206 gives total 1500 and seeks to
                    // 1000, while a 200 with 1500 bytes seeks to 0.
                    if (response.code != 206) downloadedLength = 0
                    val total = downloadedLength + body.contentLength()
                    listener.onStart(total)
                    RandomAccessFile(File(path), "rw").use { file ->
                        file.seek(downloadedLength)
                        val buffer = ByteArray(8192)
                        body.byteStream().use { input ->
                            while (true) {
                                val read = input.read(buffer)
                                if (read < 0) break
                                file.write(buffer, 0, read)
                                downloadedLength += read
                                listener.onProgress(downloadedLength, total, false)
                            }
                        }
                    }
                    // The final call with hasDone true comes after the file is closed and before
                    // onSuccess.
                    listener.onProgress(downloadedLength, total, true)
                    listener.onSuccess(path)
                }
            } catch (e: Exception) {
                // Any exception is reported as code -1 with its message, or an empty string.
                listener.onFailure(-1, e.message ?: "")
            }
        }
    }

    interface FileDownloadListener {
        fun onStart(length: Long)
        fun onProgress(downloaded: Long, totalLength: Long, hasDone: Boolean)
        fun onSuccess(path: String)
        fun onFailure(code: Int, msg: String)
        fun onPause()
    }
}
