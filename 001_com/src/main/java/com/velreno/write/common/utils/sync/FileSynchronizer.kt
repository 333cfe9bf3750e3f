/*
 * Keeps a local writing workspace in step with a cloud copy. Each sync lists the known book,
 * chapter, material and cover files as resource keys (paths relative to localPath). Each key maps
 * to its upper-cased content MD5 and modification time, and the sorted keys and MD5s are hashed
 * into a sign that is compared with the server's sign. Route events record created and deleted
 * paths in add and delete key sets, which are saved as JSON. sync() compares the local tree, the
 * cloud tree and the last synced tree, sends each conflicting key to a registered handler one at a
 * time, then uploads a staged pack, deletes and downloads files and saves a new sync record.
 */
package com.velreno.write.common.utils.sync

import app.format.getHashKey
import com.google.gson.reflect.TypeToken
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.vfs.VirtualFile
import com.velreno.vfs.utils.VirtualFileUtils
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.data.nooy
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.entity.novel.plus.Node
import com.velreno.write.common.entity.novel.plus.SyncPack
import com.velreno.write.common.entity.sync.OssUrlMapBuildRequest
import com.velreno.write.common.network.retrofit.syncService
import com.velreno.write.common.utils.FileUtil
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.utils.extensions.logDebug
import com.velreno.write.common.utils.extensions.logError
import com.velreno.write.common.utils.extensions.logWarn
import com.velreno.write.common.utils.gson.gson
import com.velreno.write.material.BaseMaterial
import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.URL
import java.util.zip.GZIPInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

object FileSynchronizer {
    /**
     * Sign of the most recently saved sync record; it is updated by saveLastSyncRecord and by
     * notifyFileContentChanged.
     */
    var lastSign = ""
    /**
     * Starts as true, and sync() returns at once while it is true, so it must be set to false
     * before any sync happens.
     */
    var disabled = true
    /**
     * Guards only the body of sync(); the upload job launched after conflict handling runs after
     * the lock is released, so isSynchronizing is what keeps a second sync out until that job
     * ends.
     */
    private val syncMutex = Mutex()

    /**
     * Accessors are synchronized because the flag is read and written both from the caller of
     * sync() and from the GlobalScope upload job.
     */
    @get:Synchronized
    @set:Synchronized
    var isSynchronizing = false

    // 同步根路径
    var localPath: String = BookUtil.workDir
    /**
     * Read from clientName.txt; when reading fails, a name of "Android" plus the current millis is
     * made up instead.
     */
    var clientName = readClientName()
    /**
     * Number of attempts downloadResources makes for each signed URL before it gives up on that
     * key.
     */
    var downloadRetryCount = 3

    // 需要忽略同步的文件集
    var ignoreFileSet = hashSetOf<File>()

    // 待处理的冲突key
    private var remainConflictKeys = hashSetOf<String>()
    /**
     * These three sets collect the results of each conflict handler until no key in
     * remainConflictKeys is left, then go to conflictHandleCallback together.
     */
    private val conflictUploadKeySet = hashSetOf<String>()
    private val conflictDownloadKeySet = hashSetOf<String>()
    private val conflictDeleteKeySet = hashSetOf<String>()

    /**
     * Set by handleConflict and cleared right after it is invoked, so each conflict round reports
     * to the sync at most once.
     */
    internal var conflictHandleCallback: ((
        uploadKeySet: Set<String>,
        downloadKeySet: Set<String>,
        deleteKeySet: Set<String>
    ) -> Unit)? = null

    // key的匹配规则 -> 冲突处理器
    private val conflictHandlerAdapter = hashMapOf<String, (key: String) -> Unit>()

    /**
     * With after = 0, every existing file found by buildLocalFileMap is included; a larger value
     * keeps only files modified after that time.
     */
    fun getLocalSign(after: Long = 0): String {
        val fileTreeMap = buildLocalFileMap(after)
        return getLocalSign(fileTreeMap)
    }

    /**
     * The sign depends only on keys and MD5s, not timestamps, and sorting makes it independent of
     * HashMap order; e.g. {"b" to ("X",1), "a" to ("Y",2)} hashes the string "aYbX".
     */
    fun getLocalSign(fileTreeMap: Map<String, Pair<String, Long>>): String {
        val keys = fileTreeMap.keys.sorted()
        val sb = StringBuilder()
        keys.forEach {
            val value = fileTreeMap[it]
            sb.append(it).append(value?.first)
        }
        return getHashKey(sb.toString())
    }


