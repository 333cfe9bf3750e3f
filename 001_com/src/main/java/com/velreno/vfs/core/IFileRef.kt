/*
 * Abstract handle on a file whose path is normalized once at construction, so it carries no
 * leading or trailing slash. Subclasses supply existence, streams, byte reads and writes, length,
 * MD5 and deletion, and the text helpers and notExists wrap readBytes, writeBytes and exists.
 */
package com.velreno.vfs.core

import com.velreno.vfs.exception.FileNotFoundException
import com.velreno.vfs.utils.VirtualFileUtils
import java.io.InputStream
import java.io.OutputStream
import java.nio.charset.Charset

abstract class IFileRef(path: String) {
    val path: String = VirtualFileUtils.normalizePath(path)

    abstract fun exists() : Boolean
    fun notExists() : Boolean {
        return !exists()
    }
    @Throws(FileNotFoundException::class, java.io.FileNotFoundException::class)
    abstract fun inputStream() : InputStream
    abstract fun outputStream() : OutputStream
    abstract fun readBytes() : ByteArray
    /**
     * Loads the whole content through readBytes before decoding it.
     */
    fun readText(charset: Charset = Charsets.UTF_8) : String {
        return String(readBytes(), charset)
    }
    abstract fun writeBytes(byteArray: ByteArray) : Boolean
    fun writeText(string: String, charset: Charset = Charsets.UTF_8) : Boolean {
        return writeBytes(string.toByteArray(charset))
    }
    abstract fun length(): Long
    abstract fun getContentMd5(): String
    abstract fun delete(recursive: Boolean = false): Boolean
}
