/*
 * Packs NooyFile trees into a ZIP stream and maps item type codes to labels. zipFile wraps the
 * caller's stream and hands each listed file to compress. compress walks directories recursively
 * and stores every regular file's full bytes under its absolute path.
 */
package com.velreno.write.common.utils.recycle

import com.velreno.write.common.io.NooyFile
import java.io.OutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object RecycleUtils {
    private fun compress(outStream: ZipOutputStream, file: NooyFile) {
        if (file.isDirectory) {
            val list = file.listFiles()
            list.forEach {
                compress(outStream, it)
            }
            return
        } else {
            // The entry name is the absolute path, so an empty directory adds no entry, and the
            // same file reached twice makes putNextEntry throw; zipFile catches that.
            outStream.putNextEntry(ZipEntry(file.absolutePath))
            val data = file.readBytes()
            outStream.write(data)
            outStream.closeEntry()
        }
    }


    fun zipFile(output: OutputStream, files: List<NooyFile>): Boolean {
        val zipOutputStream = ZipOutputStream(output)
        files.forEach {
            try {
                compress(zipOutputStream, it)
            } catch (e: Exception) {
                // Closing the ZipOutputStream also closes the caller's stream, and entries written
                // before the failure stay in the output.
                zipOutputStream.close()
                return false
            }
        }
        zipOutputStream.close()
        return true
    }

    fun getTypeName(type: Int): String {
        // Only the single codes 1, 2, 4, 8 and 16 have labels; a combined value such as 3 gets the
        // fallback label.
        return when (type) {
            1 -> "书籍"
            2 -> "分卷"
            4 -> "章节"
            8 -> "设定"
            16 -> "灵感"
            else -> "未知"
        }
    }
}
