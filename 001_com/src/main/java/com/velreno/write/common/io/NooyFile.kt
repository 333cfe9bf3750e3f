/*
 * Wraps either a VirtualFile or a java.io.File behind the SyvaFenFile interface, with the backend
 * chosen once at construction from isVirtual. Exactly one of realFile and virtualFile is non-null,
 * and every member branches on isVirtual and dereferences the matching one with !!. Parents,
 * children and listings are rewrapped as NooyFile with the same flag, so they stay on the same
 * backend. For virtual files, delete, mkdir, mkdirs and renameTo return true whatever the
 * VirtualFile call did.
 */
package com.velreno.write.common.io

import app.files.getChildPath
import app.files.listFileRecurse
import com.velreno.vfs.VirtualFile
import com.velreno.vfs.utils.Md5Util
import com.velreno.vfs.utils.VirtualFileUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.security.MessageDigest

class NooyFile(path: String, val isVirtual: Boolean = true) : SyvaFenFile(path) {

    /**
     * Non-null only when isVirtual is false; virtualFile below is its mirror, so the pair always
     * has exactly one set.
     */
    val realFile: File? = if (isVirtual) null else File(path)
    val virtualFile: VirtualFile? = if (isVirtual) VirtualFile(path) else null

    override val absolutePath: String
        get() = realFile?.absolutePath ?: path

    /**
     * A real file is read fully into memory, hashed with MD5 and hex-encoded on each access, while
     * a virtual file returns its stored value.
     */
    override val contentMd5: String
        get() = if (isVirtual) virtualFile!!.contentMd5 else Md5Util.INSTANCE.byteArray2HexString(MessageDigest.getInstance("MD5").digest(realFile!!.readBytes()))

    /**
     * Real files report their last-modified time as createTime.
     */
    override val createTime: Long
        get() = if (isVirtual) virtualFile!!.createTime else realFile!!.lastModified()

    override val lastModified: Long
        get() = if (isVirtual) virtualFile!!.lastModified() else realFile!!.lastModified()

    /**
     * A real file's parent keeps its absolute path (the normalized path drops the leading slash).
     */
    override val parentFile: NooyFile
        get() = NooyFile(realFile?.absoluteFile?.parent ?: SyvaFenFile.getParentPath(path), isVirtual)

    /**
     * Real files always report status 0.
     */
    override val status: Int
        get() = if (isVirtual) virtualFile!!.status else 0

    /**
     * The virtual branch ignores the VirtualFile result and returns true, while the real branch
     * returns java.io.File's own success flag, using deleteRecursively when recursive is set.
     */
    override fun delete(recursive: Boolean): Boolean {
        return if (isVirtual) {
            virtualFile!!.delete(recursive)
            true
        } else {
            if (recursive) realFile!!.deleteRecursively() else realFile!!.delete()
        }
    }

    override fun exists(): Boolean {
        return if (isVirtual) virtualFile!!.exists() else realFile!!.exists()
    }

    override fun getChildFile(childName: String): NooyFile {
        return if (isVirtual) {
            NooyFile(virtualFile!!.getChildFile(childName).path, true)
        } else {
            NooyFile(realFile!!.getChildPath(childName), false)
        }
    }

    override fun inputStream(): InputStream {
        return if (isVirtual) virtualFile!!.inputStream() else FileInputStream(realFile!!)
    }

    override val isFile: Boolean
        get() = if (isVirtual) virtualFile!!.isFile() else realFile!!.isFile

    override fun length(): Long {
        return if (isVirtual) virtualFile!!.length() else realFile!!.length()
    }

    /**
     * The full NooyFile listing is built before the path filter runs, so a recursive listing is
     * walked completely even if few paths match.
     */
    override fun list(recursive: Boolean, filter: (path: String) -> Boolean): List<String> {
        return listFiles(recursive).map { it.path }.filter(filter)
    }

    override fun listFiles(recursive: Boolean, filter: (file: SyvaFenFile) -> Boolean): List<NooyFile> {
        return if (isVirtual) {
            virtualFile!!.listFiles(recursive)
                .map { NooyFile(it.path, true) }.filter(filter)
        } else if (recursive) {
            realFile!!.listFileRecurse().toList()
                .map { NooyFile(it.path, false) }.filter(filter)
        } else {
            // File.listFiles returns null for a non-directory or an I/O error, which becomes an
            // empty list here.
            realFile!!.listFiles()?.map { NooyFile(it.path, false) }?.filter(filter) ?: arrayListOf()
        }
    }

    override fun mkdir(): Boolean {
        return if (isVirtual) {
            virtualFile!!.mkdir()
            true
        } else {
            realFile!!.mkdir()
        }
    }

    override fun mkdirs(): Boolean {
        return if (isVirtual) {
            virtualFile!!.mkdirs()
            true
        } else {
            realFile!!.mkdirs()
        }
    }

    override fun outputStream(): OutputStream {
        return if (isVirtual) virtualFile!!.outputStream() else FileOutputStream(realFile!!)
    }

    override fun readBytes(): ByteArray {
        return if (isVirtual) virtualFile!!.readBytes() else realFile!!.readBytes()
    }

    /**
     * Only dest.path is read, so the rename stays on this file's backend even if dest uses the
     * other one.
     */
    override fun renameTo(dest: SyvaFenFile): Boolean {
        return if (isVirtual) {
            virtualFile!!.renameTo(VirtualFile(dest.path))
            true
        } else {
            realFile!!.renameTo(File(dest.path))
        }
    }

    override fun writeBytes(byteArray: ByteArray) {
        if (isVirtual) {
            virtualFile!!.writeBytes(byteArray)
        } else {
            realFile!!.writeBytes(byteArray)
        }
    }

    /**
     * Equal only for the same class, equal super state, the same backend and the same normalized
     * absolute path; a real file made from a relative path is compared by its absolute form.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as NooyFile

        if (isVirtual != other.isVirtual) return false
        return VirtualFileUtils.normalizePath(absolutePath) == VirtualFileUtils.normalizePath(other.absolutePath)
    }

    /**
     * Mixes the same three parts that equals compares, so equal files hash alike.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + isVirtual.hashCode()
        result = 31 * result + VirtualFileUtils.normalizePath(absolutePath).hashCode()
        return result
    }


    /**
     * Joins with a plain "/", so parent "a/" and name "b" give "a//b".
     */
    constructor(parent: String, name: String, isVirtual: Boolean = true) : this("$parent/$name", isVirtual)
    /**
     * Only parent.path is used; isVirtual defaults to true rather than following the parent's
     * flag.
     */
    constructor(parent: NooyFile, name: String, isVirtual: Boolean = true) : this("${parent.path}/$name", isVirtual)
}
