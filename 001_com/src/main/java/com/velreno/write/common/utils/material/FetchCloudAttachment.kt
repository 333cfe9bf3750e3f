/*
 * Downloads one cloud attachment over WebDAV into the local attachment directory and reports
 * start, progress and finish through the manager's dispatch calls. It stops early if the
 * attachment is known to be missing in the cloud, already exists locally, or is already
 * downloading or queued. At most three downloads run at once, and later requests go into a waiting
 * map. The WebDAV resource list for the type is loaded lazily and searched by id, and the finally
 * block frees the slot and starts the next queued task.
 */
package com.velreno.write.common.utils.material

import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.utils.core.BackupManager
import com.thegrizzlylabs.sardineandroid.impl.SardineException
import java.io.File

suspend fun AttachmentManager.fetchCloudAttachment(id: String, type: String) {
    // 1. 检查云端是否明确不存在
    if (id in cloudNotExistingFiles) {
        dispatchDownloadFinished(id, type, "云端不存在该附件")
        return
    }

    // 2. 检查本地是否已存在
    if (getAttachmentFile("$type/$id").exists()) return

    // 4. 检查下载状态
    if (id in downloadingFiles || waitingDownloadFiles.containsKey(id)) return

    // Every return inside this try still runs the finally block, including the unconfigured and
    // queued paths. That block removes the id from downloadingFiles and calls tryStartNextTask.
    try {
        // 3. 检查 WebDAV 配置
        if (!BackupManager.isWebDavConfiged()) return

        // 同时最多下载 3 个，其余进入等待队列
        if (downloadingFiles.size >= 3) {
            // The queued id is never added to downloadingFiles, so it occupies no slot. The id
            // check above also stops it from being queued twice.
            waitingDownloadFiles[id] = type
            return
        } else {
            BackupManager.setSardineCredentials()
            downloadingFiles.add(id)
            dispatchDownloadStart(id, type)

            // 5. 检查是否需要加载资源列表
            if (cloudResList[type].isNullOrEmpty()) {
                // The list is fetched only when the cached list for this type is null or empty, so
                // a non-empty cache is reused even if it is stale.
                loadWebDavResourceList(type)
            }
        }

        // 6. 获取文件资源
        val res = cloudResList[type]?.find { it.path.endsWith("/$id") }
        if (res == null) {
            // Recording the id here makes later calls stop at the first check without contacting
            // the server.
            cloudNotExistingFiles.add(id)
            dispatchDownloadFinished(id, type, "云端不存在该附件")
            return
        }

        // 7. 构造下载 URL
        val urlArr = res.href.toString().split("/")
        // The URL is rebuilt from the last two href segments. For example,
        // "/dav/backup/image/ab/x.png" splits into six parts and gives
        // DAV_BACKUP_URL/image/ab/x.png.
        if (urlArr.size < 3) {
            dispatchDownloadFinished(id, type, "云端附件路径错误: ${res.href}")
            return
        }
        val url = "$DAV_BACKUP_URL/$type/${urlArr[urlArr.lastIndex - 1]}/${urlArr.last()}"

        // 8. 下载文件
        val inStr = try {
            BackupManager.sardine.get(url)
        } catch (e: Exception) {
            // A 404 is remembered as a permanent absence. Other failures only report their
            // message, so the attachment can be retried later.
            if (e is SardineException && e.statusCode == 404) {
                cloudNotExistingFiles.add(id)
                dispatchDownloadFinished(id, type, "云端不存在该附件")
            } else {
                dispatchDownloadFinished(id, type, e.message ?: "未知错误")
            }
            return
        }

        val fromFile = File(DataPaths.ATTACHMENT_DIR + "/" + type, urlArr.last())
        try {
            fromFile.parentFile.mkdirs()
            val fs = fromFile.outputStream()
            var len: Long
            // contentLength comes from the listing, not from the stream, so the total reported
            // with progress may differ from the bytes actually read.
            val totalLen = res.contentLength
            var cur = 0L
            val buf = ByteArray(8192)
            while (true) {
                len = inStr.read(buf).toLong()
                if (len < 0) break
                fs.write(buf, 0, len.toInt())
                cur += len
                dispatchDownloadProgress(id, type, cur, totalLen)
            }
            inStr.close()
            fs.close()
            dispatchDownloadFinished(id, type, null)
        } catch (e: Exception) {
            // A write or read failure deletes the partly written file, so the existence check
            // above cannot mistake it for a complete attachment.
            fromFile.delete()
            dispatchDownloadFinished(id, type, e.message ?: "未知错误")
        }
    } catch (e: Exception) {
        dispatchDownloadFinished(id, type, e.message ?: "未知错误")
    } finally {
        // 9. 移除下载状态并尝试下一任务
        downloadingFiles.remove(id)
        tryStartNextTask()
    }

}