    /**
     * True when the key or any parent path of it is pending deletion; for "b1/c/1.txt" it checks
     * the full key, then "b1" and "b1/c". A key without "/" skips the loop and is checked only
     * whole.
     */
    fun isKeyInDeleteSet(key: String): Boolean {
        if (deleteKeySet.contains(key)) {
            return true
        }
        val splits = key.split("/")
        val sb = StringBuilder().append(splits[0])
        for (x in 1..splits.lastIndex) {
            if (deleteKeySet.contains(sb.toString())) {
                return true
            } else {
                sb.append("/").append(splits[x])
            }
        }
        return false
    }


    /**
     * Example: localPath "/data/work" and path "/data/work/books/a.json" both normalize without
     * the leading slash, and removing "data/work" leaves "/books/a.json", which becomes
     * "books/a.json".
     */
    fun getResourceKey(path: String): String {
        // Virtual file paths carry no leading slash, so both paths are compared in that form
        val absolutePath = VirtualFileUtils.normalizePath(path)
        var key: String = absolutePath.replace(VirtualFileUtils.normalizePath(localPath), "")
        // 删除开头的/
        if (key.startsWith("/")) {
            key = key.substring(1)
        }
        return key
    }

    /**
     * Joins localPath and the key the same way toLocalFile does; the sync uses both for the same
     * purpose.
     */
    fun getFileByResourceKey(key: String): File {
        return File(localPath, key)
    }

    /**
     * Canonical paths resolve ".." segments and links, so a key like "../x" is outside the root;
     * an IOException also counts as outside, and downloadResources skips such keys.
     */
    private fun isWithinLocalPath(file: File): Boolean {
        return try {
            val base = getFileByResourceKey(".").canonicalFile.toPath()
            file.canonicalFile.toPath().startsWith(base)
        } catch (e: IOException) {
            false
        }
    }

    fun toLocalFile(key: String): File {
        return File("$localPath/$key")
    }

    fun VirtualFile.getFileTreeMapKey(): String {
        val absolutePath = this.absolutePath
        return getResourceKey(absolutePath)
    }

    /**
     * Only the MD5 part is compared during a sync; the time is stored but plays no part in sign or
     * diff.
     */
    fun VirtualFile.getFileTreeMapValue(): Pair<String, Long> {
        return contentMd5.toUpperCase() to lastModified()
    }

    /**
     * Missing files, directories and files last modified at or before `after` are left out of the
     * map.
     */
    fun VirtualFile.putToMap(map: HashMap<String, Pair<String, Long>>, after: Long) {
        if (exists() && isFile() && lastModified() > after) {
            map[getFileTreeMapKey()] = getFileTreeMapValue()
        }
    }

    /**
     * Walks the known layout (book list, each book's info file, group and chapter outlines,
     * chapter contents, materials, cover, root materials), so only files reachable from these are
     * synced.
     */
    fun buildLocalFileMap(after: Long): HashMap<String, Pair<String, Long>> {
        val fileTreeMap = hashMapOf<String, Pair<String, Long>>()
        val startTime = System.currentTimeMillis()
        val bookDir = VirtualFile(BookUtil.bookDir)
        // 最外层书籍配置文件
        BookUtil.bookListFile.putToMap(fileTreeMap, after)
        // 书籍目录
        for (dir in bookDir.listFiles()) {
            // 获取每本书的信息文件
            val bookInfoFile = dir.getChildFile(BookUtil.bookFileName)
            // A folder without a book info file is not a book and none of its files are listed.
            if (!bookInfoFile.exists()) {
                continue
            }
            val book = BookUtil.loadBook(bookInfoFile.absolutePath)
            bookInfoFile.putToMap(fileTreeMap, after)
            // 遍历每个分组，章节存放在子节点中
            book.children.forEach { group ->
                BookUtil.getOutlineFile(book, group).putToMap(fileTreeMap, after)
                // 遍历分组下章节
                group.children.forEach { chapter ->
                    BookUtil.getOutlineFile(book, chapter).putToMap(fileTreeMap, after)
                    BookUtil.getContentFile(book, chapter).putToMap(fileTreeMap, after)
                }
            }
            // 遍历书籍下设定
            BookUtil.getMaterialDir(book)
                .listFiles(true) { !it.name.startsWith(".") }
                .forEach {
                    it.putToMap(fileTreeMap, after)
                }
            // 获取本地封面
            BookUtil.getBookLocalCoverFile(book).putToMap(fileTreeMap, after)
        }
        // 遍历根目录下设定
        VirtualFile(DataPaths.MATERIAL_DIR).listFiles(true) { it.isFile() && it.name.endsWith(".json") }
            .forEach {
                it.putToMap(fileTreeMap, after)
            }

        // Logs how many milliseconds the scan took.
        logD("构建本地文件表耗时：" + (System.currentTimeMillis() - startTime))
        return fileTreeMap
    }

