/*
 * Builds an incremental backup against an earlier backup file and reads back its list of deleted
 * paths. processFileList compares the base backup's file list with the current one to fill
 * deleteSet and finalFileSet. save runs it on first use, then writes a four-byte prefix, the
 * length-prefixed BackupInfo, the deletions and a zip of changed files. loadDeleteSet reads that
 * layout back as far as the end of the deletion list.
 */
package com.velreno.write.common.entity.backup

import com.velreno.write.common.exception.backup.NoNeedBackupException
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.utils.core.BackupManager
import com.velreno.write.material.io.ByteList
import java.io.File
import java.io.OutputStream
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.util.zip.ZipOutputStream

class BackupPatchEntity(
    val baseFile: File,
    backupInfo: BackupInfo
) : BackupEntity(backupInfo) {
    var hasFileProcessed = false
        private set
    /**
     * Read at construction, so an invalid base file makes the constructor throw.
     */
    val baseInfo: BackupInfo =
        BackupManager.getBackupInfo(baseFile) ?: throw IllegalArgumentException("不是有效的备份文件")
    val deleteSet = HashSet<String>()
    val finalFileSet = HashSet<String>()

    /**
     * Example: base {a, b} and current {b, c}, with b modified after the base backup time, give
     * deleteSet {a} and finalFileSet {b, c}. Files shared by both and left unchanged end up in
     * neither set.
     */
    fun processFileList() {
        val baseFileList = BackupManager.listFiles(baseFile)
        val currentFileList = getFileList().map { it.path }.toHashSet()
        val baseBackupTime = baseInfo.backupTime
        finalFileSet.clear()
        baseFileList.forEach {
            if (it !in currentFileList) {
                deleteSet.add(it)
            } else {
                // Removing shared paths leaves only files that are new since the base, and all of
                // those are added below.
                currentFileList.remove(it)
                if (NooyFile(it).lastModified > baseBackupTime) {
                    finalFileSet.add(it)
                }
            }
        }
        finalFileSet.addAll(currentFileList)
        hasFileProcessed = true
    }

    override fun save(outputStream: OutputStream) {
        if (!hasFileProcessed) {
            processFileList()
        }
        // An empty patch is refused with NoNeedBackupException and nothing is written.
        if (deleteSet.isEmpty() && finalFileSet.isEmpty()) {
            throw NoNeedBackupException("上次备份后未修改过，不需要备份")
        }
        outputStream.write(byteArrayOf(0, 2, 0, 1))
        val infoBytes = backupInfo.toByteArray()
        // ByteBuffer is big-endian by default, which matches the readInt in loadDeleteSet.
        outputStream.write(ByteBuffer.allocate(4).apply {
            putInt(infoBytes.size)
        }.array())
        outputStream.write(infoBytes)
        val list = ByteList().apply {
            putInt(deleteSet.size)
            deleteSet.forEach {
                putMiddleString(it)
            }
        }
        outputStream.write(list.toByteArray())
        // No zip section is written when only deletions exist.
        if (finalFileSet.isNotEmpty()) {
            ZipOutputStream(outputStream).let {
                finalFileSet.forEach { path ->
                    compressEntry(it, NooyFile(path))
                }
                it.close()
            }
        }
        // The stream passed in is closed here, so callers must not write to it afterwards.
        outputStream.close()
    }

    companion object {
        fun loadDeleteSet(file: File): Set<String> {
            if (!BackupManager.checkFile(file)) {
                throw IllegalArgumentException("不是有效的备份文件")
            }
            val randomAccessFile = RandomAccessFile(file, "r")
            // Skips the four-byte prefix that save writes first.
            randomAccessFile.seek(4)
            val infoSize = randomAccessFile.readInt()
            val infoBytes = ByteArray(infoSize)
            randomAccessFile.read(infoBytes)
            val info = BackupInfo.decodeFromByteArray(infoBytes)
            val deleteSet = if (info.isPatch) {
                HashSet<String>().apply {
                    val size = randomAccessFile.readInt()
                    repeat(size) {
                        // Each path is read as a short length followed by UTF-8 bytes, and a
                        // negative length marks the file as damaged.
                        val len = randomAccessFile.readShort()
                        if (len < 0) {
                            throw IllegalArgumentException("不是正确的备份文件或文件已损坏")
                        }
                        val pathBytes = ByteArray(len.toInt())
                        randomAccessFile.read(pathBytes)
                        add(String(pathBytes, Charsets.UTF_8))
                    }
                }
            } else emptySet()
            randomAccessFile.close()
            return deleteSet
        }
    }
}
