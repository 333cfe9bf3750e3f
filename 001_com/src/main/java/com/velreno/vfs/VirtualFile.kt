/*
 * VirtualFile is a value-like handle on a normalized path in a virtual file system. Reads, writes,
 * deletes, renames and tree listings are all passed by path to VfsProxy. Name, extension and
 * parent are worked out from the path string alone. Timestamps and content key come from the node
 * cache that VfsProxy.getNode returns; for files without a cached node, timestamps come from
 * loadFileInfo instead. Two instances are equal when their normalized paths match.
 */
package com.velreno.vfs

import com.velreno.vfs.model.VirtualFileVersion
import com.velreno.vfs.utils.VirtualFileUtils
import java.io.InputStream
import java.io.OutputStream
import java.nio.charset.Charset

class VirtualFile(path: String) {
    /**
     * Normalizing once here means equals and hashCode always compare normalized forms.
     */
    val path: String = VirtualFileUtils.normalizePath(path)

    /**
     * The joined string goes through the primary constructor, so it is normalized too.
     */
    constructor(parent: VirtualFile, name: String) : this("${parent.path}/$name")

    constructor(parentPath: String, name: String) : this("$parentPath/$name")

    fun delete(recursive: Boolean = false) {
        VfsProxy.deleteFile(path, recursive)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VirtualFile) return false
        return path == other.path
    }

    fun exists(): Boolean = VfsProxy.exists(path)

    val absolutePath: String
        get() = path

    fun getChildFile(childName: String): VirtualFile = VirtualFile(this, childName)

    val contentMd5: String
        get() {
        // With no node for the path, this returns an empty string.
        return VfsProxy.getNode(path)?.key ?: ""
    }

    val createTime: Long
        get() {
        // isFile is false when no node exists, so a missing path and a directory without a
        // createTime both report the current time, which changes on every read.
        return if (isFile()) {
            VfsProxy.getNode(path)?.createTime ?: VfsProxy.loadFileInfo(path).createTime
        } else {
            VfsProxy.getNode(path)?.createTime ?: System.currentTimeMillis()
        }
    }

    val extensionName: String
        get() {
        val name = this.name
        // The first dot is used, so "a.tar.gz" gives "tar.gz" and a name without a dot gives "".
        val index = name.indexOf(".")
        return if (index < 0) {
            ""
        } else {
            name.substring(index + 1)
        }
    }


    val lastModified: Long
        get() = lastModified()

    val length: Long
        get() = length()

    val modifiedTimes: Int
        get() = VfsProxy.loadFileInfo(path).modifyTimes

    val name: String
        get() = VirtualFileUtils.getName(path)

    val nameWithoutExtension: String
        get() {
        var name = this.name
        // The split is at the first dot, so "a.tar.gz" becomes "a" and ".hidden" becomes "".
        val index = name.indexOf(".")
        if (index >= 0) {
            name = name.substring(0, index)
        }
        return name
    }

    val parent: String
        get() = VirtualFileUtils.getParentPath(path)

    val parentFile: VirtualFile
        get() = VirtualFile(parent)

    val status: Int
        get() = VfsProxy.getFileStatus(path)

    val versionList: List<VirtualFileVersion>
        get() = VfsProxy.loadFileInfo(path).versionList

    override fun hashCode(): Int {
        return path.hashCode()
    }

    fun inputStream(): InputStream = VfsProxy.getVirtualFileInputStreamImpl(path)

    /**
     * This and isFile are both false when VfsProxy has no node for the path.
     */
    fun isDirectory(): Boolean = VfsProxy.getNode(path)?.isDir == true

    fun isFile(): Boolean = VfsProxy.getNode(path)?.isDir == false

    fun lastModified(): Long {
        return if (isFile()) {
            // The same fallback order as createTime applies to updateTime.
            VfsProxy.getNode(path)?.updateTime ?: VfsProxy.loadFileInfo(path).updateTime
        } else {
            VfsProxy.getNode(path)?.updateTime ?: System.currentTimeMillis()
        }
    }

    fun length(): Long = VfsProxy.fileLength(path)

    fun list(recursive: Boolean = false, filter: ((path: String) -> Boolean) = { true }): List<String> {
        // The filter sees the listed path strings, after they are mapped from nodes.
        return VfsProxy.virtualFileTree.listNode(path, recursive).map { it.path }.filter(filter)
    }

    fun listFiles(recursive: Boolean = false, filter: ((file: VirtualFile) -> Boolean) = { true }): ArrayList<VirtualFile> {
        val list = arrayListOf<VirtualFile>()
        // filterTo appends only matching files to the list that is returned.
        VfsProxy.virtualFileTree.listNode(path, recursive)
            .asSequence()
            .map { VirtualFile(it.path) }
            .filterTo(list, filter)
        return list
    }

    /**
     * mkdir behaves exactly like mkdirs.
     */
    fun mkdir() {
        mkdirs()
    }

    fun mkdirs() {
        VfsProxy.virtualFileTree.putDirectory(path)
    }

    fun notExists(): Boolean = !exists()

    fun outputStream(): OutputStream = VfsProxy.getVirtualFileOutputStreamImpl(this.path, false)

    fun readBytes(): ByteArray = VfsProxy.readBytes(path)

    fun readText(charset: Charset = Charsets.UTF_8): String {
        return readBytes().toString(charset)
    }

    fun renameTo(dest: VirtualFile): Boolean = VfsProxy.rename(path, dest.path)

    fun startsWith(path: String) = startsWith(VirtualFile(path))

    /**
     * This is a plain string prefix test on normalized paths, so a file counts as starting with
     * itself.
     */
    fun startsWith(file: VirtualFile): Boolean = path.startsWith(file.path)

    override fun toString(): String {
        return "VirtualFile($path)"
    }

    fun writeBytes(byteArray: ByteArray) {
        VfsProxy.writeBytes(path, byteArray)
    }

    fun writeText(string: String, charset: Charset = Charsets.UTF_8) {
        val content = string.toByteArray(charset)
        writeBytes(content)
    }

    companion object {
        const val FILE_STATUS_UNKNOWN = -1
        const val FILE_STATUS_MODIFIED = 0
        const val FILE_STATUS_COMMITTED = 1
    }
}
