/*
 * Keeps a tree of paths whose file nodes point to content by MD5 key, and stores that content
 * through the implementor. The tree, a per-key reference count, a delete-key set and a snapshot
 * list are recorded as files under rootDir. A write puts the bytes into the workspace under their
 * MD5, updates the tree and counts, then persists them. A commit moves every key in the tree into
 * the repository and saves a copy of the tree as a snapshot. Mount, read, write, delete, rename,
 * commit and clean are @Synchronized on this object. saveEnabled lets a batch of changes skip
 * persistence until saving is turned back on.
 */
package com.velreno.vfs

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velreno.vfs.core.IFileRef
import com.velreno.vfs.core.IVfsImplementor
import com.velreno.vfs.core.IVirtualFileSystem
import com.velreno.vfs.exception.CannotReadDirectoryException
import com.velreno.vfs.exception.FileNotFoundException
import com.velreno.vfs.exception.FileSystemNotMountedException
import com.velreno.vfs.exception.NothingNeedCommitException
import com.velreno.vfs.model.Snapshot
import com.velreno.vfs.model.SnapshotInfo
import com.velreno.vfs.model.VirtualFileInfo
import com.velreno.vfs.model.VirtualFileTree
import com.velreno.vfs.pipeline.IVirtualFilePipeline
import com.velreno.vfs.utils.Md5Util
import com.velreno.vfs.utils.VirtualFileUtils
import java.io.File
import java.io.InputStream
import java.io.OutputStream

/**
 * 虚拟文件系统：文件树保存在 rootDir/fileTree.vft，文件内容按 md5 交给 implementor 存储。
 * 使用前先设置 implementor，再调用 mount。
 */
object VirtualFileSystem : IVirtualFileSystem {
    val gson = Gson()
    /**
     * Reading this before it is set throws, which is why hasMounted and shutdown test
     * isInitialized first.
     */
    lateinit var implementor: IVfsImplementor
    lateinit var rootDir: File

    override var debug = false
    override var deleteKeySet = HashSet<String>()
    /**
     * Before mount the tree is a single empty directory root.
     */
    override var virtualFileTree = VirtualFileTree(VirtualFileTree.FileNode(true))
    override val hasMounted: Boolean
        get() = this::rootDir.isInitialized && this::implementor.isInitialized && implementor.hasMounted

    /**
     * Maps a content key to the number of tree entries that point at it; a key whose count would
     * reach zero is removed.
     */
    private var refMap = HashMap<String, Int>()
    private var saveEnabled = true
    private val pipelines = ArrayList<IVirtualFilePipeline>()
    private val initializedListeners = ArrayList<() -> Unit>()

    /**
     * These paths are recomputed from rootDir on each use, so touching them before mount throws.
     */
    private val fileTreeFile get() = File(rootDir, "fileTree.vft")
    private val refMapFile get() = File(rootDir, "refMap.json")
    private val deleteSetFile get() = File(rootDir, "deleteKeySet.json")
    private val snapshotListFile get() = File(rootDir, "snapshotList.json")

    @Synchronized
    override fun mount(rootDir: String) {
        this.rootDir = File(rootDir)
        this.rootDir.mkdirs()
        // The implementor is mounted before any state is read, so it is ready when listeners run.
        implementor.mount(this.rootDir)
        // A tree file that fails to load is replaced by an empty tree rather than failing the
        // mount.
        virtualFileTree = if (fileTreeFile.exists()) {
            try {
                VirtualFileTree.loadFileTree(fileTreeFile)
            } catch (e: Exception) {
                VirtualFileTree(VirtualFileTree.FileNode(true))
            }
        } else VirtualFileTree(VirtualFileTree.FileNode(true))
        refMap = readJson(refMapFile, object : TypeToken<HashMap<String, Int>>() {}) ?: HashMap()
        deleteKeySet = readJson(deleteSetFile, object : TypeToken<HashSet<String>>() {}) ?: HashSet()
        // The listeners are iterated from a copy, so a listener can remove itself without a
        // ConcurrentModificationException.
        initializedListeners.toList().forEach { it() }
    }