    /**
     * 待删除key集
     *  * 记录被删除的文件，同步时交给服务端删除
     */
    var deleteKeySet = readDeleteKeySet()

    /**
     * 新增key集
     *  * 记录被创建的文件
     */
    var addKeySet = readAddKeySet()

    /**
     * A missing file or unreadable JSON gives an empty set instead of an error.
     */
    fun readDeleteKeySet(): HashSet<String> {
        return try {
            gson.fromJson<HashSet<String>>(
                File(
                    DataPaths.FILES_DIR,
                    "syncDeleteKeySet.json"
                ).readText(),
                object : TypeToken<HashSet<String>>() {}.type
            )
        } catch (e: Exception) {
            hashSetOf()
        }
    }


    fun readAddKeySet(): HashSet<String> {
        return try {
            gson.fromJson<HashSet<String>>(
                File(
                    DataPaths.FILES_DIR,
                    "syncAddKeySet.json"
                ).readText(),
                object : TypeToken<HashSet<String>>() {}.type
            )
        } catch (e: Exception) {
            hashSetOf()
        }
    }

    /**
     * Same parent-path check as isKeyInDeleteSet, but against keys of created files.
     */
    fun isKeyInAddSet(key: String): Boolean {
        if (addKeySet.contains(key)) {
            return true
        }
        val splits = key.split("/")
        val sb = StringBuilder().append(splits[0])
        for (x in 1..splits.lastIndex) {
            if (addKeySet.contains(sb.toString())) {
                return true
            } else {
                sb.append("/").append(splits[x])
            }
        }
        return false
    }


    @OnRouteEvent(eventName = "event/editor/onExit")
    fun onExitEditor() {
        logD("退出编辑器，开始同步")
        // Runs the sync in a coroutine so leaving the editor is not held up by network calls.
        asyncUi {
            sync()
        }
    }

    @OnRouteEvent(eventName = "event/novelCreated")
    fun onBookCreated(book: Book) {
        logD("监听到新建书籍")
        // The whole book folder is stored as one key, which covers every file under it.
        putAddKey(getResourceKey(BookUtil.getBookDirPath(book)))
        notifyAddSetChanged()
    }

    @OnRouteEvent(eventName = "event/book/onDeleted")
    fun onBookDeleted(book: Book) {
        logD("监听到删除书籍")
        // A deleted book is recorded by its folder key, so isKeyInDeleteSet also matches every
        // file inside it.
        putDeleteKey(getResourceKey(BookUtil.getBookDirPath(book)))
        notifyDeleteSetChanged()
    }

    @OnRouteEvent(eventName = "event/chapter/onDeleted")
    fun onChapterDeleted(book: Book, chapter: Node) {
        logD("监听到删除章节")
        // Only the chapter's content file is recorded for deletion here.
        putDeleteKey(getResourceKey(BookUtil.getContentFile(book, chapter).absolutePath))
        notifyDeleteSetChanged()
    }

    @OnRouteEvent(eventName = "event/material/onDeleted")
    fun onMaterialDeleted(material: BaseMaterial<*, *>) {
        logD("监听到删除设定")
        putDeleteKey(getResourceKey(material.path))
        notifyDeleteSetChanged()
    }


    @OnRouteEvent(eventName = "event/sync/onFileContentChanged")
    fun notifyFileContentChanged() {
        // The one-second delay lets several quick edits settle first. The last sync record is then
        // saved again with its own file tree and the current time unless a sync is running.
        asyncUi {
            kotlinx.coroutines.delay(1000)
            if (isSynchronizing) {
                logD("正在同步中，不刷新文件修改时间")
                return@asyncUi
            }
            withContext(Dispatchers.IO) {
                // The record's own map is reused, not a new disk scan, so the sign stays that of
                // the last synced tree and only the saved time changes.
                val fileTreeMap = HashMap(readLastSyncRecord().fileTreeMap)
                lastSign = getLocalSign(fileTreeMap)
                saveLastSyncRecord(lastSign, System.currentTimeMillis(), fileTreeMap)
            }
        }
    }

    @OnRouteEvent(eventName = "event/sync/onFileDeleted")
    fun onFileDeleted(file: File) {
        // The absolute path is turned into a resource key before it is recorded, so it matches
        // keys from buildLocalFileMap.
        putDeleteKey(getResourceKey(file.absolutePath))
        notifyDeleteSetChanged()
    }

