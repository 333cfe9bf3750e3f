/*
 * Keeps local virtual-file-system snapshots in step with a server. sync commits local changes,
 * uploads files and sends the new version. If the server reports a conflict, merge compares the
 * local, online and last-synced file trees, downloads newer online files and routes each
 * conflicting path to a registered handler. It then commits again and saves the version list, and
 * sync runs once more. Conflict state lives on this singleton: handleConflict blocks on a latch
 * until onConflictHandled has been called once per conflicting key, and each call starts the
 * handler for a remaining key. cleanVersions prunes the saved snapshot list by day.
 */
package com.velreno.write.common.utils.sync

import android.util.LongSparseArray
import com.velreno.router.Router
import com.velreno.vfs.VfsProxy
import com.velreno.vfs.VirtualFile
import com.velreno.vfs.exception.NothingNeedCommitException
import com.velreno.vfs.model.Snapshot
import com.velreno.vfs.model.SnapshotInfo
import com.velreno.vfs.model.VirtualFileTree
import com.velreno.write.common.entity.sync.VersionCommitRequest
import com.velreno.write.common.entity.sync.VersionCommitResult
import com.velreno.write.common.exception.SyncException
import com.velreno.write.common.network.retrofit.syncService
import com.velreno.write.common.utils.extensions.logDebug
import com.velreno.write.common.utils.extensions.logError
import com.velreno.write.common.utils.extensions.logWarn
import com.velreno.write.utils.ConflictHandlerNew
import java.io.File
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * 文件同步器
 * 分为上传和下载两个过程
 */
object FileSynchronizerNew {

    /**
     * Keys of the current conflict round that still await onConflictHandled; handleConflict
     * refills it at the start of each round.
     */
    private var remainConflictKeys = hashSetOf<String>() // 各个版本需要处理的冲突文件
    private var onlineFileTree: VirtualFileTree? = null
    /**
     * Non-null only while handleConflict waits, with a count equal to the number of conflict keys
     * in the round.
     */
    private var conflictHandleCountDownLatch: CountDownLatch? = null  // 文件冲突等待处理
    /**
     * These three sets collect the results of one conflict round, are returned by handleConflict
     * and are cleared when the next round starts.
     */
    private val conflictUploadKeySet = hashSetOf<String>()
    private val conflictDownloadKeySet = hashSetOf<String>()
    private val conflictDeleteKeySet = hashSetOf<String>()
    /**
     * Keyed by exact path or by regex text, both kept as plain strings, so a later registration
     * with the same string replaces the earlier handler.
     */
    private val conflictHandlerAdapter = hashMapOf<String, (String, VirtualFileTree) -> Unit>()  // 冲突处理器

    val disabled = true
    val clientName = "Android"
    private var conflictHandleCallback: ((Set<String>, Set<String>, Set<String>) -> Unit)? = null

    fun logD(msg: String) = logDebug(msg)

    fun logE(msg: String) = logError(msg)

    fun logW(msg: String) = logWarn(msg)

    fun addConflictHandler(keyPattern: String, handler: (String, VirtualFileTree) -> Unit) {
        conflictHandlerAdapter[keyPattern] = handler
    }

    /**
     * Only the pattern text is stored; callConflictHandler compiles it again from that text on
     * each lookup.
     */
    fun addConflictHandler(keyPattern: Regex, handler: (String, VirtualFileTree) -> Unit) {
        conflictHandlerAdapter[keyPattern.pattern] = handler
    }

    /**
     * Tries an exact key match first, then each stored key as a regex in HashMap iteration order,
     * so the first match wins; with no match it only logs an error.
     */
    private fun callConflictHandler(key: String) {
        logD("寻找冲突处理器：${key}")
        if (conflictHandlerAdapter.containsKey(key)) {
            logD("找到了冲突处理器")
            // onlineFileTree is set by handleConflict before any handler is called.
            conflictHandlerAdapter[key]?.invoke(key, onlineFileTree!!)
            return
        }
        for (handler in conflictHandlerAdapter) {
            val pattern = Regex(handler.key)
            // A full match is needed, so the pattern "doc/.*" matches "doc/a.txt" but not
            // "x/doc/a.txt".
            if (pattern.matches(key)) {
                logD("找到了冲突处理器")
                handler.value.invoke(key, onlineFileTree!!)
                return
            }
        }
        logE("没找到冲突处理器：${key}")
    }

