/*
 * Downloads each mapped URL into a file under the sync directory, one IO coroutine per entry, and
 * blocks until all finish while recording the failed keys.
 */
package com.velreno.write.common.utils.sync

import com.velreno.router.Router
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * runBlocking waits for every launched child, so failedList is complete on return; a null map
 * launches nothing.
 */
internal fun downloadResources(urlMap: HashMap<String, String>?,failedList:ArrayList<String>) = runBlocking {
    urlMap?.entries?.forEach { entry ->
        launch(Dispatchers.IO) {
            try {
                val url = URL(entry.value)
                val urlConnection = url.openConnection() as HttpURLConnection
                val outFile = File(FileSynchronizer.localPath, entry.key)
                val baseDir = File(FileSynchronizer.localPath, "").canonicalFile
                // A key like "../x" resolves outside the base directory, fails this check and is
                // recorded as a failure by the catch below.
                if (!isInsideDir(baseDir, outFile.canonicalFile)) {
                    throw IllegalArgumentException("路径超出同步目录：${entry.key}")
                }
                outFile.parentFile.mkdirs()
                FileOutputStream(outFile).use { fileOutputStream ->
                    urlConnection.inputStream.use { it.copyTo(fileOutputStream) }
                }
                Router.dispatchEvent("event/sync/onDownloadSuccess", data = entry.key)
                FileSynchronizer.logD("下载文件${entry.key}成功")
            } catch (ex: Exception) {
                FileSynchronizer.logE("下载文件${entry.key}失败")
                // Coroutines append from parallel IO threads, so the list is locked.
                synchronized(failedList) { failedList.add(entry.key) }
            }
        }
    }
}

/**
 * Checks parents only, so baseDir itself does not count as inside; for base/a/b.txt it tests
 * base/a, then base.
 */
private fun isInsideDir(baseDir: File, file: File): Boolean {
    var current: File? = file.parentFile
    while (current != null) {
        if (current == baseDir) return true
        current = current.parentFile
    }
    return false
}