    @OnRouteEvent(eventName = "event/material/onCreated")
    fun onMaterialCreated(material: BaseMaterial<*, *>) {
        logD("监听到新建设定")
        putAddKey(getResourceKey(material.path))
        notifyAddSetChanged()
    }

    @OnRouteEvent(eventName = "event/chapter/onCreated")
    fun onChapterContentFileCreated(path: String) {
        logD("监听到章节内容文件创建")
        putAddKey(getResourceKey(path))
        notifyAddSetChanged()
    }

    fun onSyncComplete() {
        // Sent both when nothing needed syncing and when a sync has finished.
        Router.dispatchEvent("event/sync/onComplete")
    }

    /**
     * Returns early if any parent path is already in the set; e.g. with "b1" present,
     * putAddKey("b1/c/1.txt") stops when it checks "b1". Children already in the set are only
     * removed later by saveAddKeySet.
     */
    fun putAddKey(key: String) {
        val splits = key.split("/")
        val sb = StringBuilder().append(splits[0])
        for (x in 1..splits.lastIndex) {
            if (addKeySet.contains(sb.toString())) {
                return
            } else {
                sb.append("/").append(splits[x])
            }
        }
        addKeySet.add(sb.toString())
    }

    fun putDeleteKey(key: String) {
        val splits = key.split("/")
        val sb = StringBuilder().append(splits[0])
        for (x in 1..splits.lastIndex) {
            if (deleteKeySet.contains(sb.toString())) {
                return
            } else {
                sb.append("/").append(splits[x])
            }
        }
        deleteKeySet.add(sb.toString())
    }

    fun notifyDeleteSetChanged() {
        saveDeleteKeySet()
    }

    fun notifyAddSetChanged() {
        saveAddKeySet()
    }

    /**
     * Rebuilding from sorted order drops children of stored parents, because a parent path sorts
     * before its children: {"b1/x.txt","b1"} becomes ["b1","b1/x.txt"], "b1" is added and
     * "b1/x.txt" then finds "b1" and is skipped.
     */
    fun saveAddKeySet() {
        logD("保存新增KEY集")
        val sortedSet = addKeySet.sortedBy { it }
        addKeySet.clear()
        sortedSet.forEach {
            putAddKey(it)
        }
        val file = File(
            DataPaths.FILES_DIR,
            "syncAddKeySet.json"
        ).apply { parentFile?.mkdirs() }
        val json = gson.toJson(addKeySet)
        file.writeText(json)
    }

    fun saveDeleteKeySet() {
        logD("保存删除KEY集")
        // Same sort and rebuild as saveAddKeySet, so deleting a book after deleting one of its
        // chapters leaves only the book key.
        val sortedSet = deleteKeySet.sortedBy { it }
        deleteKeySet.clear()
        sortedSet.forEach {
            putDeleteKey(it)
        }
        val file = File(
            DataPaths.FILES_DIR,
            "syncDeleteKeySet.json"
        ).apply { parentFile?.mkdirs() }
        val json = gson.toJson(deleteKeySet)
        file.writeText(json)
    }

    /**
     * Reads the separate syncFileTreeMap.json file, not the tree inside syncLastRecord.json; any
     * failure gives an empty map.
     */
    fun readLastSyncFileTreeMap(): Map<String, Pair<String, Long>> {
        return try {
            gson.fromJson<Map<String, Pair<String, Long>>>(
                File(
                    DataPaths.FILES_DIR,
                    "syncFileTreeMap.json"
                ).readText(),
                object : TypeToken<Map<String, Pair<String, Long>>>() {}.type
            )
        } catch (e: Exception) {
            emptyMap()
        }
    }

    fun readClientName(): String {
        val file = File(DataPaths.SYNC_INFO_DIR, "clientName.txt")
        return try {
            file.readText()
        } catch (e: Exception) {
            // The generated name makes the current time part of this client's name.
            val name = "Android" + System.currentTimeMillis().toString()
            saveClientName(name)
            name
        }
    }

    fun saveClientName(name: String) {

    }

    /**
     * Any read or parse failure gives a default SyncRecord; sync() then uses that record's time
     * and fileTreeMap.
     */
    fun readLastSyncRecord(): SyncRecord {
        return try {
            gson.fromJson(
                File(
                    DataPaths.SYNC_INFO_DIR,
                    "syncLastRecord.json"
                ).readText(), SyncRecord::class.java
            )
        } catch (e: Exception) {
            SyncRecord()
        }
    }

