/*
 * Stores deleted books, volumes, chapters, inspirations and materials as .brc files in the recycle
 * directory, and restores them. Each recycle method returns early when its list is empty or the
 * recycle-bin setting is off. It then writes either one file for the whole list (batch mode) or
 * one file per item, and deletes any file whose save fails. A file starts with a 4-byte marker and
 * a length-prefixed RecycleInfo header. recover reads that header through getRecycleInfo, then
 * hands the same stream, now past the header, to the entity class that matches the type.
 */
package com.velreno.write.common.utils.recycle

import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.entity.novel.plus.BookWrapper
import com.velreno.write.common.entity.novel.plus.Node
import com.velreno.write.common.entity.recycle.BookRecycleEntity
import com.velreno.write.common.entity.recycle.ChapterRecycleEntity
import com.velreno.write.common.entity.recycle.GroupRecycleEntity
import com.velreno.write.common.entity.recycle.InspirationRecycleEntity
import com.velreno.write.common.entity.recycle.MaterialRecycleEntity
import com.velreno.write.common.entity.recycle.RecycleInfo
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.material.loader.bootstrapObjectLoader
import com.velreno.write.common.setting.commonSetting
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.material.core.ObjectLoader
import com.tencent.bugly.crashreport.CrashReport
import java.io.DataInputStream
import java.io.InputStream

object RecycleBin {

    /**
     * Each type is a separate bit, but recover compares by equality, so a value with several bits
     * set falls to the unknown-type branch.
     */
    const val TYPE_BOOK = 0b0000_0001
    const val TYPE_GROUP = 0b0000_0010
    const val TYPE_CHAPTER = 0b0000_0100
    const val TYPE_MATERIAL = 0b0000_1000
    const val TYPE_INSPIRATION = 0b0001_0000

    /**
     * 检测文件
     */
    fun checkFile(file: NooyFile) = checkFile(file.inputStream())

    /**
     * 生成一个新文件
     */
    fun getNewRecycleFile() = NooyFile(DataPaths.RECYCLE_DIR, "${System.currentTimeMillis()}.brc", false)

    /**
     * 获取文件信息
     */
    fun getRecycleInfo(file: NooyFile) = file.inputStream().use {
        getRecycleInfo(it)
    }

    /**
     * 从回收站文件恢复数据
     */
    fun recover(file: NooyFile): String? {
        // One stream is shared: getRecycleInfo consumes the marker and header, so the entity's
        // recover starts reading at the payload.
        val inputStream = file.inputStream()
        val info = getRecycleInfo(inputStream)
        if (info == null) {
            try {
                inputStream.close()
            } catch (ignored: Exception) {
            }
            return "不是正确的回收站数据文件"
        }
        // Returns the entity's own result for a known type; otherwise it returns a message string
        // saying the type is unknown.
        val status = when (info.type) {
            TYPE_BOOK -> BookRecycleEntity.recover(inputStream)
            TYPE_GROUP -> GroupRecycleEntity.recover(inputStream)
            TYPE_CHAPTER -> ChapterRecycleEntity.recover(inputStream)
            TYPE_MATERIAL -> MaterialRecycleEntity.recover(inputStream)
            TYPE_INSPIRATION -> InspirationRecycleEntity.recover(inputStream)
            else -> "未知的回收站数据类型"
        }
        // Close failures are ignored so they cannot replace the recovery result.
        try {
            inputStream.close()
        } catch (ignored: Exception) {
        }
        return status
    }

    /**
     * 回收图书
     */
    fun recycleBooks(books: List<Book>): Unit {
        if (books.isEmpty()) return
        if (!commonSetting.openRecycleBin) return
        val dir = NooyFile(DataPaths.RECYCLE_DIR, false)
        dir.mkdirs()
        // Batch mode writes all books into one file named by the current time; otherwise each book
        // gets its own file.
        if (commonSetting.recycleBinBatchMode) {
            val entity = BookRecycleEntity(books)
            val tempFile = getNewRecycleFile()
            // A failed save deletes the file so no broken entry stays in the bin.
            if (!entity.save(tempFile.outputStream())) {
                tempFile.delete()
            }
        } else {
            // Names stay distinct within the loop by adding one millisecond per item: starting at
            // T, three books get T.brc, T+1.brc and T+2.brc.
            var currentTime = System.currentTimeMillis()
            for (book in books) {
                val entity = BookRecycleEntity(listOf(book))
                val file = NooyFile(dir, "${currentTime++}.brc", false)
                if (!entity.save(file.outputStream())) {
                    file.delete()
                }
            }
        }
    }

    /**
     * 回收图书包装类
     */
    fun recycleBooksByWrapper(books: List<BookWrapper>) {
        // Wrappers that fail to load are reported to Bugly and skipped; if none load, recycleBooks
        // returns at its empty check.
        recycleBooks(mutableListOf<Book>().apply {
            for (wrapper in books) {
                try {
                    add(BookUtil.loadBookFromWrapper(wrapper))
                } catch (e: Exception) {
                    CrashReport.postCatchedException(e)
                }
            }
        })
    }