    /**
     * 清理文件版本
     * @param remainDay 保留最近几天的版本
     * 清理的规则：将所有版本以天分组
     * 1. 保留当天的所有版本
     * 2. 最近remainDay天内的其他日期，每天只保留排在首位的版本（已上传的版本优先）
     * 3. 更早的版本不再保留
     */
    fun cleanVersions(remainDay: Int = 5) {
        logD("开始清理版本")
        val snapshotInfoList = VfsProxy.getSnapshotList()
        // Day index is createTime divided by 86400000, counting whole UTC days since the epoch;
        // for example, createTime 172800500 falls on day 2.
        val oneDayMs = 86400000L
        val today = System.currentTimeMillis() / oneDayMs
        val groupedSnapshots = LongSparseArray<ArrayList<SnapshotInfo>>()
        val remainSnapshotCandidateSet = HashSet<Long>()
        for (snapshotInfo in snapshotInfoList) {
            val index = (snapshotInfo.createTime / oneDayMs)
            if ((today - index) > remainDay) {
                remainSnapshotCandidateSet.add(index)
            }
            // The list is keyed by day; index 0 is the version kept for past days.
            val list = groupedSnapshots[index] ?: arrayListOf()
            val master = list.getOrNull(0)
            if (master == null) {
                list.add(snapshotInfo)
            } else {
                val snapshotTime = snapshotInfo.createTime
                // An uploaded snapshot (syncStatus 1) moves to the front over a head that is not
                // uploaded, so synced versions are kept first.
                if (snapshotInfo.syncStatus == 1 && master.syncStatus != 1) {
                    list.add(0, snapshotInfo)
                } else if (snapshotTime >= master.syncStatus || snapshotInfo.syncStatus != master.syncStatus) {
                    list.add(snapshotInfo)
                } else {
                    list.add(0, snapshotInfo)
                }
            }
            // The put is needed because a new list from the ?: default is not otherwise stored in
            // the array.
            groupedSnapshots.put(index, list)
        }
        val remainSnapshotIds = hashSetOf<String>()
        val remainSnapshotList = arrayListOf<SnapshotInfo>()
        // Today's group is kept whole, and other days keep their head while today - index <
        // remainDay; with remainDay 5, day today-4 is kept and day today-5 is dropped.
        for (i in 0 until groupedSnapshots.size()) {
            val index = groupedSnapshots.keyAt(i)
            val snapshots = groupedSnapshots.valueAt(i)
            if (index == today) {
                remainSnapshotList.addAll(snapshots)
                remainSnapshotIds.addAll(snapshots.map { it.id })
            } else {
                if (today - index < remainDay) {
                    remainSnapshotList.add(snapshots[0])
                    remainSnapshotIds.add(snapshots[0].id)
                }
            }
        }
        // Saved in ascending createTime, so the last element is the newest, which sync and merge
        // read through last().
        VfsProxy.saveSnapshotList(remainSnapshotList.sortedBy { it.createTime })
        val forgottenSnapshotFiles = arrayListOf<File>()
        logD("需要清理的快照有${forgottenSnapshotFiles.size}个")
        val threadPool = ThreadPoolExecutor(
                8,
                8,
                1,
                TimeUnit.SECONDS,
                LinkedBlockingDeque<Runnable>()
        )
        val countDownLatch = CountDownLatch(forgottenSnapshotFiles.size)
        for (file in forgottenSnapshotFiles) {
            threadPool.execute {
                file.delete()
                countDownLatch.countDown()
                if (countDownLatch.count == 0L) {
                    threadPool.shutdown()
                }
            }
        }
        countDownLatch.await()
        // Persists the reference map and delete set after the version list changes.
        VfsProxy.saveReferenceMap()
        VfsProxy.saveDeleteSet()
    }