    fun saveLastSyncRecord(
        sign: String,
        time: Long,
        map: HashMap<String, Pair<String, Long>>
    ) {
        // Updates lastSign in memory before the file is written.
        lastSign = sign
        val saveFile = File(
            DataPaths.SYNC_INFO_DIR,
            "syncLastRecord.json"
        ).apply { parentFile.mkdirs() }
        val record = SyncRecord(sign, map, time)
        val json = gson.toJson(record)
        saveFile.writeText(json)
    }

    /**
     * The files live in the virtual file system, while the sync pack reads real files: the listed
     * files are copied into a staging folder first and packed under their resource keys.
     */
    private fun buildSyncFile(syncPack: SyncPack): File {
        val stageDir = File(DataPaths.CACHE_DIR, "sync/stage")
        // The old stage folder is removed so files from an earlier pack are not packed again.
        stageDir.deleteRecursively()
        // fileList is replaced by the staged copies; keys whose virtual file no longer exists are
        // left out of the pack.
        syncPack.fileList = syncPack.fileList.map { getResourceKey(it.absolutePath) }.mapNotNull { key ->
            val source = VirtualFile(toLocalFile(key).absolutePath)
            if (!source.exists()) return@mapNotNull null
            File(stageDir, key).apply {
                parentFile?.mkdirs()
                writeBytes(source.readBytes())
            }
        }
        val stagePath = stageDir.absolutePath
        // The lambda turns a staged path into an entry name equal to the resource key:
        // "/cache/sync/stage/books/a.json" with stage "/cache/sync/stage" becomes "books/a.json".
        return syncPack.buildTemplateFile({ it.removePrefix(stagePath).removePrefix("/") })
    }

