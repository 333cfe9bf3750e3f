package com.velreno.write.common.utils.material

import android.os.Handler
import android.os.Looper
import com.velreno.router.Router
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.utils.core.BackupManager
import com.thegrizzlylabs.sardineandroid.DavResource
import com.thegrizzlylabs.sardineandroid.impl.SardineException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.security.MessageDigest
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 附件（图片、音频）：本地保存在附件目录下按类型分开的文件夹中，文件名为内容的MD5；
 * 配置了WebDAV时同步到网盘的 附件目录/类型/文件名前两位/文件名
 */
object AttachmentManager {
    interface AttachmentCloudResDownloadListener {
        fun onStart(type: String, attachmentId: String)
        fun onProgress(type: String, attachmentId: String, current: Long, total: Long)
        fun onFinished(type: String, attachmentId: String, err: String?)
    }

    private const val URL_PREFIX = "attachment://"

    val DAV_BACKUP_URL get() = "${BackupManager.backupData.webDavAddress}/诺依写作附件"

    /**
     * 正在上传的附件文件名
     */
    val uploadingFiles: MutableSet<String> = Collections.synchronizedSet(HashSet())

    /**
     * 正在下载的附件id，最多3个
     */
    @JvmField
    val downloadingFiles: MutableSet<String> = Collections.synchronizedSet(HashSet())

    /**
     * 等待下载的附件：id到类型
     */
    val waitingDownloadFiles: MutableMap<String, String> = Collections.synchronizedMap(LinkedHashMap())

    /**
     * 已确认网盘中没有的附件id
     */
    val cloudNotExistingFiles: MutableSet<String> = Collections.synchronizedSet(HashSet())

    /**
     * 网盘中的附件：类型到文件列表
     */
    val cloudResList = ConcurrentHashMap<String, List<DavResource>>()

    val cloudAttachmentDownloadListeners = CopyOnWriteArrayList<AttachmentCloudResDownloadListener>()

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun getDownloadingFiles(): Set<String> = downloadingFiles

    fun addCloudAttachmentDownloadListener(listener: AttachmentCloudResDownloadListener) {
        cloudAttachmentDownloadListeners += listener
    }

    fun getAttachmentFile(path: String) = NooyFile("${DataPaths.ATTACHMENT_DIR}/$path", false)

    fun isAttachmentUrl(url: String) = url.startsWith(URL_PREFIX)

    fun getAttachmentUrl(file: NooyFile) = "$URL_PREFIX${file.parentFile.name}/${file.name}"

    fun getAttachmentTypeAndIdFromUrl(url: String): Pair<String, String> {
        val parts = url.removePrefix(URL_PREFIX).split("/", limit = 2)
        return parts[0] to parts.getOrElse(1) { "" }
    }

    fun getAttachmentFileFromUrl(url: String): NooyFile {
        val (type, id) = getAttachmentTypeAndIdFromUrl(url)
        return getAttachmentFile("$type/$id")
    }

    /**
     * 把图片存为附件，返回附件文件；失败时返回null
     */
    fun putImageAttachment(file: NooyFile): NooyFile? {
        return try {
            val bytes = file.readBytes()
            val md5 = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
            val ext = file.name.substringAfterLast('.', "")
            val target = getAttachmentFile("image/" + md5 + if (ext.isEmpty()) "" else ".$ext")
            if (!target.exists()) {
                target.parentFile.mkdirs()
                target.writeBytes(bytes)
            }
            target
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 网盘列表未加载（或未配置WebDAV）时，所有附件都只在本地
     */
    fun isLocalOnly(type: String, name: String): Boolean {
        val list = cloudResList[type] ?: return true
        return list.none { it.name == name }
    }

    private fun cloudUrl(type: String, name: String) = "$DAV_BACKUP_URL/$type/${name.take(2)}/$name"

    private fun ensureCloudDir(url: String) {
        if (!BackupManager.sardine.exists("$url/")) BackupManager.sardine.createDirectory("$url/")
    }

    /**
     * 列出网盘中某类附件（两级目录）
     */
    suspend fun loadWebDavResourceList(type: String) = withContext(Dispatchers.IO) {
        BackupManager.setSardineCredentials()
        ensureCloudDir(DAV_BACKUP_URL)
        ensureCloudDir("$DAV_BACKUP_URL/$type")
        val list = BackupManager.sardine.list("$DAV_BACKUP_URL/$type/").filter { it.isDirectory && it.name != type }
            .flatMap { dir -> BackupManager.sardine.list("$DAV_BACKUP_URL/$type/${dir.name}/").filter { !it.isDirectory } }
        cloudResList[type] = list
        Router.dispatchEvent("event/attachment/loadCloudResFinished", data = type)
    }

    /**
     * 上传网盘中还没有的本地附件
     */
    suspend fun doSync(type: String) = withContext(Dispatchers.IO) {
        loadWebDavResourceList(type)
        NooyFile("${DataPaths.ATTACHMENT_DIR}/$type", false).listFiles { it.isFile }.forEach { file ->
            if (!isLocalOnly(type, file.name) || !uploadingFiles.add(file.name)) return@forEach
            try {
                Router.dispatchEvent("event/attachment/localFileUploadStart", -1, type, file)
                val url = cloudUrl(type, file.name)
                ensureCloudDir(url.substringBeforeLast('/'))
                BackupManager.sardine.put(url, file.readBytes())
                BackupManager.sardine.list(url, 0).firstOrNull()?.let { res ->
                    cloudResList[type] = (cloudResList[type] ?: listOf()) + res
                    uploadingFiles.remove(file.name)
                    Router.dispatchEvent("event/attachment/localFileUploadComplete", -1, type, file, res)
                }
            } finally {
                uploadingFiles.remove(file.name)
            }
        }
    }

    /**
     * 后台把本地附件同步到网盘
     */
    fun syncAttachment() {
        GlobalScope.launch(Dispatchers.Main) { syncAttachmentFiles() }
    }

    suspend fun deleteCloudAttachment(type: String, name: String) = withContext(Dispatchers.IO) {
        BackupManager.setSardineCredentials()
        try {
            BackupManager.sardine.delete(cloudUrl(type, name))
        } catch (e: SardineException) {
            if (e.statusCode != 404) throw e
        }
        cloudResList[type]?.let { list -> cloudResList[type] = list.filter { it.name != name } }
    }

    fun clearCloudCache() {
        cloudResList.clear()
        cloudNotExistingFiles.clear()
    }

    /**
     * 从网盘下载附件，同时最多下载3个
     */
    fun downloadCloudAttachment(type: String, id: String) {
        GlobalScope.launch(Dispatchers.IO) { fetchCloudAttachment(id, type) }
    }

    fun tryStartNextTask() {
        val next = synchronized(waitingDownloadFiles) {
            if (downloadingFiles.size >= 3) return
            waitingDownloadFiles.entries.firstOrNull()?.also { waitingDownloadFiles.remove(it.key) }
        } ?: return
        downloadCloudAttachment(next.value, next.key)
    }

    fun dispatchDownloadStart(id: String, type: String) {
        mainHandler.post { notifyDownloadStart(type, id) }
    }

    fun dispatchDownloadProgress(id: String, type: String, progress: Long, max: Long) {
        mainHandler.post { notifyDownloadProgress(type, id, progress, max) }
    }

    fun dispatchDownloadFinished(id: String, type: String, msg: String?) {
        mainHandler.post { notifyDownloadFinished(type, id, msg) }
    }
}