    /**
     * A missing or unparsable file, or text for which Gson returns null, yields null, and callers
     * fall back to an empty collection.
     */
    private fun <T> readJson(file: File, type: TypeToken<T>): T? {
        return try {
            gson.fromJson<T>(file.readText(), type.type)
        } catch (e: Exception) {
            null
        }
    }

    override fun checkMounted() {
        if (!hasMounted) throw FileSystemNotMountedException()
    }

    override fun getCurrentFileTree() = virtualFileTree

    override fun addInitializedListener(listener: () -> Unit) {
        initializedListeners.add(listener)
    }

    override fun removeInitializedListener(listener: () -> Unit) {
        initializedListeners.remove(listener)
    }

    override fun getNode(path: String): VirtualFileTree.FileNode? = virtualFileTree.getNode(VirtualFileUtils.normalizePath(path))

    override fun exists(path: String) = getNode(path) != null

    /**
     * Returns 0 for a missing path, a directory or a node without a key. The workspace copy is
     * preferred over the repository copy.
     */
    override fun fileLength(path: String): Long {
        val node = getNode(path) ?: return 0L
        if (node.isDir) return 0L
        val key = node.key ?: return 0L
        val workRef = getFileRefInWorkSpace(key)
        return if (workRef.exists()) workRef.length() else getFileRefInRepository(key).length()
    }

    override fun getFileKey(path: String): String = getNode(path)?.key ?: throw FileNotFoundException(path, "文件${path}不存在")

    override fun getFileStatus(path: String): Int {
        // A file counts as committed once the repository holds its key; until then it is reported
        // as modified.
        val key = getNode(path)?.key ?: return VirtualFile.FILE_STATUS_UNKNOWN
        return if (getFileRefInRepository(key).exists()) VirtualFile.FILE_STATUS_COMMITTED else VirtualFile.FILE_STATUS_MODIFIED
    }

    @Synchronized
    override fun readBytes(path: String): ByteArray {
        checkMounted()
        val node = getNode(path) ?: throw FileNotFoundException(path, "文件${path}不存在")
        if (node.isDir) throw CannotReadDirectoryException()
        // A file node without a key reads as empty.
        val key = node.key ?: return ByteArray(0)
        val workRef = getFileRefInWorkSpace(key)
        return if (workRef.exists()) workRef.readBytes() else getFileRefInRepository(key).readBytes()
    }

    @Synchronized
    override fun writeBytes(path: String, byteArray: ByteArray) {
        checkMounted()
        // Content is addressed by its MD5, so equal bytes share one workspace file. Example:
        // writing the same bytes to /a and then /b raises that key's count to 2. Rewriting /a with
        // them again leaves the count unchanged, because oldKey equals key.
        val key = VirtualFileUtils.getMd5(byteArray)
        val ref = getFileRefInWorkSpace(key)
        if (!ref.exists()) ref.writeBytes(byteArray)
        val oldKey = getNode(path)?.key
        virtualFileTree.putFile(VirtualFileUtils.normalizePath(path), key)
        if (oldKey != key) {
            refMap[key] = (refMap[key] ?: 0) + 1
            if (oldKey != null) reduceReference(oldKey, isSave = false)
        }
        saveFileTreeAndRefMap()
        // The file info is read after putFile, so the node exists. Its update time and modify
        // count change on every write, even when the content is the same.
        val info = loadFileInfo(path)
        info.updateTime = System.currentTimeMillis()
        info.modifyTimes++
        saveFileInfo(path, info)
    }

    @Synchronized
    override fun deleteFile(path: String, recursive: Boolean) {
        checkMounted()
        val normalized = VirtualFileUtils.normalizePath(path)
        val node = getNode(normalized) ?: return
        // The keys are collected before the delete, because the nodes are gone afterwards.
        val keys = if (node.isDir) node.list(normalized, true).mapNotNull { it.node.key } else listOfNotNull(node.key)
        val parent = getNode(VirtualFileUtils.getParentPath(normalized)) ?: return
        // Only when the parent reports success are the keys added to the delete set, their counts
        // lowered, and everything saved.
        if (parent.delete(VirtualFileUtils.getName(normalized), recursive)) {
            keys.forEach { addDeleteFile(it, false) }
            reduceReference(*keys.toTypedArray(), isSave = false)
            saveDeleteSet()
            saveFileTreeAndRefMap()
        }
    }

