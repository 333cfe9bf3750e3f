/*
 * Moves one or more volumes (group nodes) of a book into a recycle stream and restores them later.
 * recycle writes the book's createTime as a long, then the group count as an int, then each group
 * as length-prefixed JSON, and finally a zip of the group outlines plus each chapter's content and
 * outline. recover must read these parts from the same stream in exactly that order. It reattaches
 * the groups to the book found by that createTime and unpacks the zip into the virtual file
 * system.
 */
package com.velreno.write.common.entity.recycle

import app.format.position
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

/**
 * 分卷的回收与恢复
 * 1. 恢复内容
 * 分卷本身只保存其结构信息，
 * 除此之外，还保存其所有章节的内容以及大纲
 * 2. 恢复位置
 * 备份时保存所在书籍的创建时间，恢复时据此找到所在书籍
 */

class GroupRecycleEntity(
    val book: Book,
    val groups: List<Node>
) : BaseRecycleEntity(
    2,
    getGroupRecycleName(book, groups),
    getGroupRecycleEntitySummary(book, groups)
) {
    companion object {
        fun getGroupRecycleEntitySummary(book: Book, groups: List<Node>): String {
            return "《${book.name}》中的${groups.size}个分卷"
        }

        /**
         * A single group gives its own name, or 未知 when that is null. Otherwise the names of the
         * leading sublist up to groups.position(3) are joined with 、, and 等 is added only when
         * there are more than three groups.
         */
        fun getGroupRecycleName(book: Book, groups: List<Node>): String {
            return if (groups.size == 1) groups[0].name ?: "未知"
            else "${groups.subList(0, groups.position(3)).joinToString("、") { it.name ?: "未知" }}${if (groups.size <= 3) "" else "等"}"
        }

        fun recover(input: InputStream): String? {
            var report: String? = null
            // All restore work runs inside this block, so early exits return to the block label
            // and the outcome leaves through report.
            VfsProxy.disableFileTreeAndRefMapSave {
                val dis = DataInputStream(input)
                val bid = dis.readLong()
                // The long read here is the book createTime that recycle wrote first, used as the
                // book id.
                val bFile = BookUtil.getBookInfoFile(bid)
                if (bFile.notExists()) {
                    input.close()
                    report = "分卷所在书籍已被删除，请先恢复该书籍后再恢复分卷"
                    return@disableFileTreeAndRefMapSave
                }
                val book = try {
                    BookUtil.loadBook(bFile.path)
                } catch (e: Exception) {
                    input.close()
                    report = "分卷所在书籍已被删除或损坏，无法恢复该数据"
                    return@disableFileTreeAndRefMapSave
                }
                val size = dis.readInt()
                // The createTime values of the book's current children identify groups that are
                // already present. A saved group whose createTime is in this set is counted as
                // existed and is not added a second time.
                val set = book.children.map { it.createTime }.toHashSet()
                var errFormat = 0
                var existed = 0
                repeat(size) {
                    val ss = dis.readInt()
                    val byteArray = ByteArray(ss)
                    // The JSON bytes are read in full before parsing, so a parse failure or a skip
                    // still leaves the stream at the next length prefix and, after the last
                    // record, at the zip.
                    dis.readFully(byteArray)
                    val s = String(byteArray)
                    val node = try {
                        gson.fromJson(s, Node::class.java)
                    } catch (e: Exception) {
                        errFormat++
                        return@repeat
                    }
                    if (set.contains(node.createTime)) {
                        existed++
                        return@repeat
                    }
                    book.children.add(node)
                }
                VfsProxy.getCurrentFileTree()
                val innerZipInputStream = ZipInputStream(input)
                var entry = innerZipInputStream.nextEntry
                while (entry != null) {
                    val file = VirtualFile(entry.name)
                    if (file.notExists()) {
                        file.writeBytes(innerZipInputStream.readBytes())
                    }
                    entry = innerZipInputStream.nextEntry
                }
                // Parse errors replace report and the existed note is appended to it, so both
                // messages can appear together. A blank report is returned as null.
                if (errFormat > 0) report = "\n部分分卷数据解析失败，无法恢复"
                if (existed > 0) report = (report ?: "") + "\n部分分卷已存在，已跳过。"
                BookUtil.saveBook(book)
                innerZipInputStream.closeEntry()
            }
            return if (report.isNullOrBlank()) null else report
        }

    }

    override fun recycle(output: OutputStream): Boolean {
        val dos = DataOutputStream(output)
        dos.writeLong(book.createTime)
        // This count tells recover how many length-prefixed JSON records come before the zip.
        dos.writeInt(groups.size)
        val files = mutableListOf<NooyFile>()
        groups.forEach { group ->
            val json = gson.toJson(group)
            val byteArray = json.toByteArray()
            dos.writeInt(byteArray.size)
            dos.write(byteArray)
            // 获取分卷大纲以及分卷内章节的内容和大纲
            val gOutline = BookUtil.getOutlineFile(book, group)
            // Only files that exist are collected, so a group with no outline, or a chapter with
            // no content, adds nothing to the zip.
            if (gOutline.exists()) files.add(NooyFile(gOutline.absolutePath))
            group.children.forEach { node ->
                val contentFile = BookUtil.getContentFile(book, node)
                val outline = BookUtil.getOutlineFile(book, node)
                if (contentFile.exists()) files.add(NooyFile(contentFile.absolutePath))
                if (outline.exists()) files.add(NooyFile(outline.absolutePath))
            }
        }
        return RecycleUtils.zipFile(dos, files)
    }
}
