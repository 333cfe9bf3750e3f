/*
 * Packs one or more books into a recycle archive and restores such archives. The constructor
 * derives a display name and summary from the book list through the companion helpers. `recycle`
 * zips each book's directory to the output stream. `recover` unpacks the entries into virtual
 * files, skipping those that `BackupManager` says to skip, then reloads the shared book info map.
 */
package com.velreno.write.common.entity.recycle

import app.format.limitIndex
import app.format.CollectionLimitKt.position
import com.velreno.vfs.VfsProxy
import com.velreno.vfs.VirtualFile
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.utils.core.BackupManager
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.common.utils.recycle.RecycleUtils
import java.io.InputStream
import java.io.OutputStream
import java.util.zip.ZipInputStream

/**
 * 书籍的回收实体类
 */
class BookRecycleEntity(val books: List<Book>) :
    BaseRecycleEntity(1, getBookRecycleName(books), getBookRecycleSummary(books)) {

    override fun recycle(output: OutputStream): Boolean {
        return RecycleUtils.zipFile(output, books.map { NooyFile(BookUtil.getBookDirPath(it)) })
    }

    companion object {
        fun getBookRecycleName(books: List<Book>): String {
            // A single book shows its own name. Otherwise names are joined with "、", and "等" is
            // appended only when there are more than three books.
            return if (books.size == 1) books[0].name ?: "未知" else books.subList(0, position(books, 3)).joinToString("、") {
                it.name ?: "未知"
            } + if (books.size > 3) "等" else ""
        }

        fun getBookRecycleSummary(books: List<Book>): String {
            return if (books.size == 1)
                // A single book's summary is cut at the index that `limitIndex(20)` returns;
                // several books give a count such as "共5本".
                books[0].summary.substring(0, books[0].summary.limitIndex(20))
            else "共${books.size}本"
        }

        fun recover(input: InputStream): String? {
            var overlap: String? = null
            VfsProxy.disableFileTreeAndRefMapSave {
                var isOverlapped = false
                // The file tree is read once, before the loop, and every entry's skip check uses
                // that same tree.
                val fileTree = VfsProxy.getCurrentFileTree()
                val zipInput = ZipInputStream(input)
                var entry = zipInput.nextEntry
                while (entry != null) {
                    val path = entry.name
                    val file = VirtualFile(path)
                    if (!BackupManager.shouldSkipFile(file, true, fileTree)) {
                        // `readBytes` reads only the current entry's data, up to that entry's end.
                        file.writeBytes(zipInput.readBytes())
                    } else {
                        // 已存在的数据不覆盖，只做标记
                        isOverlapped = true
                    }
                    entry = zipInput.nextEntry
                }
                zipInput.close()
                // The cache is cleared and rebuilt so the restored books appear in `bookInfoMap`.
                BookUtil.bookInfoMap.clear()
                BookUtil.bookInfoMap.putAll(BookUtil.loadBookInfoMap())
                // A message is returned only if at least one entry was skipped; null means every
                // entry was written.
                overlap = if (isOverlapped) "检测到部分数据已存在，可能是您恢复过备份数据，已跳过这些数据" else null
            }
            return overlap
        }
    }
}