    /**
     * 下载文件
     * @param url 文件下载链接
     * @param file 文件目标地址
     */
    suspend fun download(url: String, file: File) {
        val conn = URL(url).openConnection() as HttpURLConnection
        // Creates missing parent directories; both streams are closed by use, even when the copy
        // throws.
        file.parentFile.mkdirs()
        conn.inputStream.use { inputStream: InputStream ->
            file.outputStream().use { inputStream.copyTo(it) }
        }
    }

    fun doPull() {
        logD("开始下载缺失的文件")
    }

    /**
     * Sorts ascending and scans from the end, so it returns the newest snapshot with syncStatus 1,
     * or null when there is none or the list is empty.
     */
    fun getLastSyncSnapshotInfo(snapshotList: List<SnapshotInfo>): SnapshotInfo? {
        val sortedList = snapshotList.sortedBy { it.createTime }
        for (i in sortedList.lastIndex downTo 0) {
            val snapshot = sortedList[i]
            if (snapshot.syncStatus == 1) {
                return snapshot
            }
        }
        return null
    }

    /**
     * Walks the tree recursively from the root "" and maps each file path, skipping directories,
     * to its content key; a file node without a key throws.
     */
    fun buildFileMap(fileTree: VirtualFileTree): HashMap<String, String> {
        val map = hashMapOf<String, String>()
        val nodes = fileTree.listNode("", true)
        for (node in nodes) {
            if (!node.node.isDir) {
                map[node.path] = node.node.key!!
            }
        }
        return map
    }

    /**
     * 文件合并
     */
    suspend fun merge(snapshot: Snapshot, snapshotList: List<SnapshotInfo>, newestVersion: SnapshotInfo) {
        val onlineSnapshotId = newestVersion.id
        VfsProxy.isSnapshotExisted(onlineSnapshotId)
        val onlineSnapshot = VfsProxy.loadSnapshotById(onlineSnapshotId)
        val onlineFileMap = buildFileMap(onlineSnapshot.fileTree)
        val newFileMap = buildFileMap(snapshot.fileTree)

        // The last synced tree is the common base for a three-way comparison; with no synced
        // version it is empty.
        val lastSyncSnapshotInfo = getLastSyncSnapshotInfo(snapshotList)
        val lastSnapshot = if (lastSyncSnapshotInfo != null) VfsProxy.loadSnapshotById(lastSyncSnapshotInfo.id) else null
        val lastFileMap = if (lastSnapshot == null) hashMapOf<String, String>() else buildFileMap(lastSnapshot.fileTree)

        logD("开始对比文件树")
        // 上传和下载的文件列表
        val uploadKeySet = hashSetOf<String>()
        val downloadKeySet = hashSetOf<String>()
        // 对比服务器的最新快照的每个文件
        val conflictKeySet = hashSetOf<String>()
        // With local key B, online A and last A the path is uploaded; with local A, online B and
        // last A it is downloaded; if all three differ it is a conflict; equal local and online
        // keys need nothing.
        for ((newFilePath, newKey) in newFileMap) {
            val onlineKey = onlineFileMap[newFilePath]
            val lastKey = lastFileMap[newFilePath]
            if (onlineKey == null) { // 云端最新版本的快照没有该文件，直接上传
                logD("找到了云端最新版本不存在的文件：${newFilePath}，即新建的文件")
                uploadKeySet.add(newFilePath)
            } else if (onlineKey != newKey) { // 云端文件存在，分析哪个是本地新增的文件，本地新增的文件就是当前新版本相比于上一个版本更新的文件
                if (lastKey == onlineKey) { // newKey更新，上传
                    logD("本地文件较新，需更新服务端-$newFilePath")
                    uploadKeySet.add(newFilePath) // 需要push的文件列表
                } else if (lastKey == newKey) { // onlineKey更新，更新本地
                    logD("云端文件较新，需更新本地文件-$newFilePath")
                    downloadKeySet.add(newFilePath) // 需要拉取的文件
                } else {
                    logE("同步出现冲突：$newFilePath")
                    conflictKeySet.add(newFilePath)
                }
            }
            // Removing matched paths leaves onlineFileMap holding only paths that are absent
            // locally.
            onlineFileMap.remove(newFilePath)
        }
        for ((onlinePath, onlineKey) in onlineFileMap) {
            // An online-only path whose key equals the last synced one existed unchanged at the
            // last sync and is now gone locally, so it is not downloaded again.
            if (lastFileMap[onlinePath] != onlineKey) {
                downloadKeySet.add(onlinePath)
            }
        }

        logD("文件树对比完毕，需要上传的文件有：${uploadKeySet.size}个，需要下载的文件有：${downloadKeySet.size}" + "个，冲突的文件有：${conflictKeySet.size}个")

        // 处理冲突
        val (conflictUploadKeySet, conflictDownloadKeySet, _) = handleConflict(onlineSnapshot.fileTree, conflictKeySet)
        uploadKeySet.addAll(conflictUploadKeySet)
        downloadKeySet.addAll(conflictDownloadKeySet)
        // Newer online files are fetched before the commit below, so it keeps them. The upload set
        // needs no step here: the commit holds the local changes and the next round uploads them.
        for (path in downloadKeySet) {
            val bytes = ConflictHandlerNew.downloadOnlineResource(path, onlineSnapshot.fileTree)
                    ?: throw SyncException("云端文件下载失败：$path")
            VirtualFile(path).writeBytes(bytes)
        }

        // 创建同步快照，没有可提交的内容时不加入新的版本
        var committed = false
        // The commit now includes the downloaded files; NothingNeedCommitException means the
        // writes changed no content.
        val autoCommitSnapshot = try {
            val committedSnapshot = VfsProxy.commit(clientName)
            committed = true
            SnapshotInfo(
                    committedSnapshot.id,
                    clientName,
                    newestVersion.id,
                    snapshot.id,
                    committedSnapshot.createTime
            )
        } catch (e: NothingNeedCommitException) {
            // Reuses the newest local entry and points its masterParent at the online version; an
            // empty snapshotList throws here.
            snapshotList.last().also { it.masterParent = newestVersion.id }
        }

        // 创建一个存储版本列表
        val newSnapshotInfoList = ArrayList<SnapshotInfo>()
        newSnapshotInfoList.addAll(snapshotList)
        if (committed) {
            newSnapshotInfoList.add(autoCommitSnapshot)
        }
        // Inserting at lastIndex puts the online version, now marked synced, just before the final
        // entry: [a,b] plus commit c becomes [a,b,online,c], and without a commit [a,b] becomes
        // [a,online,b].
        newSnapshotInfoList.add(newSnapshotInfoList.lastIndex, newestVersion.also { it.syncStatus = 1 })
        VfsProxy.saveSnapshotList(newSnapshotInfoList)
    }

