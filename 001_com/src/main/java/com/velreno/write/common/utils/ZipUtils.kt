/*
 * Writes a zip of the given files and directories. Each top-level item is stored under its own
 * name, and directory contents are walked recursively with slash-joined names, so only regular
 * files become entries and empty directories are left out.
 */
package com.velreno.write.common.utils

import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object ZipUtils {
    /**
     * 把文件和目录压缩到zipPath，目录中的文件以相对该目录的路径存放
     */
    fun zipFile(zipPath: String, files: List<File>) {
        // Creates the parent folders of the target; an existing zip at zipPath is overwritten.
        File(zipPath).parentFile?.mkdirs()
        ZipOutputStream(FileOutputStream(zipPath)).use { zipOut ->
            files.forEach { putEntry(zipOut, it, it.name) }
        }
    }

    private fun putEntry(zipOut: ZipOutputStream, file: File, name: String) {
        if (file.isDirectory) {
            // listFiles returns null for an unreadable directory, which is then skipped.
            file.listFiles()?.forEach { putEntry(zipOut, it, "$name/${it.name}") }
        } else {
            // Each entry is opened, filled from the file and closed before the next one starts, as
            // ZipOutputStream requires.
            zipOut.putNextEntry(ZipEntry(name))
            file.inputStream().use { it.copyTo(zipOut) }
            zipOut.closeEntry()
        }
    }
}
