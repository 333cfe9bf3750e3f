/*
 * Contract for a virtual file system mounted on a root directory. Paths resolve to file keys and
 * file refs, and content is read and written through streams that the stages given to addPipeline
 * can wrap. It also covers per-path file info, a set of keys to delete, a reference map, and
 * snapshots that commit builds from the current file tree, listed through SnapshotInfo entries.
 */
package com.velreno.vfs.core

import com.velreno.vfs.exception.VirtualFileSystemException
import com.velreno.vfs.model.Snapshot
import com.velreno.vfs.model.SnapshotInfo
import com.velreno.vfs.model.VirtualFileInfo
import com.velreno.vfs.model.VirtualFileTree
import com.velreno.vfs.pipeline.IVirtualFilePipeline
import java.io.File
import java.io.InputStream
import java.io.OutputStream

interface IVirtualFileSystem {
    var debug: Boolean
    var deleteKeySet: HashSet<String>
    val hasMounted: Boolean
    var virtualFileTree: VirtualFileTree

    fun getCurrentFileTree(): VirtualFileTree
    fun addInitializedListener(listener: () -> Unit)
    fun removeInitializedListener(listener: () -> Unit)
    fun exists(path: String): Boolean
    fun fileLength(path: String): Long
    fun loadFileInfo(path: String): VirtualFileInfo
    fun saveFileInfo(path: String, fileInfo: VirtualFileInfo)
    fun saveDeleteSet()
    fun clearDeleteKeySet()
    fun saveSnapshotList(list: List<SnapshotInfo>)
    fun getSnapshotList(): ArrayList<SnapshotInfo>
    fun enableFileTreeAndRefMapSave(save: Boolean = true)
    fun disableFileTreeAndRefMapSave()
    fun disableFileTreeAndRefMapSave(block: () -> Unit)
    fun checkMounted()
    fun getFileKey(path: String): String
    fun getSnapshotFileKey(snapshotId: String): String
    fun saveReferenceMap()
    fun reduceReference(vararg key: String, isSave: Boolean)
    fun getVirtualFileInputStreamImpl(path: String): InputStream
    fun getVirtualFileOutputStreamImpl(path: String, append: Boolean): OutputStream
    fun mount(rootDir: String)
    fun loadSnapshotById(id: String): Snapshot
    fun saveSnapshot(snapshot: Snapshot)
    fun getInputStream(path: String): InputStream
    fun getOutputStream(path: String): OutputStream
    fun rename(src: String, dest: String): Boolean
    fun wrapInputStream(inputStream: InputStream): InputStream
    fun wrapOutputStream(outputStream: OutputStream): OutputStream
    fun getFileRefInWorkSpace(md5: String): IFileRef
    fun getFileRefInRepository(md5: String): IFileRef
    fun getFileRefOfPath(path: String): IFileRef
    fun getTempFile(path: String): File

    /**
     * Declared to throw VirtualFileSystemException; the path, its temp file and the digest of the
     * bytes written to it are passed in together.
     */
    @Throws(VirtualFileSystemException::class)
    fun completeTempFileWrite(path: String, tempFile: File, digestResult: ByteArray)
    fun shutdown()
    fun clean()
    fun addDeleteFile(file: String, save: Boolean)
    fun deleteFile(path: String, recursive: Boolean)
    fun isSnapshotExisted(snapshotId: String): Boolean
    fun readBytes(path: String): ByteArray
    fun writeBytes(path: String, byteArray: ByteArray)
    fun addPipeline(vararg pipelines: IVirtualFilePipeline)
    /**
     * The default snapshot id is a random UUID with its dashes removed, leaving 32 hex characters.
     */
    fun commit(clientName: String, snapshotId: String = java.util.UUID.randomUUID().toString().replace("-", "")): Snapshot
    fun getFileStatus(path: String): Int
    fun getSnapshotFileRefById(snapshotId: String): IFileRef
    fun getNode(path: String): VirtualFileTree.FileNode?
}
