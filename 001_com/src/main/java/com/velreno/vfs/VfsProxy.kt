/*
 * Implements the file system interface by handing each property and call to whatever
 * currentVirtualFileSystem holds at that moment, starting with the VirtualFileSystem object.
 * Replacing that target redirects all later calls at once, and nothing is copied across. The file
 * tree, delete set, listeners, pipelines and mount state stay with the system that received them.
 * Callers can hold VfsProxy while the backing system is swapped underneath them.
 */
package com.velreno.vfs

import com.velreno.vfs.core.IFileRef
import com.velreno.vfs.core.IVirtualFileSystem
import com.velreno.vfs.exception.VirtualFileSystemException
import com.velreno.vfs.model.Snapshot
import com.velreno.vfs.model.SnapshotInfo
import com.velreno.vfs.model.VirtualFileInfo
import com.velreno.vfs.model.VirtualFileTree
import com.velreno.vfs.pipeline.IVirtualFilePipeline
import java.io.File
import java.io.InputStream
import java.io.OutputStream

/**
 * Forwards every call to the file system currently in use.
 */
object VfsProxy : IVirtualFileSystem {
    /**
     * Any IVirtualFileSystem may be assigned. It is read on each call, so a swap made between two
     * related calls means they can reach different systems. An example is disabling saves and
     * later enabling them.
     */
    var currentVirtualFileSystem: IVirtualFileSystem = VirtualFileSystem

    /**
     * Reads and writes the current target's own flag, so after a swap the value seen here is the
     * new target's, not the one last set through the proxy.
     */
    override var debug: Boolean
        get() = currentVirtualFileSystem.debug
        set(value) {
            currentVirtualFileSystem.debug = value
        }

    /**
     * The getter returns the target's live set, so changes made to it go straight into that
     * system. The setter replaces the whole set in the target.
     */
    override var deleteKeySet: HashSet<String>
        get() = currentVirtualFileSystem.deleteKeySet
        set(value) {
            currentVirtualFileSystem.deleteKeySet = value
        }

    /**
     * Read-only here; the target becomes mounted only through mount.
     */
    override val hasMounted: Boolean
        get() = currentVirtualFileSystem.hasMounted

    override var virtualFileTree: VirtualFileTree
        get() = currentVirtualFileSystem.virtualFileTree
        set(value) {
            currentVirtualFileSystem.virtualFileTree = value
        }

    override fun getCurrentFileTree(): VirtualFileTree = currentVirtualFileSystem.getCurrentFileTree()

    /**
     * A listener is stored in the system that is current when it is added. Removing it after a
     * swap asks the new target, which did not receive it through the proxy.
     */
    override fun addInitializedListener(listener: () -> Unit) = currentVirtualFileSystem.addInitializedListener(listener)

    override fun removeInitializedListener(listener: () -> Unit) = currentVirtualFileSystem.removeInitializedListener(listener)

    override fun exists(path: String): Boolean = currentVirtualFileSystem.exists(path)

    override fun fileLength(path: String): Long = currentVirtualFileSystem.fileLength(path)

    override fun loadFileInfo(path: String): VirtualFileInfo = currentVirtualFileSystem.loadFileInfo(path)

    override fun saveFileInfo(path: String, fileInfo: VirtualFileInfo) = currentVirtualFileSystem.saveFileInfo(path, fileInfo)

    override fun saveDeleteSet() = currentVirtualFileSystem.saveDeleteSet()

    override fun clearDeleteKeySet() = currentVirtualFileSystem.clearDeleteKeySet()

    override fun saveSnapshotList(list: List<SnapshotInfo>) = currentVirtualFileSystem.saveSnapshotList(list)

    override fun getSnapshotList(): ArrayList<SnapshotInfo> = currentVirtualFileSystem.getSnapshotList()

    override fun enableFileTreeAndRefMapSave(save: Boolean) = currentVirtualFileSystem.enableFileTreeAndRefMapSave(save)

    override fun disableFileTreeAndRefMapSave() = currentVirtualFileSystem.disableFileTreeAndRefMapSave()

    /**
     * The block runs with saving switched off in whichever system is current when this is called.
     */
    override fun disableFileTreeAndRefMapSave(block: () -> Unit) = currentVirtualFileSystem.disableFileTreeAndRefMapSave(block)

    override fun checkMounted() = currentVirtualFileSystem.checkMounted()