    /**
     * 同步流程
     * 1. 读取上次同步记录，建立完整本地文件树映射并计算签名
     * 2. 与服务器文件树签名对比，一致则无需同步
     * 3. 获取云端文件树映射，云端为空时全部上传
     * 4. 否则对比文件树，处理冲突后继续同步
     */
    suspend fun sync() {
        syncMutex.withLock {
            if (disabled) {
                return
            }
            if (isSynchronizing) {
                return
            }
            // A missing user id counts as 0, which is treated as not logged in.
            val uid = nooy.userInfo.id ?: 0
            if (uid <= 0) {
                logD("未登录账号，无法云同步")
                return
            }
            // 待删除集
            val deleteSet = hashSetOf<String>().apply { addAll(deleteKeySet) }
            // Set inside the lock after all early returns, so each later return path must reset it
            // itself.
            isSynchronizing = true
            try {
                val startTime = System.currentTimeMillis()
                val lastRecord = withContext(Dispatchers.IO) {
                    readLastSyncRecord()
                }
                // 完整文件树映射
                val localFileTreeMap = withContext(Dispatchers.IO) {
                    buildLocalFileMap(0)
                }
                val localFileTreeSign = withContext(Dispatchers.IO) {
                    getLocalSign(localFileTreeMap)
                }
                val syncPack = SyncPack()
                val lastSyncTime = lastRecord.time
                syncPack.sign = localFileTreeSign
                syncPack.fileTreeMap = localFileTreeMap
                // 服务器文件树签名
                val cloudFileTreeSign = syncService.getFileTreeSign().data
                if (localFileTreeSign == cloudFileTreeSign) {
                    // 无需同步
                    logD("不需要同步")
                    onSyncComplete()
                    // No finally block resets the flag, so each return sets it back by hand.
                    isSynchronizing = false
                    return
                }
                Router.dispatchEvent("event/sync/onStart")
                // 通知服务器开始同步
                syncService.startSync(clientName)
                // 获取云端文件树映射
                val fileTreeMapCall = syncService.getFileTreeMap(0)
                val fileTreeMap = withContext(Dispatchers.IO) {
                    // The call runs on the IO dispatcher; a null body throws, and the outer catch
                    // then reports onFailed.
                    uncompressFileTreeMap(fileTreeMapCall.execute().body()!!.bytes())
                }
                // 上次文件树映射
                val lastFileTreeMap = lastRecord.fileTreeMap
                // An empty map also comes back when the cloud JSON cannot be parsed, and that case
                // also leads to a full upload.
                if (fileTreeMap.isEmpty()) {
                    /**
                     * 云端文件树为空，则直接上传本地文件
                     */
                    logD("云端文件为空，需要全部上传")
                    // Every local file is uploaded, with the pending deletions added to the pack.
                    syncPack.fileList = localFileTreeMap.keys.map { toLocalFile(it) }
                    // 待删除的key
                    syncPack.deleteKeySet.addAll(deleteSet)
                    // 打包同步文件
                    val syncFile = withContext(Dispatchers.IO) {
                        buildSyncFile(syncPack)
                    }
                    val filePartList = FileUtil.getFilePartList(syncFile)
                    // 上传
                    syncService.sync(clientName, filePartList)
                    // 保存记录
                    saveLastSyncRecord(localFileTreeSign, System.currentTimeMillis(), localFileTreeMap)
                    // Only the snapshot keys are removed, then the set is saved again.
                    deleteKeySet.removeAll(deleteSet)
                    saveDeleteKeySet()
                    logD("确认完成")
                    onSyncComplete()
                    logD("同步耗时：" + (System.currentTimeMillis() - startTime).toString())
                    isSynchronizing = false
                    return
                }
                logD("文件树不为空，需要对比文件树")
                val conflictCache = hashSetOf<String>()
                val needUploadFileList = arrayListOf<File>()
                val syncedDownloadSet = hashSetOf<String>()
                val syncedDeleteSet = hashSetOf<String>()
                // Three-way compare of each local file with the cloud and the last synced tree,
                // always by MD5.
                localFileTreeMap.forEach { (key, value) ->
                    val cloudFile = fileTreeMap[key]
                    val lastSyncFile = lastFileTreeMap[key]
                    // 云端文件不存在
                    if (cloudFile == null) {
                        logD("找到了云端不存在的文件：$key")
                        if (lastSyncFile == null) {
                            needUploadFileList.add(toLocalFile(key))
                            logD("新建的文件：$key")
                        } else if (lastSyncFile.first == value.first) {
                            // Synced before and unchanged here, so another client deleted it: it
                            // is deleted here too once the pack is sent
                            syncedDeleteSet.add(key)
                            logD("需要删除的文件：$key")
                        } else {
                            // Changed here since another client deleted it: the change is kept
                            needUploadFileList.add(toLocalFile(key))
                        }
                        return@forEach
                    }
                    // Example: last "A", local "B", cloud "A" means only this client changed it,
                    // so upload; last "B", local "B", cloud "C" means the cloud changed it, so
                    // download; three different values is a conflict. Equal MD5s need nothing.
                    if (cloudFile.first != value.first) {
                        if (lastSyncFile?.first == cloudFile.first) {
                            logD("本地文件较新，需更新服务端-$key")
                            needUploadFileList.add(getFileByResourceKey(key))
                        } else if (lastSyncFile?.first == value.first) {
                            // Files under a pending deletion are not downloaded, since the pack
                            // will delete them.
                            if (isKeyInDeleteSet(key)) {
                                //待删除的文件，无需下载
                            } else {
                                logD("云端文件较新，需更新本地文件-$key")
                                syncedDownloadSet.add(key)
                            }
                        } else {
                            logE("同步出现冲突：$key")
                            conflictCache.add(key)
                        }
                    }
                    // Matched keys are removed, so after the loop fileTreeMap holds only files
                    // that exist in the cloud alone.
                    fileTreeMap.remove(key)
                }
                // The callback runs later, either from the last handler's onConflictHandled or on
                // GlobalScope when there are no conflicts; the locked block returns before it, and
                // isSynchronizing stays true until the launched job ends.
                handleConflict(conflictCache) { uploadKeys, downloadKeys, deleteKeys ->
                    needUploadFileList.addAll(uploadKeys.map { getFileByResourceKey(it) })
                    syncedDownloadSet.addAll(downloadKeys)
                    syncedDeleteSet.addAll(deleteKeys)
                    // 剩下的是本地不存在的云端文件
                    fileTreeMap.keys.filterTo(syncedDownloadSet) { !isKeyInDeleteSet(it) }
                    syncPack.fileList = needUploadFileList
                    // The pack's tree becomes the cloud's, so it also lists the conflict copies
                    // uploaded here and the files only in the cloud
                    uploadKeys.forEach { VirtualFile(getFileByResourceKey(it).absolutePath).putToMap(localFileTreeMap, 0) }
                    // In Map.plus the right side wins on equal keys, so a conflict copy whose key
                    // is also cloud-only takes the cloud entry.
                    syncPack.fileTreeMap = localFileTreeMap + fileTreeMap
                    syncPack.deleteKeySet.addAll(deleteSet)
                    syncPack.deleteKeySet.addAll(syncedDeleteSet)
                    // Runs outside the mutex; the upload, local deletes, downloads and record save
                    // all happen here, and the flag is cleared whether this succeeds or fails.
                    GlobalScope.launch {
                        try {
                            val syncFile = withContext(Dispatchers.IO) {
                                buildSyncFile(syncPack)
                            }
                            syncService.sync(clientName, FileUtil.getFilePartList(syncFile))
                            // Local files are deleted only after the upload call has returned
                            // without throwing.
                            syncedDeleteSet.forEach { VirtualFile(toLocalFile(it).absolutePath).delete() }
                            val downloadedKeys = downloadResources(syncedDownloadSet)
                            // The record holds the files as synced, not as on disk now, so a file
                            // written during the sync is still new or changed at the next one
                            val syncedTreeMap = HashMap(syncPack.fileTreeMap.filterKeys { it !in syncPack.deleteKeySet })
                            // Downloaded files are read again from disk, so the record holds the
                            // MD5 of what was actually written.
                            downloadedKeys.forEach { VirtualFile(getFileByResourceKey(it).absolutePath).putToMap(syncedTreeMap, 0) }
                            // downloadResources has just saved a record from a full disk scan;
                            // this call replaces it with the record of the synced tree.
                            saveLastSyncRecord(getLocalSign(syncedTreeMap), System.currentTimeMillis(), syncedTreeMap)
                            deleteKeySet.removeAll(deleteSet)
                            saveDeleteKeySet()
                            logD("确认完成")
                            onSyncComplete()
                            logD("同步耗时：" + (System.currentTimeMillis() - startTime).toString())
                        } catch (e: Exception) {
                            Router.dispatchEvent("event/sync/onFailed")
                            logE("同步失败")
                            e.printStackTrace()
                        }
                        isSynchronizing = false
                    }
                }
            } catch (exception: Exception) {
                try {
                    // Calls confirmSync with this client's name, and any error from that call is
                    // ignored so the failure event is still sent.
                    syncService.confirmSync(clientName)
                } catch (e: Exception) {
                }
                Router.dispatchEvent("event/sync/onFailed")
                logE("同步失败")
                exception.printStackTrace()
                isSynchronizing = false
            }
        }
    }