    /**
     * 回收章节
     */
    fun recycleChapters(book: Book, group: Node, chapters: List<Node>) {
        // Here the setting is checked before emptiness, unlike the other methods; either way
        // nothing is written.
        if (!commonSetting.openRecycleBin) return
        if (chapters.isEmpty()) return
        val dir = NooyFile(DataPaths.RECYCLE_DIR, false)
        dir.mkdirs()
        if (commonSetting.recycleBinBatchMode) {
            val entity = ChapterRecycleEntity(book, group, chapters)
            val tempFile = getNewRecycleFile()
            if (!entity.save(tempFile.outputStream())) {
                tempFile.delete()
            }
        } else {
            var currentTime = System.currentTimeMillis()
            for (chapter in chapters) {
                val entity = ChapterRecycleEntity(book, group, listOf(chapter))
                val file = NooyFile(dir, "${currentTime++}.brc", false)
                if (!entity.save(file.outputStream())) {
                    file.delete()
                }
            }
        }
    }

    /**
     * 回收分卷
     */
    fun recycleGroups(book: Book, groups: List<Node>) {
        if (groups.isEmpty()) return
        if (!commonSetting.openRecycleBin) return
        val dir = NooyFile(DataPaths.RECYCLE_DIR, false)
        dir.mkdirs()
        if (commonSetting.recycleBinBatchMode) {
            val entity = GroupRecycleEntity(book, groups)
            val tempFile = getNewRecycleFile()
            if (!entity.save(tempFile.outputStream())) {
                tempFile.delete()
            }
        } else {
            var currentTime = System.currentTimeMillis()
            for (group in groups) {
                val entity = GroupRecycleEntity(book, listOf(group))
                val file = NooyFile(dir, "${currentTime++}.brc", false)
                if (!entity.save(file.outputStream())) {
                    file.delete()
                }
            }
        }
    }

    /**
     * 回收灵感
     */
    fun recycleInspiration(files: List<NooyFile>) {
        if (files.isEmpty()) return
        if (!commonSetting.openRecycleBin) return
        val dir = NooyFile(DataPaths.RECYCLE_DIR, false)
        dir.mkdirs()
        if (commonSetting.recycleBinBatchMode) {
            val entity = InspirationRecycleEntity(files)
            val tempFile = getNewRecycleFile()
            if (!entity.save(tempFile.outputStream())) {
                tempFile.delete()
            }
        } else {
            var currentTime = System.currentTimeMillis()
            for (file in files) {
                val entity = InspirationRecycleEntity(listOf(file))
                val recycleFile = NooyFile(dir, "${currentTime++}.brc", false)
                if (!entity.save(recycleFile.outputStream())) {
                    recycleFile.delete()
                }
            }
        }
    }

    /**
     * 回收素材
     */
    fun recycleMaterial(
        files: List<NooyFile>,
        book: Book? = null,
        objectLoader: ObjectLoader = bootstrapObjectLoader
    ) {
        // The loader defaults to bootstrapObjectLoader and, like book, is passed to every entity
        // created here.
        if (files.isEmpty()) return
        if (!commonSetting.openRecycleBin) return
        val dir = NooyFile(DataPaths.RECYCLE_DIR, false)
        dir.mkdirs()
        if (commonSetting.recycleBinBatchMode) {
            val entity = MaterialRecycleEntity(files, objectLoader, book)
            val tempFile = getNewRecycleFile()
            if (!entity.save(tempFile.outputStream())) {
                tempFile.delete()
            }
        } else {
            var currentTime = System.currentTimeMillis()
            for (file in files) {
                val entity = MaterialRecycleEntity(listOf(file), objectLoader, book)
                val recycleFile = NooyFile(dir, "${currentTime++}.brc", false)
                if (!entity.save(recycleFile.outputStream())) {
                    recycleFile.delete()
                }
            }
        }
    }

    fun checkFile(input: InputStream): Boolean {
        // Rejects streams that report fewer than 4 available bytes before reading the marker.
        if (input.available() < 4) return false
        var bytes = ByteArray(4)
        input.read(bytes)
        // joinToString gives each byte's decimal text, so four bytes yield exactly "0202" only
        // when they are 0, 2, 0, 2 in that order.
        return bytes.joinToString("") == "0202"
    }

    fun getRecycleInfo(inputStream: InputStream): RecycleInfo? {
        if (!checkFile(inputStream)) return null
        val input = DataInputStream(inputStream)
        // After the marker, DataInputStream reads a big-endian 4-byte length, then exactly that
        // many header bytes; a stream that ends early makes readFully throw.
        val bytes = ByteArray(input.readInt())
        input.readFully(bytes)
        var info: RecycleInfo? = null
        try {
            // A header that fails to decode yields null, the same result as a missing marker,
            // which recover reports as a wrong file.
            info = RecycleInfo.decodeFromByteArray(bytes)
        } catch (ignored: Exception) {
        }
        return info
    }

}
