/*
 * Recycles inspiration materials and folders by zipping the given files straight into the output,
 * with no header before the zip. It restores them by unpacking each zip entry into the virtual
 * file system. The name and summary passed to BaseRecycleEntity are computed from the same file
 * list when the entity is built.
 */
package com.velreno.write.common.entity.recycle

import app.format.limitIndex
import com.velreno.vfs.VfsProxy
import com.velreno.vfs.VirtualFile
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.material.impl.inspiration.InspirationMaterial
import com.velreno.write.common.utils.material.MaterialUtils
import com.velreno.write.common.utils.recycle.RecycleUtils
import app.format.position
import java.io.InputStream
import java.io.OutputStream
import java.util.zip.ZipInputStream

class InspirationRecycleEntity(
    val files: List<NooyFile>
) : BaseRecycleEntity(
    16,
    getInspirationName(files),
    getInspirationRecycleSummary(files)
) {
    companion object {
        /**
         * One file gives its folder name or its material head summary. For several files, the
         * leading sublist up to files.position(3) is used, with each file summary cut at
         * limitIndex(4), and 等 is added when there are more than three files.
         */
        fun getInspirationName(files: List<NooyFile>): String {
            return if (files.size == 1) {
                val file = files[0]
                if (file.isDirectory) MaterialUtils.getDirInfo(file).name
                else InspirationMaterial(files[0].absolutePath).head.summary
            } else {
                "${files.subList(0, files.position(3)).joinToString("、") {
                    if (it.isDirectory) MaterialUtils.getDirInfo(it).name
                    else InspirationMaterial(it.absolutePath).head.summary.run {
                        substring(0, limitIndex(4))
                    }
                }}${if (files.size <= 3) "" else "等"}"
            }
        }

        fun getInspirationRecycleSummary(files: List<NooyFile>): String {
            val directories = files.mapNotNull {
                if (it.isDirectory) MaterialUtils.getDirInfo(it).name else null
            }
            val fileCount = files.count { !it.isDirectory }
            // Directories and plain files are counted separately. An empty list falls through to
            // the last branch and yields 共0个灵感.
            return if (directories.isNotEmpty() && fileCount > 0) "共${directories.size}个灵感文件夹，${fileCount}个灵感"
            else if (directories.isNotEmpty()) "共${directories.size}个灵感文件夹"
            else "共${fileCount}个灵感"
        }

        fun recover(input: InputStream): String? {
            var report: String? = null
            VfsProxy.disableFileTreeAndRefMapSave {
                val innerZipInputStream = ZipInputStream(input)
                var entry = innerZipInputStream.nextEntry
                var existed = 0
                while (entry != null) {
                    val file = VirtualFile(entry.name)
                    // Entries whose path already exists are not overwritten; they are only counted
                    // for the report, which stays null when nothing was skipped.
                    if (file.notExists()) {
                        file.writeBytes(innerZipInputStream.readBytes())
                    } else existed++
                    entry = innerZipInputStream.nextEntry
                }
                if (existed != 0) report = "部分文件已存在，已跳过这些文件"
            }
            return report
        }
    }

    override fun recycle(output: OutputStream): Boolean {
        return RecycleUtils.zipFile(output, files)
    }

}