    suspend fun handleConflict(onlineFileTree: VirtualFileTree, conflictKeys: HashSet<String>): Triple<Set<String>, Set<String>, Set<String>> {
        // Only one conflict round may run at a time; a second caller fails rather than waiting.
        if (conflictHandleCountDownLatch != null) {
            throw SyncException("当前有冲突未处理完，请等待当前冲突处理完成")
        }
        conflictUploadKeySet.clear()
        conflictDownloadKeySet.clear()
        conflictDeleteKeySet.clear()
        remainConflictKeys.clear()
        remainConflictKeys.addAll(conflictKeys)
        if (conflictKeys.isEmpty()) {
            // An empty round returns at once without creating a latch, so the shared tree is left
            // as it was.
            return Triple(setOf(), setOf(), setOf())
        }
        this.onlineFileTree = onlineFileTree
        conflictHandleCountDownLatch = CountDownLatch(conflictKeys.size)
        // Only the first key is started here; onConflictHandled starts each later one. HashSet
        // order decides which key comes first.
        callConflictHandler(conflictKeys.first())
        // 等待冲突处理完成
        conflictHandleCountDownLatch?.await()
        logD("冲突处理完成")
        // Clearing the latch lets the next round begin; the returned sets are the shared ones and
        // are cleared by that round.
        conflictHandleCountDownLatch = null
        return Triple(conflictUploadKeySet, conflictDownloadKeySet, conflictDeleteKeySet)
    }

