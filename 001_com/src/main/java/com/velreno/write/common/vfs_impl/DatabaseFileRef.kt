/*
 * Maps each IFileRef operation on one stored blob to FileDataDao calls keyed by the md5 id; data
 * is read or written whole.
 */
package com.velreno.write.common.vfs_impl

import com.velreno.vfs.core.IFileRef
import com.velreno.vfs.exception.FileNotFoundException
import com.velreno.write.common.vfs_impl.dao.FileDataDao
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream

/**
 * 数据库中以 md5 为 id 的一份文件内容。
 */
class DatabaseFileRef(val md5: String, val dao: FileDataDao) : IFileRef(md5) {
    override fun exists() = dao.exists(md5)

    override fun inputStream(): InputStream {
        if (!exists()) throw FileNotFoundException(md5, "文件${md5}不存在")
        return ByteArrayInputStream(readBytes())
    }

    /**
     * Bytes collect in memory and reach the dao only on close(), which passes the whole buffer to
     * writeBytes and so to dao.createOrUpdate in one call.
     */
    override fun outputStream(): OutputStream = object : ByteArrayOutputStream() {
        override fun close() {
            writeBytes(toByteArray())
        }
    }

    override fun readBytes() = dao.readBytes(md5)

    override fun writeBytes(byteArray: ByteArray) = dao.createOrUpdate(md5, byteArray)

    override fun length() = dao.length(md5)

    override fun getContentMd5() = md5

    /**
     * Returns true when deleteSoftly reports at least one row.
     */
    override fun delete(recursive: Boolean) = dao.deleteSoftly(md5) > 0
}