    /**
     * Resets all conflict state, stores the callback and starts with one key; each handler must
     * call onConflictHandled for its key, which starts the next handler until none are left.
     */
    fun handleConflict(
        conflictKeys: HashSet<String>,
        onSuccess: (
            uploadKeySet: Set<String>,
            downloadKeySet: Set<String>,
            deleteKeySet: Set<String>
        ) -> Unit
    ) {
        conflictHandleCallback = onSuccess
        conflictUploadKeySet.clear()
        conflictDownloadKeySet.clear()
        conflictDeleteKeySet.clear()
        remainConflictKeys.clear()
        remainConflictKeys.addAll(conflictKeys)
        if (conflictKeys.isEmpty()) {
            kotlinx.coroutines.GlobalScope.launch {
                // 没有冲突，直接回调
                conflictHandleCallback?.invoke(emptySet(), emptySet(), emptySet())
                conflictHandleCallback = null
            }
        } else {
            callConflictHandler(conflictKeys.first())
        }
    }

    /**
     * An exact string match on a stored pattern is tried first, then the first stored pattern
     * whose Regex fully matches the key, in HashMap order. If none matches it only logs, and the
     * callback waits until onConflictHandled is called for that key.
     */
    private fun callConflictHandler(key: String) {
        logD("寻找冲突处理器：$key")
        if (conflictHandlerAdapter.containsKey(key)) {
            logD("找到了冲突处理器")
            conflictHandlerAdapter[key]?.invoke(key)
        } else {
            for ((pattern, handler) in conflictHandlerAdapter) {
                if (Regex(pattern).matches(key)) {
                    logD("找到了冲突处理器")
                    handler.invoke(key)
                    return
                }
            }
            logE("没找到冲突处理器：$key")
        }
    }