    fun onConflictHandled(key: String, uploadKeySet: Set<String>, downloadKeySet: Set<String>, deleteKeySet: Set<String>) {
        // A key that is unknown or already reported only logs a warning and does not count down
        // the latch.
        if (remainConflictKeys.contains(key)) {
            logD("冲突处理完成：$key")
            remainConflictKeys.remove(key)
            conflictDeleteKeySet += deleteKeySet
            conflictDownloadKeySet += downloadKeySet
            conflictUploadKeySet += uploadKeySet
            conflictHandleCountDownLatch?.countDown()
        } else {
            logW("Key:${key}不在待处理的冲突key中")
        }
        // Starts the handler for a remaining key after every call, including calls with an unknown
        // key.
        if (remainConflictKeys.isNotEmpty()){
            logD("解决下一个冲突")
            callConflictHandler(remainConflictKeys.first())
        }
    }

    suspend fun sync() {
        if (disabled) {
            return
        }
        logD("开始同步")
        val version = VfsProxy.getSnapshotList()
        var snapshot: Snapshot?
        // 创建快照，如果无法创建，说明无文件可提交或当前文件即为最新版，直接同步即可
        try {
            snapshot = VfsProxy.commit(clientName)
        } catch (e: NothingNeedCommitException) {
            logD("没有需要提交的内容，可能是已经提交过新版本或本地没有任何文件")
            // 检查本地是否存在文件
            snapshot = if (VirtualFile("").listFiles().isEmpty() || version.isEmpty()) {
                logD("本地没有任何文件")
                null
            } else {
                logD("已经提交过新版本了，返回最新提交的版本")
                if (version.last().syncStatus != 1) VfsProxy.loadSnapshotById(version.last().id) else null
            }
        }
        // 同步完成后，可以开始拉取未下载的文件
        if (snapshot == null) {
            logD("同步完成，可以开始下载未下载的文件了")
            doPull()
            Router.dispatchEvent("event/sync/onComplete")
            return
        }
        // 如果当前版本是未上传/上传中，无需跳过
        if (snapshot.syncStatus == 1) {
            throw NothingNeedCommitException("不需要同步")
        }
        logD("有需要提交的版本")
        // 获取快照列表
        val snapshotInfoList = VfsProxy.getSnapshotList()
        // 查找最后一个已同步的快照
        val latestSyncedSnapshot = getLastSyncSnapshotInfo(snapshotInfoList)
        logD("准备上传文件")
        // 执行文件上传
        FileUploader.checkAndUpload()
        logD("文件上传完成")
        // 发送快照信息
        val data = VersionCommitRequest()
        // The parent is the newest synced version id, or null if nothing has been synced.
        val currentVersion = SnapshotInfo(
                snapshot.id,
                clientName,
                latestSyncedSnapshot?.id,
                null,
                snapshot.createTime
        )
        data.versions = listOf(currentVersion)
        // Pending deletions are sent as a copy; they are cleared locally only after the server
        // accepts.
        val deleteKeySet = VfsProxy.deleteKeySet.toHashSet()
        data.deleteKeySet = deleteKeySet
        logD("需要删除的文件有:${deleteKeySet.size}个")
        // 向服务器发送快照，服务器会返回是否有冲突
        val response = syncService.commit(data)
        logD("提交成功")
        val result: VersionCommitResult = response.data!!
        // Any code other than 1 means accepted: the last entry is marked synced and the list is
        // saved.
        if (result.code != 1) {
            logD("没有需要解决的冲突")
            VfsProxy.clearDeleteKeySet()
            logD("冲突解决完成")
            snapshotInfoList.last().syncStatus = 1
            VfsProxy.saveSnapshotList(snapshotInfoList)
            logD("同步完成，可以开始下载未下载的文件了")
            doPull()
            Router.dispatchEvent("event/sync/onComplete")
        } else {
            logD("有冲突，需要解决")
            // Code 1 carries the server's latest version; merge folds it in and sync repeats until
            // the server accepts or a step throws.
            val onlineSnapshotInfo = result.lastVersion!!
            merge(snapshot, snapshotInfoList, onlineSnapshotInfo)
            sync()
        }
    }

}