    override fun getFileKey(path: String): String = currentVirtualFileSystem.getFileKey(path)

    override fun getSnapshotFileKey(snapshotId: String): String = currentVirtualFileSystem.getSnapshotFileKey(snapshotId)

    override fun saveReferenceMap() = currentVirtualFileSystem.saveReferenceMap()

    /**
     * The keys are spread again with *. isSave is passed by name because a parameter after a
     * vararg cannot be given by position.
     */
    override fun reduceReference(vararg key: String, isSave: Boolean) = currentVirtualFileSystem.reduceReference(*key, isSave = isSave)

    /**
     * Both Impl stream calls are forwarded unchanged. Any extra work, such as the pipeline
     * wrapping VirtualFileSystem does, happens in the target.
     */
    override fun getVirtualFileInputStreamImpl(path: String): InputStream = currentVirtualFileSystem.getVirtualFileInputStreamImpl(path)

    override fun getVirtualFileOutputStreamImpl(path: String, append: Boolean): OutputStream = currentVirtualFileSystem.getVirtualFileOutputStreamImpl(path, append)

    /**
     * Mounts only the current target; a system assigned afterwards is not mounted by this call.
     */
    override fun mount(rootDir: String) = currentVirtualFileSystem.mount(rootDir)

    override fun loadSnapshotById(id: String): Snapshot = currentVirtualFileSystem.loadSnapshotById(id)

    override fun saveSnapshot(snapshot: Snapshot) = currentVirtualFileSystem.saveSnapshot(snapshot)

    override fun getInputStream(path: String): InputStream = currentVirtualFileSystem.getInputStream(path)

    override fun getOutputStream(path: String): OutputStream = currentVirtualFileSystem.getOutputStream(path)

    override fun rename(src: String, dest: String): Boolean = currentVirtualFileSystem.rename(src, dest)

    override fun wrapInputStream(inputStream: InputStream): InputStream = currentVirtualFileSystem.wrapInputStream(inputStream)

    override fun wrapOutputStream(outputStream: OutputStream): OutputStream = currentVirtualFileSystem.wrapOutputStream(outputStream)

    override fun getFileRefInWorkSpace(md5: String): IFileRef = currentVirtualFileSystem.getFileRefInWorkSpace(md5)

    override fun getFileRefInRepository(md5: String): IFileRef = currentVirtualFileSystem.getFileRefInRepository(md5)

    override fun getFileRefOfPath(path: String): IFileRef = currentVirtualFileSystem.getFileRefOfPath(path)

    override fun getTempFile(path: String): File = currentVirtualFileSystem.getTempFile(path)

    @Throws(VirtualFileSystemException::class)
    override fun completeTempFileWrite(path: String, tempFile: File, digestResult: ByteArray) = currentVirtualFileSystem.completeTempFileWrite(path, tempFile, digestResult)

    override fun shutdown() = currentVirtualFileSystem.shutdown()

    override fun clean() = currentVirtualFileSystem.clean()

    override fun addDeleteFile(file: String, save: Boolean) = currentVirtualFileSystem.addDeleteFile(file, save)

    override fun deleteFile(path: String, recursive: Boolean) = currentVirtualFileSystem.deleteFile(path, recursive)

    override fun isSnapshotExisted(snapshotId: String): Boolean = currentVirtualFileSystem.isSnapshotExisted(snapshotId)

    override fun readBytes(path: String): ByteArray = currentVirtualFileSystem.readBytes(path)

    override fun writeBytes(path: String, byteArray: ByteArray) = currentVirtualFileSystem.writeBytes(path, byteArray)

    /**
     * The proxy keeps no pipelines of its own, so after a swap streams are wrapped only with those
     * added to the new target.
     */
    override fun addPipeline(vararg pipelines: IVirtualFilePipeline) = currentVirtualFileSystem.addPipeline(*pipelines)

    override fun commit(clientName: String, snapshotId: String): Snapshot = currentVirtualFileSystem.commit(clientName, snapshotId)

    override fun getFileStatus(path: String): Int = currentVirtualFileSystem.getFileStatus(path)

    override fun getSnapshotFileRefById(snapshotId: String): IFileRef = currentVirtualFileSystem.getSnapshotFileRefById(snapshotId)

    override fun getNode(path: String): VirtualFileTree.FileNode? = currentVirtualFileSystem.getNode(path)
}
