/*
 * Collects book directories and single files, then writes them as one backup stream. The stream
 * holds a fixed 4-byte header, a 4-byte length, the serialized BackupInfo, and then a zip of the
 * collected files. Directories are expanded only when saving or listing, and files without a VFS
 * node are skipped. fileList is a HashSet, so repeated additions collapse under NooyFile equality.
 */
package com.velreno.write.common.entity.backup

import com.velreno.vfs.VfsProxy
import com.velreno.write.common.entity.novel.plus.BookWrapper
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.utils.core.BookUtil
import com.tencent.bugly.crashreport.CrashReport
import java.io.OutputStream
import java.nio.ByteBuffer
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * 备份实体类
 */
open class BackupEntity(val backupInfo: BackupInfo) {
    internal val fileList = hashSetOf<NooyFile>()
    internal fun compressEntry(zipOut: ZipOutputStream, file: NooyFile) {
        if (file.isDirectory) {
            file.listFiles().forEach { subFile ->
                compressEntry(zipOut, subFile)
            }
        } else {
            if (VfsProxy.getNode(file.path) == null) {
                return
            }
            try {
                // Each entry is named by its absolute path. A failure is reported to crash
                // reporting, and closeEntry still runs, so the next file can start its own entry.
                zipOut.putNextEntry(ZipEntry(file.absolutePath))
                zipOut.write(file.readBytes())
            } catch (e: Exception) {
                CrashReport.postCatchedException(e)
            } finally {
                zipOut.closeEntry()
            }
        }
    }

    /**
     * 压缩book
     */
    fun putBook(book: BookWrapper) {
        fileList += NooyFile(BookUtil.getBookDirPath(book))
    }

    fun putFile(file: NooyFile) {
        fileList.add(file)
    }

    /**
     * 将要备份的全部文件（目录展开）
     */
    fun getFileList(): List<NooyFile> {
        // Uses the same recursion and VFS-node filter as compressEntry, so the list matches the
        // files save would zip.
        val list = arrayListOf<NooyFile>()
        fun collect(file: NooyFile) {
            if (file.isDirectory) file.listFiles().forEach { collect(it) }
            else if (VfsProxy.getNode(file.path) != null) list += file
        }
        fileList.forEach { collect(it) }
        return list
    }

    open fun save(outputStream: OutputStream) {
        outputStream.write(byteArrayOf(0, 2, 0, 1))
        val backupInfoArray = backupInfo.toByteArray()
        // ByteBuffer is big-endian by default, so a 300-byte info array is written as 00 00 01 2C.
        ByteBuffer.allocate(4).let { byteBuffer ->
            byteBuffer.putInt(backupInfoArray.size)
            outputStream.write(byteBuffer.array())
        }
        outputStream.write(backupInfoArray)
        // With an empty fileList no zip section is written, and the stream ends right after the
        // info bytes.
        fileList.takeIf { it.isNotEmpty() }
            ?.run {
                ZipOutputStream(outputStream).also { zipOutputStream ->
                    forEach { nooyFile ->
                        compressEntry(zipOutputStream, nooyFile)
                    }
                }.close()
            }
        // The stream is closed on every path, including the zip path where it was already closed;
        // callers cannot write to it afterwards.
        outputStream.close()
    }
}
