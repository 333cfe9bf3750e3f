/*
 * Recycles a set of setting files and folders. The record's name and summary are derived from the
 * files before the base constructor runs. recycle zips the files into the record, and recover
 * unzips a record's entries back onto the paths they were stored under.
 */
package com.velreno.write.common.entity.recycle

import app.format.limitIndex
import app.format.position
import com.velreno.vfs.VfsProxy
import com.velreno.vfs.VirtualFile
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.utils.material.MaterialUtils
import com.velreno.write.common.utils.recycle.RecycleUtils
import com.velreno.write.material.core.ObjectLoader
import java.io.InputStream
import java.io.OutputStream
import java.util.zip.ZipInputStream

/**
 * 设定的回收实体类，保存设定文件及文件夹，恢复时写回原路径
 */
class MaterialRecycleEntity(
    val files: List<NooyFile>,
    val objectLoader: ObjectLoader,
    val book: Book? = null
) : BaseRecycleEntity(
    8,
    getMaterialRecycleName(files, objectLoader),
    getMaterialRecycleSummary(files, book)
) {
    /**
     * These helpers live in the companion because the name and summary must be computed as super
     * constructor arguments, before any instance exists.
     */
    companion object {
        /**
         * A folder takes its name from MaterialUtils.getDirInfo, falling back to the folder's own
         * name when that name is empty. A file takes the name of the object loaded from its path,
         * or its file name without the extension if loading throws.
         */
        fun getMaterialName(file: NooyFile, objectLoader: ObjectLoader): String {
            return if (file.isDirectory) MaterialUtils.getDirInfo(file).name.ifEmpty { file.name }
            else try {
                objectLoader.loadObjectByPath(file.path).name
            } catch (e: Exception) {
                file.nameWithoutExtension
            }
        }

        fun getMaterialRecycleName(files: List<NooyFile>, objectLoader: ObjectLoader): String {
            // A single file gives its full name. Otherwise the names in files.subList(0,
            // files.position(3)) are each cut with limitIndex(4) and joined with 、. The suffix 等
            // is added only when there are more than three files, so three files get no suffix and
            // four do.
            return if (files.size == 1) getMaterialName(files[0], objectLoader)
            else "${files.subList(0, files.position(3)).joinToString("、") {
                getMaterialName(it, objectLoader).run { substring(0, limitIndex(4)) }
            }}${if (files.size <= 3) "" else "等"}"
        }

        /**
         * Splits the list into folders and plain files. For example, 2 folders and 3 files give
         * 共2个设定文件夹，3个设定. With no folders, including an empty list, the text reads 共0个设定. When a
         * book is given, 《name》中的 is prefixed.
         */
        fun getMaterialRecycleSummary(files: List<NooyFile>, book: Book?): String {
            val dirCount = files.count { it.isDirectory }
            val fileCount = files.size - dirCount
            val summary = if (dirCount > 0 && fileCount > 0) "共${dirCount}个设定文件夹，${fileCount}个设定"
            else if (dirCount > 0) "共${dirCount}个设定文件夹"
            else "共${fileCount}个设定"
            return if (book == null) summary else "《${book.name}》中的$summary"
        }

        /**
         * Writes every zip entry to the VirtualFile named by the entry's path, while running
         * inside VfsProxy.disableFileTreeAndRefMapSave. Files that already exist are skipped,
         * never overwritten. Returns a notice if any were skipped, otherwise null.
         */
        fun recover(input: InputStream): String? {
            var report: String? = null
            VfsProxy.disableFileTreeAndRefMapSave {
                val innerZipInputStream = ZipInputStream(input)
                var entry = innerZipInputStream.nextEntry
                // Counts the skipped entries; only whether the count is non-zero affects the
                // result.
                var existed = 0
                while (entry != null) {
                    val file = VirtualFile(entry.name)
                    if (file.notExists()) {
                        // readBytes stops at the end of the current entry, because ZipInputStream
                        // reports end of stream for each entry separately.
                        file.writeBytes(innerZipInputStream.readBytes())
                    } else existed++
                    entry = innerZipInputStream.nextEntry
                }
                if (existed != 0) report = "部分设定已存在，已跳过这些设定"
            }
            return report
        }
    }

    /**
     * Zips every listed file and folder through RecycleUtils.zipFile. Its Boolean becomes save's
     * result in the base class.
     */
    override fun recycle(output: OutputStream): Boolean {
        return RecycleUtils.zipFile(output, files)
    }
}
