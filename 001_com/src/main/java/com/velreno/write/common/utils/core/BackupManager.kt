/*
 * Creates, lists, restores, prunes and uploads backup files of the book and material data kept in
 * the virtual file system. doBackup builds a whole or incremental entity under lock, writes it to
 * a temporary file and renames it. onBackupEnd then announces the file and, on a background
 * thread, prunes old backups and uploads to WebDAV. Recovery reads each header through openBackup
 * and replays the base package, then the incremental one, into virtual files. The isBackuping and
 * isRecovering flags let doMutex turn other writers away, while the cloud cache has its own lock.
 */
package com.velreno.write.common.utils.core

import android.content.Context
import app.context.showToastMessage
import com.velreno.router.Router
import com.velreno.vfs.VfsProxy
import com.velreno.vfs.VirtualFile
import com.velreno.vfs.model.VirtualFileTree
import com.velreno.write.app
import com.velreno.write.autoBackupTask
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.entity.backup.BackupData
import com.velreno.write.common.entity.backup.BackupEntity
import com.velreno.write.common.entity.backup.BackupInfo
import com.velreno.write.common.entity.backup.BackupPatchEntity
import com.velreno.write.common.entity.backup.CloudBackupInfo
import com.velreno.write.common.exception.backup.NoNeedBackupException
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.utils.AESUtil
import com.velreno.write.common.utils.NetworkHelper
import com.velreno.write.common.utils.webdav.BasicAuthenticator
import com.thegrizzlylabs.sardineandroid.DavResource
import com.thegrizzlylabs.sardineandroid.Sardine
import com.thegrizzlylabs.sardineandroid.impl.OkHttpSardine
import com.thegrizzlylabs.sardineandroid.impl.SardineException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.net.URI
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Timer
import java.util.zip.ZipInputStream
import kotlin.concurrent.thread
import kotlin.concurrent.timer

/**
 * 本地备份、增量备份、恢复和WebDAV云备份
 *
 * 备份文件(.bbk)：4字节标记、4字节信息长度、备份信息、（增量备份的删除列表）、zip数据
 */
object BackupManager {
    /**
     * Key handed to AESUtil.decrypt for the stored WebDAV password in setSardineCredentials.
     */
    const val AES_KEY = "AES_KEY_PLACEHOLDER"
    const val BACKUP_EXTENSION = "bbk"
    private const val CLOUD_DIR_NAME = "诺依写作备份"
    /**
     * Compared with the first four bytes of a file by checkFile and openBackup.
     */
    private val FILE_MARK = byteArrayOf(0, 2, 0, 1)

    /**
     * Maps a known WebDAV address to a display name.
     */
    val DAV_ADDRESS_NAME_MAP = hashMapOf(
        "https://dav.jianguoyun.com/dav" to "坚果云"
    )

    val backupData: BackupData
        get() = BackupData.instance

    /**
     * Set and cleared only inside the lock in doBackup, but read without the lock by doMutex and
     * autoBackupWholePackage, hence Volatile.
     */
    @Volatile
    var isBackuping = false

    @Volatile
    var isRecovering = false

    /**
     * Serialises doBackup, doRecover, doMutex blocks and the local listing in doSyncBackupFile.
     */
    private val lock = Any()

    /**
     * 与备份、恢复互斥地执行会改动数据的操作
     */
    fun doMutex(context: Context, block: () -> Unit) {
        // The flags are checked before the lock is taken, so a backup that starts in between makes
        // block wait for it instead of showing the toast.
        if (isBackuping || isRecovering) {
            context.showToastMessage(if (isBackuping) "正在备份数据，请稍后再试" else "正在恢复数据，请稍后再试")
            return
        }
        synchronized(lock) {
            block()
        }
    }

    /**
     * 参与备份的数据目录（均在虚拟文件系统中）
     */
    private fun putBackupFiles(entity: BackupEntity) {
        // Directories that don't exist yet are left out of the backup.
        listOf(
            BookUtil.bookDir,
            DataPaths.MATERIAL_DIR,
            DataPaths.INSPIRATION_DIR,
            DataPaths.INSPIRATION_FRAGMENT_DIR,
            DataPaths.INSPIRATION_FRAGMENT_EXTRA_DIR
        ).map { NooyFile(it) }.filter { it.exists() }.forEach { entity.putFile(it) }
    }

    /**
     * 备份数据：已有整包备份时做增量备份，没有变化时返回null
     */
    fun backup(isAutoBackup: Boolean): File? = doBackup(isAutoBackup, true, false)?.also { onBackupEnd(it) }