    @Synchronized
    override fun rename(src: String, dest: String): Boolean {
        checkMounted()
        val result = virtualFileTree.rename(VirtualFileUtils.normalizePath(src), VirtualFileUtils.normalizePath(dest))
        if (result) saveFileTreeAndRefMap()
        return result
    }

    override fun loadFileInfo(path: String): VirtualFileInfo {
        val node = getNode(path) ?: return VirtualFileInfo()
        // File info is stored by node id. A missing path gets a new VirtualFileInfo that is not
        // saved.
        return implementor.getFileInfoByNodeId(node.id)
    }

    override fun saveFileInfo(path: String, fileInfo: VirtualFileInfo) {
        val node = getNode(path) ?: return
        implementor.saveFileInfoByNodeId(node.id, fileInfo)
    }

    override fun addDeleteFile(file: String, save: Boolean) {
        deleteKeySet.add(file)
        if (save) saveDeleteSet()
    }

    override fun saveDeleteSet() {
        if (!saveEnabled) return
        deleteSetFile.writeText(gson.toJson(deleteKeySet))
    }

    override fun clearDeleteKeySet() {
        deleteKeySet.clear()
        saveDeleteSet()
    }

    /**
     * Example: a count of 1 becomes 0 and the entry is removed. An absent key gives -1 and is
     * simply not stored.
     */
    override fun reduceReference(vararg key: String, isSave: Boolean) {
        key.forEach {
            val count = (refMap[it] ?: 0) - 1
            if (count > 0) refMap[it] = count else refMap.remove(it)
        }
        if (isSave) saveReferenceMap()
    }

    override fun saveReferenceMap() {
        if (!saveEnabled) return
        refMapFile.writeText(gson.toJson(refMap))
    }

    private fun saveFileTreeAndRefMap() {
        if (!saveEnabled) return
        virtualFileTree.save(fileTreeFile)
        saveReferenceMap()
    }

    /**
     * With save set to true, this flushes the tree, the reference map and the delete set, writing
     * out changes made while saving was off. The snapshot list is never affected by this flag.
     */
    override fun enableFileTreeAndRefMapSave(save: Boolean) {
        saveEnabled = true
        if (save) {
            saveFileTreeAndRefMap()
            saveDeleteSet()
        }
    }

    override fun disableFileTreeAndRefMapSave() {
        saveEnabled = false
    }

    override fun disableFileTreeAndRefMapSave(block: () -> Unit) {
        disableFileTreeAndRefMapSave()
        try {
            block()
        } finally {
            // This runs in finally, so saving is turned back on and flushed even when the block
            // throws.
            enableFileTreeAndRefMapSave(true)
        }
    }

    override fun getVirtualFileInputStreamImpl(path: String): InputStream {
        checkMounted()
        if (getNode(path)?.isDir == true) throw CannotReadDirectoryException()
        return wrapInputStream(implementor.getInputStream(path))
    }

    override fun getVirtualFileOutputStreamImpl(path: String, append: Boolean): OutputStream {
        checkMounted()
        val outputStream = implementor.getOutputStream(path)
        // The old content is written to the raw stream before wrapping. Pipelines see only the
        // bytes the caller writes afterwards.
        if (append && exists(path)) outputStream.write(readBytes(path))
        return wrapOutputStream(outputStream)
    }

    /**
     * Unlike the Impl variants, this skips the mount check and pipelines.
     */
    override fun getInputStream(path: String): InputStream = implementor.getInputStream(path)

    override fun getOutputStream(path: String): OutputStream = implementor.getOutputStream(path)

    override fun addPipeline(vararg pipelines: IVirtualFilePipeline) {
        this.pipelines.addAll(pipelines)
    }

    override fun wrapInputStream(inputStream: InputStream): InputStream {
        var stream = inputStream
        // Pipelines wrap in the order they were added, so with P1 then P2 the result is P2 around
        // P1 around the raw stream.
        pipelines.forEach { stream = it.wrapInputStream(stream) }
        return stream
    }

