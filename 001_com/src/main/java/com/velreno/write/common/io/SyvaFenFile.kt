/*
 * Abstract file handle whose path is normalized once, at construction, to forward slashes with no
 * leading or trailing slash. Name, parent, extension, prefix checks, equality and hashing are all
 * derived from that normalized path. Subclasses supply the storage operations, and
 * readText/writeText wrap readBytes/writeBytes with a charset, UTF-8 by default.
 */
package com.velreno.write.common.io

import java.io.InputStream
import java.io.OutputStream
import java.nio.charset.Charset

abstract class SyvaFenFile(path: String) {
    companion object {
        fun getName(path: String): String {
            // Example: "/a\\b/c.txt" normalizes to "a/b/c.txt", which yields "c.txt".
            return normalizePath(path).split("/").last()
        }

        fun getParentPath(path: String): String {
            val list = normalizePath(path).split("/")
            // Drops the last segment: "a/b/c" gives "a/b", and a single-segment path gives "".
            return list.subList(0, list.lastIndex).joinToString("/")
        }

        fun normalizePath(path: String): String {
            var start = 0
            // Each run of slashes or backslashes becomes one "/". The return inside apply exits
            // normalizePath. Example: "\\a//b/" becomes "/a/b/", then "a/b". A bare "/" becomes
            // "".
            path.replace("[\\\\/]+".toRegex(), "/").apply {
                if (startsWith("/")) start = 1
                var end = length
                if (endsWith("/") && length > 1) end -= 1
                return substring(start, end)
            }
        }
    }

    fun startsWith(path: String): Boolean {
        // This compares characters, not segments, so "a/bc" counts as starting with "a/b".
        return this.path.startsWith(normalizePath(path))
    }

    fun startsWith(file: SyvaFenFile): Boolean {
        return startsWith(file.path)
    }

    val path = normalizePath(path)
    open val name: String get() = getName(path)
    open val parent: String get() = getParentPath(path)
    open val nameWithoutExtension: String
        get() = this.name.run {
            // Splits at the first dot: "a.tar.gz" gives "a" here and "tar.gz" as the extension,
            // while ".gitignore" gives "".
            val i = indexOf(".")
            if (i < 0) this else substring(0, i)
        }
    open val extensionName: String
        get() = this.name.run {
            val i = indexOf(".")
            if (i < 0) "" else substring(i + 1)
        }

    abstract val parentFile: SyvaFenFile
    abstract val absolutePath: String
    abstract val isFile: Boolean
    /**
     * Anything that is not a file counts as a directory here.
     */
    val isDirectory: Boolean get() = !isFile
    abstract val createTime: Long
    abstract val lastModified: Long
    abstract fun length(): Long
    abstract fun exists(): Boolean
    fun notExists(): Boolean = !exists()
    abstract fun inputStream(): InputStream
    abstract fun outputStream(): OutputStream
    abstract fun readBytes(): ByteArray
    fun readText(charset: Charset = Charsets.UTF_8): String {
        return String(readBytes(), charset)
    }

    abstract fun writeBytes(byteArray: ByteArray)
    fun writeText(string: String, charset: Charset = Charsets.UTF_8) {
        writeBytes(string.toByteArray(charset))
    }

    abstract fun mkdir(): Boolean
    abstract fun mkdirs(): Boolean
    abstract fun getChildFile(childName: String): SyvaFenFile
    abstract fun list(recursive: Boolean = false, filter: (path: String) -> Boolean = { true }): List<String>
    abstract fun listFiles(recursive: Boolean = false, filter: (file: SyvaFenFile) -> Boolean = { true }): List<SyvaFenFile>
    abstract val status: Int
    abstract fun delete(recursive: Boolean = false): Boolean
    abstract fun renameTo(dest: SyvaFenFile): Boolean
    abstract val contentMd5: String

    override fun hashCode(): Int {
        return path.hashCode()
    }

    /**
     * Equality uses only the normalized path, so "a\\b" and "/a/b/" are equal, even across
     * different subclasses.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SyvaFenFile) return false
        return path == other.path
    }

    override fun toString(): String {
        return "SyvaFenFile($path)"
    }
}