    /**
     * 整包备份
     */
    fun backupWholePackage(isAutoBackup: Boolean, isBackupBeforeRecover: Boolean = false): File? =
        doBackup(isAutoBackup, false, isBackupBeforeRecover)?.also { onBackupEnd(it) }

    /**
     * 通知备份完成，然后在后台清理旧备份并按设置上传到WebDAV
     */
    private fun onBackupEnd(file: File) {
        // The events go out before cleanup starts, so listeners learn of the new file even if
        // cleaning or uploading fails later.
        Router.dispatchEvent("event/backup/end", data = file)
        Router.dispatchEvent("event/backup/nextBackupTimeUpdated")
        thread(name = "backupClean") {
            try {
                if (backupData.autoCleanLocalFile) cleanLocalFiles()
                // Uploads only when WebDAV is bound and either Wi-Fi is active or cellular sync is
                // allowed; cloud pruning runs only after such a sync.
                if (isWebDavConfiged() && (backupData.autoSyncInCellularNet || NetworkHelper.INSTANCE.isWifiActive)) {
                    doSyncBackupFile()
                    if (backupData.autoCleanCloudFile) cleanCloudFiles()
                }
                // Reached only when every step above succeeded; an exception skips the timestamp
                // and the clearComplete event and is only printed.
                backupData.lastClearTime = System.currentTimeMillis()
                backupData.save()
                Router.dispatchEvent("event/backup/clearComplete")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 按清理策略选出要删除的备份：超出天数或个数的，仍保留的增量备份所依赖的底包除外
     */
    private fun selectCleanNames(infoMap: Map<String, BackupInfo>, strategy: Int): Set<String> {
        // Strategies 1, 2 and 5 keep backups newer than 3, 5 and 15 days; 3 and 4 keep the newest
        // 20 and 30; any other value keeps everything and so deletes nothing. With strategy 3 and
        // 25 backups, the 5 oldest are candidates, but the baseName of each kept incremental
        // backup is added back, so its base survives even when it is older.
        val day = 24 * 60 * 60 * 1000L
        val now = System.currentTimeMillis()
        val sorted = infoMap.entries.sortedByDescending { it.value.backupTime }
        val kept = when (strategy) {
            1 -> sorted.filter { now - it.value.backupTime <= 3 * day }
            2 -> sorted.filter { now - it.value.backupTime <= 5 * day }
            3 -> sorted.take(20)
            4 -> sorted.take(30)
            5 -> sorted.filter { now - it.value.backupTime <= 15 * day }
            else -> sorted
        }
        val keepNames = kept.map { it.key }.toHashSet()
        kept.forEach { if (it.value.isPatch) keepNames += it.value.baseName }
        // Only keys of infoMap can come out, so a baseName that isn't in the map has no effect.
        return infoMap.keys - keepNames
    }

    private fun cleanLocalFiles() {
        // Only regular .bbk files count; a missing or unreadable directory ends the method here.
        val files = File(backupData.backupDir).listFiles { f -> f.isFile && f.extension == BACKUP_EXTENSION } ?: return
        // Files whose header can't be read are absent from the map and so are never deleted.
        val infoMap = files.mapNotNull { f -> getBackupInfo(f)?.let { f.name to it } }.toMap()
        // Only names whose deletion succeeded are kept, and those are what the event reports.
        val removed = selectCleanNames(infoMap, backupData.localCleanStrategy)
            .filter { File(backupData.backupDir, it).delete() }.toSet()
        if (removed.isNotEmpty()) Router.dispatchEvent("event/backup/localFileCleanComplete", data = removed)
    }

    private fun cleanCloudFiles() {
        // Works from the cache refreshed by the sync that ran just before, keyed by local file
        // name.
        val removed = selectCleanNames(cloudBackupInfoCacheMap, backupData.cloudCleanStrategy)
        removed.forEach { name ->
            cloudBackupInfoCacheMap[name]?.let { sardine.delete(resUrl(it.resource)) }
        }
        // The cache drops the removed names only after all deletes have gone through; a failing
        // delete throws out of the method before this.
        updateCloudCache { it -= removed }
        if (removed.isNotEmpty()) Router.dispatchEvent("event/backup/cloudFileCleanComplete", data = removed)
    }

    private fun doBackup(isAutoBackup: Boolean, patch: Boolean, isBackupBeforeRecover: Boolean): File? {
        // Holding lock keeps doRecover and doMutex blocks out while files are read; finally clears
        // isBackuping even when saving throws.
        synchronized(lock) {
            isBackuping = true
            try {
                val dir = File(backupData.backupDir).apply { mkdirs() }
                val time = System.currentTimeMillis()
                // An incremental backup is made only against lastBackupFileName, and only when
                // that file still exists and its header marks it as a whole package; otherwise a
                // whole package is written. Incremental backups therefore always depend on exactly
                // one whole package.
                val base = if (patch) backupData.lastBackupFileName.takeIf { it.isNotEmpty() }
                    ?.let { File(dir, it) }
                    ?.takeIf { it.exists() && getBackupInfo(it)?.isPatch == false } else null
                val info = BackupInfo().apply {
                    this.isAutoBackup = isAutoBackup
                    this.isBackupBeforeRecover = isBackupBeforeRecover
                    backupTime = time
                    if (base != null) {
                        isPatch = true
                        baseName = base.name
                    }
                }
                val entity = if (base != null) BackupPatchEntity(base, info) else BackupEntity(info)
                putBackupFiles(entity)
                // The name comes from the backup time in the pattern yyyyMMdd_HHmmss_SSS, down to
                // milliseconds.
                val name = "备份_" + SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(time)
                val file = File(dir, "$name.$BACKUP_EXTENSION")
                // 先写到临时文件，写完再改名，同步和清理只会看到完整的备份
                val tmpFile = File(dir, "${file.name}.tmp")
                try {
                    // NoNeedBackupException means nothing changed: the partial temp file is
                    // removed and null is returned, so onBackupEnd does not run.
                    entity.save(tmpFile.outputStream())
                } catch (e: NoNeedBackupException) {
                    tmpFile.delete()
                    return null
                }
                if (!tmpFile.renameTo(file)) throw IOException("无法保存备份文件：${file.name}")
                // Only whole packages become the base for later incremental backups.
                // lastBackupTime moves for both kinds, which restarts the interval checked by
                // autoBackupWholePackage.
                if (base == null) backupData.lastBackupFileName = file.name
                backupData.lastBackupTime = time
                backupData.save()
                return file
            } finally {
                isBackuping = false
            }
        }
    }

    /**
     * Incremental backup for scheduled use that turns any exception into a backup/failed event
     * instead of throwing.
     */
    val autoIncrementalBackupRunnable = Runnable {
        try {
            Router.dispatchEvent("event/backup/autoBackupStarted")
            backup(true)
        } catch (e: Exception) {
            e.printStackTrace()
            Router.dispatchEvent("event/backup/failed", data = e)
        }
    }

    /**
     * 距上次备份超过备份间隔时自动整包备份
     */
    fun autoBackupWholePackage() {
        if (isBackuping || isRecovering) return
        // With a backupInterval of one hour and the last backup 30 minutes ago, this returns
        // without backing up.
        if (System.currentTimeMillis() - backupData.lastBackupTime < backupData.backupInterval) return
        try {
            Router.dispatchEvent("event/backup/autoBackupStarted")
            backupWholePackage(true)
        } catch (e: Exception) {
            e.printStackTrace()
            Router.dispatchEvent("event/backup/failed", data = e)
        }
    }

    private var autoBackupTimer: Timer? = null

    /**
     * 每分钟检查一次是否需要自动备份
     */
    fun startAutoBackup() {
        // Cancelling any earlier timer first keeps repeated calls from leaving two timers running.
        stopAutoBackup()
        // A daemon timer, so it doesn't keep the process alive; the first check comes one minute
        // after start and then one every minute.
        autoBackupTimer = timer("autoBackup", true, 60 * 1000L, 60 * 1000L) {
            autoBackupTask()
        }
    }

    fun stopAutoBackup() {
        autoBackupTimer?.cancel()
        autoBackupTimer = null
    }

    fun checkFile(file: File): Boolean {
        return try {
            val mark = ByteArray(4)
            // A file shorter than four bytes, a different mark or any read error gives false; use
            // closes the stream.
            FileInputStream(file).use { it.read(mark) == 4 && mark.contentEquals(FILE_MARK) }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 打开备份文件并读到zip数据开头，返回备份信息
     */
    private fun openBackup(file: File): Pair<BackupInfo, DataInputStream> {
        val input = DataInputStream(FileInputStream(file).buffered())
        val mark = ByteArray(4)
        input.readFully(mark)
        // A wrong mark closes the stream before throwing.
        if (!mark.contentEquals(FILE_MARK)) {
            input.close()
            throw IllegalArgumentException("不是有效的备份文件")
        }
        // After the mark comes an int length and that many info bytes. Incremental backups then
        // hold an int count followed by count items, each a short length and that many bytes; they
        // are skipped here and read by BackupPatchEntity.loadDeleteSet. The returned stream sits
        // at the start of the zip data, and the caller must close it.
        val infoBytes = ByteArray(input.readInt())
        input.readFully(infoBytes)
        val info = BackupInfo.decodeFromByteArray(infoBytes)
        if (info.isPatch) {
            repeat(input.readInt()) {
                input.skipBytes(input.readShort().toInt())
            }
        }
        return info to input
    }

    fun getBackupInfo(file: File): BackupInfo? {
        return try {
            // Only the header is needed, so the stream is closed at once; any failure, a truncated
            // file included, yields null.
            openBackup(file).let { (info, input) ->
                input.close()
                info
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 列出备份文件中的全部文件路径
     */
    fun listFiles(file: File): List<String> {
        val list = arrayListOf<String>()
        // Lists regular entries only, since forEachEntry skips directory entries.
        forEachEntry(file) { path, _ -> list += path }
        return list
    }

    private fun forEachEntry(file: File, action: (path: String, input: InputStream) -> Unit) {
        val input = openBackup(file).second
        // 没有文件的备份只有信息部分
        val zipInput = ZipInputStream(input)
        // use closes the ZipInputStream and with it the file stream opened by openBackup.
        zipInput.use {
            var entry = it.nextEntry
            while (entry != null) {
                // action must consume the entry from this same stream before nextEntry moves on;
                // readBytes reads only the current entry.
                if (!entry.isDirectory) action(entry.name, it)
                entry = it.nextEntry
            }
        }
    }

    /**
     * 跳过恢复前已存在的文件
     */
    fun shouldSkipFile(file: VirtualFile, skipExisted: Boolean, fileTree: VirtualFileTree): Boolean {
        // fileTree is the snapshot taken before recovery started, so files written by this
        // recovery don't count as existing.
        return skipExisted && fileTree.getNode(file.path) != null
    }

    /**
     * 从备份文件恢复数据，增量备份先恢复它的底包
     */
    fun recover(file: File?, backupBeforeRecover: Boolean, skipExisted: Boolean): Boolean {
        file ?: return false
        val info = getBackupInfo(file) ?: return false
        // The base package is looked for next to the incremental file first, then in the backup
        // directory.
        val baseFile = if (info.isPatch) {
            File(file.parentFile, info.baseName).takeIf { it.exists() }
                ?: File(backupData.backupDir, info.baseName).takeIf { it.exists() }
                ?: throw IllegalArgumentException("找不到此增量备份依赖的底包：${info.baseName}")
        } else null
        // 恢复前的备份在恢复结束后才清理和上传，以免清理掉正在恢复的文件或它的底包
        val backupBeforeRecoverFile = if (backupBeforeRecover) doBackup(false, false, true) else null
        // The safety backup is taken before any file is overwritten; if it throws, nothing is
        // recovered.
        try {
            return doRecover(file, baseFile, skipExisted)
        } finally {
            // Runs whether doRecover succeeds or throws.
            backupBeforeRecoverFile?.let { onBackupEnd(it) }
        }
    }

    private fun doRecover(file: File, baseFile: File?, skipExisted: Boolean): Boolean {
        synchronized(lock) {
            isRecovering = true
            try {
                // The whole replay runs inside VfsProxy.disableFileTreeAndRefMapSave.
                VfsProxy.disableFileTreeAndRefMapSave {
                    val fileTree = VfsProxy.getCurrentFileTree().clone()
                    // Entries of both files are counted up front for progress; with no entries
                    // step is never called, so the zero total is never divided by.
                    val total = listFiles(file).size + (baseFile?.let { listFiles(it).size } ?: 0)
                    var done = 0
                    var progress = -1
                    // progressChange is sent only when the whole percentage changes: with total
                    // 300, events carry 0 after the first entry, 1 after the third, and so on up
                    // to 100.
                    fun step() {
                        done++
                        val p = done * 100 / total
                        if (p != progress) {
                            progress = p
                            Router.dispatchEvent("event/backup/progressChange", data = p)
                        }
                    }
                    if (baseFile != null) {
                        // Base entries that are in the incremental delete list or also in the
                        // incremental file are not written, so the incremental file wins: base [a,
                        // b, c] with delete {b} and incremental [c] writes a from the base and c
                        // from the incremental file.
                        val skipSet = BackupPatchEntity.loadDeleteSet(file).toHashSet()
                        skipSet.addAll(listFiles(file))
                        forEachEntry(baseFile) { path, input ->
                            val virtualFile = VirtualFile(path)
                            if (path !in skipSet && !shouldSkipFile(virtualFile, skipExisted, fileTree)) {
                                virtualFile.writeBytes(input.readBytes())
                            }
                            step()
                        }
                    }
                    forEachEntry(file) { path, input ->
                        val virtualFile = VirtualFile(path)
                        if (!shouldSkipFile(virtualFile, skipExisted, fileTree)) {
                            virtualFile.writeBytes(input.readBytes())
                        }
                        step()
                    }
                    // bookInfoMap is reloaded from the restored book list and directories,
                    // replacing what was in memory.
                    BookUtil.bookInfoMap.clear()
                    BookUtil.bookInfoMap.putAll(BookUtil.loadBookInfoMap())
                }
                return true
            } finally {
                isRecovering = false
            }
        }
    }

    fun isWebDavConfiged() = backupData.hasBoundDav

    /**
     * One shared client; credentials are applied through setSardineCredentials before each use.
     */
    val sardine: Sardine by lazy { OkHttpSardine() }

    fun setSardineCredentials() {
        sardine.setCredentials(backupData.webDavUsername, AESUtil.decrypt(AES_KEY, backupData.webDavPw))
    }

    /**
     * 检查WebDAV地址和账号是否可用
     */
    fun checkDav(address: String, username: String, pw: String): Boolean {
        return try {
            // Uses its own client with basic auth, so the shared client's credentials stay
            // untouched. Backslashes become slashes and exactly one trailing slash is kept, then
            // the folder is listed at depth 0.
            OkHttpSardine(
                OkHttpClient.Builder().authenticator(BasicAuthenticator(username, pw)).build()
            ).list(address.replace("\\", "/").trimEnd('/') + "/", 0)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 401 and 403 map to account and access messages, 429 and 503 to a rate-limit message; any
     * other IOException shows the connection message, and everything else a generic one.
     */
    fun handleDavException(e: Exception) {
        e.printStackTrace()
        val msg = when {
            e is SardineException && e.statusCode == 401 -> "WebDAV账号或密码错误"
            e is SardineException && e.statusCode == 403 -> "WebDAV服务器拒绝了访问"
            e is SardineException && (e.statusCode == 429 || e.statusCode == 503) -> "WebDAV访问过于频繁，请稍后再试"
            e is IOException -> "无法连接WebDAV服务器：${e.message}"
            else -> "WebDAV出错：${e.message}"
        }
        app.showToastMessage(msg)
    }

    /**
     * Backup folder under the configured address, always ending in a slash.
     */
    private val cloudDirUrl get() = "${backupData.webDavAddress}/$CLOUD_DIR_NAME/"

    /**
     * Resolves the resource href against the configured address, so an absolute-path href keeps
     * that address's scheme and host.
     */
    private fun resUrl(res: DavResource) = URI(backupData.webDavAddress).resolve(res.href).toString()

    fun deleteCloudRes(res: DavResource) {
        setSardineCredentials()
        sardine.delete(resUrl(res))
        // Drops the cache entry under the name parsed from the resource, when it parses.
        getCloudBackupInfo(res)?.let { info -> updateCloudCache { it -= info.name } }
    }

    /**
     * 云端备份文件，键为对应的本地文件名（即云端信息中的名称）；多个线程读写，只在锁内整体替换。
     * 主线程也会刷新它，所以用单独的锁，不等正在进行的备份或恢复
     */
    @Volatile
    var cloudBackupInfoCacheMap: Map<String, CloudBackupInfo> = emptyMap()
        private set
    private val cacheLock = Any()

    private fun updateCloudCache(block: (HashMap<String, CloudBackupInfo>) -> Unit) {
        synchronized(cacheLock) {
            // Copy-on-write: the new map is built from a copy and published in one assignment, so
            // readers of the Volatile field never see a half-updated map.
            cloudBackupInfoCacheMap = HashMap(cloudBackupInfoCacheMap).also(block)
        }
    }

    fun loadWebDavResourceList(): List<DavResource> {
        setSardineCredentials()
        // Creates the backup folder on first use.
        if (!sardine.exists(cloudDirUrl)) {
            sardine.createDirectory(cloudDirUrl)
        }
        return sardine.list(cloudDirUrl).filter { !it.isDirectory }
    }

    fun saveCloudResListCache(list: List<DavResource>) {
        // Resources whose names CloudBackupInfo can't parse are dropped; two resources with the
        // same parsed name keep the later one.
        val map = list.mapNotNull { getCloudBackupInfo(it) }.associateBy { it.name }
        synchronized(cacheLock) {
            cloudBackupInfoCacheMap = map
        }
    }

    fun getCloudBackupInfo(res: DavResource): CloudBackupInfo? {
        return try {
            CloudBackupInfo(res)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 云端文件名：本地文件名@备份时间@版本、标记、底包名以美元符分隔，扩展名bbk
     */
    private fun getCloudResName(file: File, info: BackupInfo): String {
        // File a.bbk with backupTime 1000, automatic, not taken before recovery, incremental with
        // base b.bbk gives a.bbk@1000@<CURRENT_VERSION>$101$b.bbk.bbk; a whole package has no
        // $base part and its last flag is 0.
        fun flag(b: Boolean) = if (b) "1" else "0"
        val flags = flag(info.isAutoBackup) + flag(info.isBackupBeforeRecover) + flag(info.isPatch)
        val base = if (info.isPatch) "\$${info.baseName}" else ""
        return "${file.name}@${info.backupTime}@${BackupInfo.CURRENT_VERSION}\$$flags$base.$BACKUP_EXTENSION"
    }

    /**
     * 下载云端备份文件到备份目录
     */
    fun downloadCloudRes(res: DavResource, callback: (Int, Int) -> Unit): File? {
        // Returns null when the resource name doesn't parse; the local file takes the parsed name,
        // which is the local name it was uploaded under.
        val info = getCloudBackupInfo(res) ?: return null
        setSardineCredentials()
        val file = File(backupData.backupDir, info.name).apply { parentFile?.mkdirs() }
        val tmpFile = File(file.path + ".tmp")
        // total is the resource's content length and goes unchanged to every callback, which also
        // gets the running byte count after each chunk of up to 8 KiB.
        val total = res.contentLength.toInt()
        var downloaded = 0
        sardine.get(resUrl(res)).use { input ->
            tmpFile.outputStream().use { output ->
                val buffer = ByteArray(8 * 1024)
                var len = input.read(buffer)
                while (len >= 0) {
                    output.write(buffer, 0, len)
                    downloaded += len
                    callback(downloaded, total)
                    len = input.read(buffer)
                }
            }
        }
        // Only a finished download replaces the target file; a failed read leaves the target
        // untouched.
        if (!tmpFile.renameTo(file)) throw IOException("无法保存备份文件：${file.name}")
        return file
    }

    /**
     * 把云端没有的本地备份上传到WebDAV
     */
    suspend fun syncBackupFile() = withContext(Dispatchers.IO) {
        // Runs the sync on Dispatchers.IO; exceptions reach the caller.
        doSyncBackupFile()
    }

    /**
     * Runs the same sync on the calling thread, with exceptions only printed.
     */
    fun trySyncBackupFile() {
        try {
            doSyncBackupFile()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun doSyncBackupFile() {
        if (!isWebDavConfiged()) return
        // The cloud list is refreshed first so the cache can tell which local files are already
        // uploaded.
        val cloudList = loadWebDavResourceList()
        saveCloudResListCache(cloudList)
        // The local listing is taken under lock, so it can't overlap doBackup or doRecover; the
        // uploads run after the lock is released.
        val files = synchronized(lock) {
            File(backupData.backupDir).listFiles { f -> f.extension == BACKUP_EXTENSION }
                ?.filter { !cloudBackupInfoCacheMap.containsKey(it.name) } ?: emptyList()
        }
        files.forEach { file ->
            val info = getBackupInfo(file) ?: return@forEach
            val url = cloudDirUrl + getCloudResName(file, info)
            sardine.put(url, file, "application/octet-stream")
            // After each upload the resource is read back at depth 0, so the cache entry and the
            // event use the server's view of it.
            sardine.list(url, 0).firstOrNull()?.let { res ->
                getCloudBackupInfo(res)?.let { cloud -> updateCloudCache { it[cloud.name] = cloud } }
                Router.dispatchEvent("event/backup/localFileUploadComplete", -1, file, res)
            }
        }
        // Recorded only when every upload succeeded, since an exception leaves the method earlier.
        backupData.lastSyncTime = System.currentTimeMillis()
        backupData.save()
    }
}