    /**
     * Example: for conflicts {a, b}, the handler for a calls onConflictHandled(a, ...), leaving
     * {b}; b's handler runs, its call empties the set, and the callback gets the union of both
     * results.
     */
    fun onConflictHandled(
        key: String,
        uploadKeySet: Set<String>,
        downloadKeySet: Set<String>,
        deleteKeySet: Set<String>
    ) {
        if (remainConflictKeys.contains(key)) {
            logD("冲突处理完成：$key")
            remainConflictKeys.remove(key)
            conflictDeleteKeySet.addAll(deleteKeySet)
            conflictDownloadKeySet.addAll(downloadKeySet)
            conflictUploadKeySet.addAll(uploadKeySet)
        } else {
            // An unknown key adds nothing, but the emptiness check below still runs.
            logW("Key:" + key + "不在待处理的冲突key中")
        }
        if (remainConflictKeys.isEmpty()) {
            logD("全部冲突解决完成")
            // The collected sets are passed as they are and cleared at the start of the next
            // handleConflict.
            conflictHandleCallback?.invoke(conflictUploadKeySet, conflictDownloadKeySet, conflictDeleteKeySet)
            conflictHandleCallback = null
        } else {
            logD("解决下一个冲突")
            callConflictHandler(remainConflictKeys.first())
        }
    }

    fun onHandleConflictFailed(key: String) {

    }

    /**
     * Reads two bytes through a mark/reset buffer and resets the given stream, so it needs a
     * stream that supports reset.
     */
    @Throws(IOException::class)
    private fun isGzipStream(stream: InputStream): Boolean {
        val header = ByteArray(2)
        try {
            val bis = BufferedInputStream(stream)
            bis.mark(2)
            val readResult = bis.read(header)
            bis.reset()
            // The first byte is the low byte and the second the high byte, because (header[1] and
            // 0xFF) is shifted left by 8; the result is compared with GZIPInputStream.GZIP_MAGIC.
            val head = ((header[0].toInt() and 0xFF) or (header[1].toInt() and 0xFF shl 8))
            stream.reset()
            return readResult != -1 && head == GZIPInputStream.GZIP_MAGIC
        } catch (e: IOException) {
            e.printStackTrace()
            stream.reset()
        }
        return false
    }

    @Throws(IOException::class)
    fun uncompressFileTreeMap(byteArray: ByteArray): HashMap<String, Pair<String, Long>> {
        val inputStream = ByteArrayInputStream(byteArray)
        // Built outside the try, so data that is not gzip throws IOException to the caller, and
        // sync() then reports failure.
        val gzipIn = GZIPInputStream(inputStream)
        return try {
            gson.fromJson<HashMap<String, Pair<String, Long>>>(
                String(gzipIn.readBytes()),
                object : TypeToken<HashMap<String, Pair<String, Long>>>() {}.type
            )
        } catch (e: Exception) {
            // Bad JSON inside valid gzip gives an empty map, which sync() reads as an empty cloud.
            hashMapOf()
        }
    }

    /**
     * Asks the server for a signed URL for each key, writes each result into the virtual file
     * system and returns the keys written. Keys that fail every attempt are left out of the
     * result.
     */
    suspend fun downloadResources(keys: Collection<String>): List<String> {
        val buildRequest = OssUrlMapBuildRequest()
        buildRequest.resourceList = keys.toList()
        val signedUrlMap = syncService.getSignedUrlMap(buildRequest).data
        val successDownloadSet = arrayListOf<String>()
        // runBlocking holds the calling thread until all downloads are done.
        runBlocking {
            signedUrlMap?.forEach { (key, url) ->
                if (!isWithinLocalPath(getFileByResourceKey(key))) {
                    logW("Key:" + key + "不在同步目录中")
                    return@forEach
                }
                for (retry in 0 until downloadRetryCount) {
                    try {
                        val file = VirtualFile(getFileByResourceKey(key).absolutePath)
                        file.parentFile.mkdirs()
                        // The whole response is read into memory and then written, so a failed
                        // read leaves the file untouched on that attempt.
                        file.writeBytes(URL(url).readBytes())
                        successDownloadSet.add(key)
                        break
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        withContext(Dispatchers.IO) {
            // A full rescan after downloading saves a record of the disk as it now is.
            val fileTreeMap = buildLocalFileMap(0)
            saveLastSyncRecord(getLocalSign(fileTreeMap), System.currentTimeMillis(), fileTreeMap)
        }
        return successDownloadSet
    }

    fun addConflictHandler(keyPattern: Regex, handler: (String) -> Unit) {
        // Only the pattern string is kept, and callConflictHandler builds a new Regex from it, so
        // options set on the given Regex are not used.
        conflictHandlerAdapter[keyPattern.pattern] = handler
    }

    fun addConflictHandler(keyPattern: String, handler: (String) -> Unit) {
        // The string is used both for the exact key match and as a regex pattern.
        conflictHandlerAdapter[keyPattern] = handler
    }

    fun logD(msg: String) {
        logDebug(msg)
    }

    fun logW(msg: String) {
        logWarn(msg)
    }

    fun logE(msg: String) {
        logError(msg)
    }
}
