/*
 * Stores chapters removed from a book's group into a recycle stream and restores them into that
 * group later. recycle writes the book and group creation times, the chapter count, each chapter
 * as size-prefixed JSON, and then a zip of the existing content and outline files. recover reads
 * those fields back in the same order and finds the book and group by those times. It re-adds the
 * missing chapters, extracts only the matching files that do not exist yet, and saves the book.
 */
package com.velreno.write.common.entity.recycle

import app.format.CollectionLimitKt.position
import com.velreno.vfs.VfsProxy
import com.velreno.vfs.VirtualFile
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.entity.novel.plus.Node
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.common.utils.gson.gson
import com.velreno.write.common.utils.recycle.RecycleUtils
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.util.zip.ZipInputStream

class ChapterRecycleEntity(
    val book: Book,
    val group: Node,
    val chapters: List<Node>
) : BaseRecycleEntity(
    4,
    getChapterRecycleName(book, group, chapters),
    getChapterRecycleEntitySummary(book, group, chapters)
) {
    // Layout: book id, group id, chapter count, then each chapter as length-prefixed JSON,
    // followed by a zip of the chapters' content and outline files.
    override fun recycle(output: OutputStream): Boolean {
        // The field order written here must match the read order in recover, which reads the same
        // stream with no markers between fields.
        with(DataOutputStream(output)) {
            writeLong(book.createTime)
            writeLong(group.createTime)
            writeInt(chapters.size)
            val contents = mutableListOf<NooyFile>()
            // A chapter with neither file on disk still has its JSON written, so recover can
            // restore its node without content.
            chapters.forEach {
                val json = gson.toJson(it)
                val data = json.toByteArray()
                writeInt(data.size)
                write(data)
                val content = BookUtil.getContentFile(book, it)
                if (content.exists()) contents.add(NooyFile(content.absolutePath))
                val outline = BookUtil.getOutlineFile(book, it)
                if (outline.exists()) contents.add(NooyFile(outline.absolutePath))
            }
            // The zip goes to the same DataOutputStream straight after the JSON records, which is
            // where recover opens its ZipInputStream.
            return RecycleUtils.zipFile(this, contents)
        }
    }

    companion object {
        fun getChapterRecycleEntitySummary(book: Book, group: Node, chapters: List<Node>): String {
            return "《" + book.name + "》 - " + group.name + " 中的" + chapters.size + "个章节"
        }

        fun getChapterRecycleName(book: Book, group: Node, chapters: List<Node>): String {
            // A single chapter shows its own name. With more chapters the names are joined, and
            // the extra suffix is added only when there are more than three: five chapters get it,
            // but three do not.
            return if (chapters.size == 1) {
                chapters[0].name ?: "未知章节"
            } else {
                chapters.subList(0, position(chapters, 3)).joinToString("、") { it.name ?: "未知" } +
                        (if (chapters.size <= 3) "" else "等")
            }
        }

        fun recover(input: InputStream): String {
            var errorMsg = ""
            // Each early return inside this block leaves the rest of the stream unread and returns
            // only the message set so far.
            VfsProxy.disableFileTreeAndRefMapSave {
                val dis = DataInputStream(input)
                val bookId = dis.readLong()
                val bookFile = BookUtil.getBookInfoFile(bookId)
                if (bookFile.notExists()) {
                    errorMsg = "章节所在的书籍已被删除，无法恢复"
                    return@disableFileTreeAndRefMapSave
                }
                val book = try {
                    BookUtil.loadBook(bookFile.absolutePath)
                } catch (e: Exception) {
                    errorMsg = "章节所在的书籍已被删除或损坏，无法恢复"
                    return@disableFileTreeAndRefMapSave
                }
                val groupId = dis.readLong()
                // Creation times act as identifiers, so the group is matched by the time stored
                // during recycling.
                val group = book.children.find { it.createTime == groupId }
                if (group == null) {
                    errorMsg = "章节所在分卷已被删除，无法恢复"
                    return@disableFileTreeAndRefMapSave
                }
                val childIds = group.children.map { it.createTime }.toHashSet()
                val chapterFilePaths = hashSetOf<String>()
                var exist = 0
                var fail = 0
                val chapterCount = dis.readInt()
                for (i in 0 until chapterCount) {
                    val size = dis.readInt()
                    val buffer = ByteArray(size)
                    // The record is read in full before parsing, so a chapter that fails to parse
                    // still leaves the stream aligned for the next record.
                    dis.readFully(buffer)
                    val chapter = try {
                        gson.fromJson(String(buffer), Node::class.java)
                    } catch (e: Exception) {
                        fail++
                        continue
                    }
                    // Paths are collected even for chapters the group already has, so their
                    // missing files can still be restored.
                    chapterFilePaths.add(BookUtil.getContentFile(book, chapter).absolutePath)
                    chapterFilePaths.add(BookUtil.getOutlineFile(book, chapter).absolutePath)
                    if (chapter.createTime in childIds) {
                        exist++
                    } else {
                        group.children.add(chapter)
                    }
                }
                // DataInputStream does not buffer ahead, so the bytes that follow the last record
                // are still on the input for the zip reader.
                with(ZipInputStream(input)) {
                    var entry = nextEntry;
                    while (entry != null) {
                        val fileName = entry.name
                        val dst = VirtualFile(fileName)
                        // Entries with paths that are not among the chapter paths are skipped, and
                        // existing files are never overwritten.
                        if (dst.absolutePath in chapterFilePaths && dst.notExists()) {
                            dst.writeBytes(this.readBytes())
                        }
                        entry = nextEntry
                    }
                    if (fail > 0) {
                        errorMsg = "\n部分章节据解析失败，无法恢复"
                    }
                    if (exist > 0) {
                        errorMsg += "\n部分章节已存在，已跳过。"
                    }
                    // The book is saved once, after all chapters and files are processed, even
                    // when some chapters were skipped or failed.
                    BookUtil.saveBook(book)
                    close()
                }
            }
            return errorMsg
        }
    }
}