    override fun wrapOutputStream(outputStream: OutputStream): OutputStream {
        var stream = outputStream
        pipelines.forEach { stream = it.wrapOutputStream(stream) }
        return stream
    }

    override fun getFileRefInWorkSpace(md5: String): IFileRef = implementor.getFileRefInWorkSpace(md5)

    override fun getFileRefInRepository(md5: String): IFileRef = implementor.getFileRefInRepository(md5)

    override fun getFileRefOfPath(path: String): IFileRef = getFileRefInWorkSpace(getFileKey(path))

    override fun getTempFile(path: String): File {
        val dir = File(rootDir, "temp")
        dir.mkdirs()
        // The name is the MD5 of the normalized path, so one path always maps to the same temp
        // file.
        return File(dir, VirtualFileUtils.getMd5(VirtualFileUtils.normalizePath(path).toByteArray()))
    }

    override fun completeTempFileWrite(path: String, tempFile: File, digestResult: ByteArray) {
        val bytes = tempFile.readBytes()
        // The temp file is deleted before the digest is compared, so its bytes are not kept when
        // the check fails.
        tempFile.delete()
        if (Md5Util.INSTANCE.byteArray2HexString(digestResult) != VirtualFileUtils.getMd5(bytes)) {
            throw FileNotFoundException(path, "文件${path}写入不完整")
        }
        writeBytes(path, bytes)
    }

    /* 快照 */
    private fun snapshotKey(snapshotId: String) = "snapshot-$snapshotId"

    override fun getSnapshotFileKey(snapshotId: String) = snapshotKey(snapshotId)

    override fun getSnapshotFileRefById(snapshotId: String): IFileRef = getFileRefInRepository(snapshotKey(snapshotId))

    override fun isSnapshotExisted(snapshotId: String) = getSnapshotFileRefById(snapshotId).exists()

    override fun saveSnapshot(snapshot: Snapshot) {
        getSnapshotFileRefById(snapshot.id).writeText(gson.toJson(snapshot))
    }

    override fun loadSnapshotById(id: String): Snapshot {
        return gson.fromJson(getSnapshotFileRefById(id).readText(), Snapshot::class.java)
    }

    override fun getSnapshotList(): ArrayList<SnapshotInfo> {
        return readJson(snapshotListFile, object : TypeToken<ArrayList<SnapshotInfo>>() {}) ?: arrayListOf()
    }

    override fun saveSnapshotList(list: List<SnapshotInfo>) {
        snapshotListFile.writeText(gson.toJson(list))
    }

    @Synchronized
    override fun commit(clientName: String, snapshotId: String): Snapshot {
        checkMounted()
        val list = getSnapshotList()
        // The tree's signature is compared with the last snapshot's. An equal signature means the
        // tree has not changed and NothingNeedCommitException is thrown.
        val sign = virtualFileTree.refreshSign()
        list.lastOrNull()?.let { last ->
            if (isSnapshotExisted(last.id) && loadSnapshotById(last.id).fileTree.sign == sign) throw NothingNeedCommitException()
        }
        // The snapshot holds a clone of the tree, so later edits do not change it.
        val snapshot = Snapshot(virtualFileTree.clone().also { it.sign = sign }, snapshotId)
        // Each distinct key is moved from workspace to repository once, even when several paths
        // share it.
        snapshot.fileTree.rootNode.list("", true).mapNotNull { it.node.key }.toSet().forEach {
            implementor.moveWorkFile2Repository(getFileRefInWorkSpace(it))
        }
        saveSnapshot(snapshot)
        // The new entry's parent is the previous last snapshot's id, read before the add.
        list.add(SnapshotInfo(snapshot.id, clientName, null, list.lastOrNull()?.id, snapshot.createTime))
        saveSnapshotList(list)
        return snapshot
    }

    @Synchronized
    override fun clean() {
        // Passes the live reference map and the ids of every node still in the tree.
        implementor.cleanZeroRefFileData(refMap, HashSet(virtualFileTree.rootNode.list("", true).map { it.node.id }))
    }

    override fun shutdown() {
        if (this::implementor.isInitialized && implementor.hasMounted) implementor.shutdown()
    }
}
