/*
 * Serializes a sync package into one binary file. It writes a two-byte marker, then the signature,
 * the file tree and the delete set as length-prefixed blocks, then a file count and one record per
 * file. The caller fills fileList, sign, fileTreeMap and deleteKeySet before calling
 * buildTemplateFile, which reads them once. Files over the size threshold are first gzipped into a
 * cache folder, and those copies take the originals' place in the record list. Each length prefix
 * is a 4-byte big-endian int, the default byte order of ByteBuffer.
 */
package com.velreno.write.common.entity.novel.plus

import app.files.getChildPath
import app.format.toFile
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.utils.extensions.logDebug
import com.velreno.write.common.utils.gson.gson
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.util.zip.GZIPOutputStream

class SyncPack {

    var fileList = listOf<File>()
    var sign = ""
    /**
     * Serialized to JSON as is. The meaning of the value pair is set by callers.
     */
    var fileTreeMap = mapOf<String, Pair<String, Long>>()
    /**
     * Written as a JSON array of keys.
     */
    val deleteKeySet = hashSetOf<String>()

    /**
     * Returns the written file. keyBuilder maps an absolute path to the key used both for gzip
     * copy names and for record names.
     */
    fun buildTemplateFile(
        keyBuilder: (String) -> String,
        filePath: String = DataPaths.CACHE_DIR.toFile().getChildPath("syncPackFile.bin"),
        enableGzip: Boolean = true,
        gzipMinSize: Int = 1024 / 2
    ): File {
        val buildBegin = System.currentTimeMillis()
        val zipDir = File(DataPaths.CACHE_DIR, "sync/gzip").apply { mkdirs() }
        // The file is emptied first because the stream below opens in append mode, so any earlier
        // content would otherwise stay in front of the header.
        val templateFile = File(filePath).apply { parentFile.mkdirs() }.apply { writeText("") }
        val stream = FileOutputStream(templateFile, true)
        // 文件头标记：两个字节 20、21
        stream.write(ByteArray(2) { (20 + it).toByte() })
        // 签名信息
        val signData = sign.toByteArray()
        ByteBuffer.allocate(4).apply {
            putInt(signData.size)
        }.also {
            stream.write(it.array())
        }
        stream.write(signData)
        // 文件树
        val fileTreeDataBytes = gson.toJson(fileTreeMap).toByteArray()
        ByteBuffer.allocate(4).apply {
            clear()
            putInt(fileTreeDataBytes.size)
        }.also {
            stream.write(it.array())
        }
        stream.write(fileTreeDataBytes)
        // 删除列表
        val deleteListData = gson.toJson(deleteKeySet).toByteArray()
        ByteBuffer.allocate(4).apply {
            clear()
            putInt(deleteListData.size)
        }.also {
            stream.write(it.array())
        }
        stream.write(deleteListData)
        // 文件数量
        ByteBuffer.allocate(4).apply {
            clear()
            // The count is taken from fileList before any compression choice, and each file in it
            // yields one record.
            putInt(fileList.size)
        }.also {
            stream.write(it.array())
        }
        val packageFileList = mutableListOf<File>()
        val compressionFileRecord = HashSet<String>()
        if (enableGzip) {
            val compressionTimeBegin = System.currentTimeMillis()
            logDebug("启用了压缩")
            // runBlocking runs the launched jobs on its own thread once the loop yields.
            // Uncompressed files are therefore added in loop order, and the gzipped copies are
            // appended after them.
            runBlocking {
                fileList.forEach {
                    val key = keyBuilder(it.absolutePath)
                    // The test is strictly greater. With the default of 512, a 600-byte file is
                    // gzipped and a 512-byte file is stored raw.
                    if (it.length() > gzipMinSize) {
                        // 压缩文件
                        launch {
                            // The copy's path mirrors the key under sync/gzip.
                            val zipFile = File(zipDir, keyBuilder(it.absolutePath)).apply { parentFile.mkdirs() }
                            GZIPOutputStream(zipFile.outputStream()).use { zipStream ->
                                zipStream.write(FileInputStream(it).use { input -> input.readBytes() })
                                zipStream.flush()
                            }
                            packageFileList += zipFile
                            compressionFileRecord += key
                        }
                        logDebug("$key: 文件大于最小压缩大小，压缩", TAG)
                    } else {
                        // 不压缩文件
                        packageFileList += it
                        logDebug("$key: 文件小于最小压缩大小，不压缩", TAG)
                    }
                }
            }
            logDebug("文件压缩耗时：${System.currentTimeMillis() - compressionTimeBegin}", TAG)
        } else {
            logDebug("未启用压缩", TAG)
            // 不启用压缩，直接写入所有文件
            packageFileList.addAll(fileList)
        }
        val writeTimeBegin = System.currentTimeMillis()
        val zipDirPath = zipDir.absolutePath
        packageFileList.forEach {
            // Removing the gzip folder prefix turns a copy's path into a relative path. That path
            // goes through keyBuilder again to get the stored name.
            val filename = keyBuilder(it.absolutePath.replace(zipDirPath, ""))
            val filenameBytes = filename.toByteArray()
            ByteBuffer.allocate(4).apply {
                clear()
                putInt(filenameBytes.size)
            }.also {
                stream.write(it.array())
            }
            stream.write(filenameBytes)
            // 是否压缩
            stream.write(if (compressionFileRecord.contains(filename)) 1 else 0)
            // 单个文件：文件字节数组长度
            ByteBuffer.allocate(4).apply {
                clear()
                // The length prefix comes from available() on a fresh stream of the file.
                putInt(FileInputStream(it).use { input -> input.available() })
            }.also {
                stream.write(it.array())
            }
            // 单个文件：文件字节数组
            stream.write(FileInputStream(it).use { input -> input.readBytes() })
        }
        logDebug("向同步包中写入文件耗时：${System.currentTimeMillis() - writeTimeBegin}", TAG)
        // Closing here releases the file handle. Nothing is written after the last record.
        stream.flush()
        stream.close()
        return templateFile
    }

    companion object {
        const val TAG = "FileSynchronizer-SyncPack"
    }

}
