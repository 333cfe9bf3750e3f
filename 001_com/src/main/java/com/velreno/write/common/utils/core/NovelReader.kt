/*
 * Splits a plain-text novel into chapters and volume groups and builds a Book from them.
 * importBookFromTxt reads the whole file through a memory mapping and decodes it with the charset
 * that getCharset detects. It then scans the text with CHAPTER_NAME_REGEX, and each match opens a
 * ChapterEntity whose range ends where the next match starts; NovelEntity collects these in file
 * order. A second pass turns short pieces into groups and the other pieces into chapter nodes,
 * splitting long ones, before BookUtil.saveBook runs. When no heading matches, the whole text
 * becomes one chapter in one group.
 */
package com.velreno.write.common.utils.core

import android.util.Log

import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.entity.novel.plus.Content
import com.velreno.write.common.entity.novel.plus.Node

import java.io.File
import java.io.FileInputStream
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.regex.Matcher
import java.util.regex.Pattern

import org.mozilla.universalchardet.UniversalDetector

object NovelReader {

    /***
     * 文件编码获取
     */
    fun getCharset(fileName: String): String {
        // The detector is fed 4 KB blocks until it reports that it is done or the file runs out.
        val bufferSize = 1024 * 4
        val file = File(fileName)
        // A missing file returns the "utf-8" default without opening anything.
        if (!file.exists()) {
            System.err.println("getFileIncode: file not exists!")
            return "utf-8"
        }
        val fis: FileInputStream
        try {
            fis = FileInputStream(file)
            val detector = UniversalDetector(null)
            val buffer = ByteArray(bufferSize)
            var nread = fis.read(buffer)
            // The loop can stop before the end of the file once the detector is done, so large
            // files need not be read in full.
            while (nread > 0 && !detector.isDone) {
                detector.handleData(buffer, 0, nread)
                nread = fis.read(buffer)
            }
            // dataEnd lets the detector settle on a guess from the data it has seen so far.
            detector.dataEnd()
            val encoding = detector.detectedCharset
            if (encoding != null) {
                println("Detected encoding = $encoding")
            } else {
                println("No encoding detected.")
            }
            detector.reset()
            fis.close()
            // Only an exception falls through to the "utf-8" default below.
            return encoding
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return "utf-8"
    }

    /**
     * 章节正则
     */
    val CHAPTER_NAME_REGEX: String = "\n[\\s\u3000]*第[\\s\u3000]*([0-9一二三四五六七八九十百千万零○壹贰叁肆伍陆柒捌玖拾佰陌仟阡廿卅卌皕]{1}[ \t\u3000]*)+[章节回集卷][\t\u3000:： ]?.*\n"

    /***
     * 加载文件信息
     */
    fun importBookFromTxt(path: String): Book {
        val file = File(path)
        val readStart = System.currentTimeMillis()
        val fileChannel = RandomAccessFile(file, "r").channel

        fileChannel.apply {
            // The whole file is mapped and copied into a heap array, so the channel can be closed
            // right after the copy.
            val mappedFile = this.map(FileChannel.MapMode.READ_ONLY, 0, this.size())
            // 从file中获取byte数组
            val bytes = ByteArray(this.size().toInt())
            mappedFile.get(bytes)
            close()

            // A leading "\n" is added so that a heading on the very first line still has the
            // newline the regex requires. Turning "\r\n" into "\n" keeps every offset below in
            // terms of single-newline text.
            val contentText =
                    "\n" + String(bytes, Charset.forName(getCharset(file.absolutePath))).replace(
                            "\r\n",
                            "\n"
                    )
            Log.d("NovelEntityReader", "NovelEntityReader：读取文件耗时：${System.currentTimeMillis() - readStart}")

            val splitStart = System.currentTimeMillis()
            Log.d("NovelEntityReader", "run：开始加载")
            val mNovelEntity = NovelEntity()
            // 正则表达式
            val p: Pattern = Pattern.compile(CHAPTER_NAME_REGEX)
            // A heading is a full line: a newline, optional spaces, 第, one or more digits or
            // Chinese numerals, then one of 章节回集卷 and the rest of the line with its newline. For
            // example, "\n第十二章 归来\n" matches.
            val m: Matcher = p.matcher(contentText)
            // Text before the first heading becomes the description, and it is captured once, on
            // the first match.
            var beforeFirstHeading = true
            var lastChapterEntity: ChapterEntity? = null
            var volumeWord: String? = null
            while (m.find()) {
                val chapterEntity: ChapterEntity = ChapterEntity()
                if (beforeFirstHeading) {
                    beforeFirstHeading = false
                    mNovelEntity.description = contentText.substring(0, m.start())
                }
                // Offsets refer to contentText, including the prepended newline. A chapter starts
                // at the newline before its heading.
                chapterEntity.startPosition = m.start().toLong()
                if (lastChapterEntity != null) {
                    // Each chapter ends exactly where the next one starts, so the ranges are
                    // contiguous from the first heading onward.
                    lastChapterEntity!!.endPosition = chapterEntity.startPosition
                    lastChapterEntity!!.length =
                            (lastChapterEntity!!.endPosition - lastChapterEntity!!.startPosition).toInt()
                    val subContent = contentText.substring(
                        lastChapterEntity!!.startPosition.toInt(),
                        lastChapterEntity!!.endPosition.toInt()
                    )
                    // volumeWord is taken from the first completed chapter only. It is 卷 if that
                    // chapter contains 卷, else 集. Once set, only pieces containing volumeWord can
                    // become groups.
                    if (volumeWord == null) {
                        if (subContent.contains("卷")) {
                            volumeWord = "卷"
                        } else if (subContent.contains("集")) {
                            volumeWord = "集"
                        }
                    }
                    lastChapterEntity!!.chapterName = lastChapterEntity!!.chapterName
                    // A chapter is added only once the next match has fixed its end.
                    mNovelEntity.addChapterEntity(lastChapterEntity!!)
                }
                // The name drops the trailing newline but keeps the leading one. For example,
                // "\n第一章 开始\n" gives "\n第一章 开始", which is trimmed later.
                chapterEntity.chapterName =
                        contentText.substring(m.start(), m.end() - 1)
                lastChapterEntity = chapterEntity
            }

            // A null value means no heading matched, and control goes to the single-chapter
            // fallback further down.
            if (lastChapterEntity != null) {

                // The last chapter runs to the end of the text.
                lastChapterEntity!!.endPosition = contentText.length.toLong()
                lastChapterEntity!!.length =
                        (contentText.length - lastChapterEntity!!.startPosition).toInt()
                mNovelEntity.addChapterEntity(lastChapterEntity!!)
                // The book name is the file name up to its first dot, so "a.b.txt" gives "a".
                val name = file.name.substring(0, file.name.indexOf("."))
                val book = Book()
                book.name = name
                Log.d("NovelEntityReader", "run：断章完毕，耗时：${System.currentTimeMillis() - splitStart}")
                // count totals the current group and is reset for each new group, while totalCount
                // covers the whole book.
                var count = 0
                var totalCount = 0
                var group: Node? = null
                // This second pass walks the chapters in file order. Each piece either opens a
                // group or adds one or more chapter nodes to the most recent group.
                mNovelEntity.chapters.forEach { chapterEntity ->
                    val chapterContent = contentText.substring(
                        chapterEntity.startPosition.toInt(),
                        chapterEntity.endPosition.toInt()
                    )
                    // A piece counts as a volume heading when it is under 20 chars with at most 3
                    // newlines, and it contains volumeWord if volumeWord was found. The count so far
                    // is stored on the previous group before the new group is opened.
                    if ((volumeWord == null || chapterContent.contains(volumeWord)) && (chapterContent.length < 20 && chapterContent.length - chapterContent.replace("\n", "").length <= 3)) {
                        group?.totalCount = count
                        count = 0
                        // The group title is the trimmed text of the whole piece.
                        group = BookUtil.addGroup(book, chapterContent.trim())
                    } else {
                        // A chapter that comes before any group first opens a default group, so
                        // addChapter always has a group to attach to.
                        if (book.children.size == 0) {
                            group = BookUtil.addGroup(book, "第一卷")
                            count = 0
                        }
                        // 过长的章节按约5万字拆分
                        val blockSize = 50000
                        // Long chapters are split into childCount + 1 near-equal parts. For 120000
                        // chars, childCount is 2 and partSize is 40000, giving three parts of about
                        // 40000 chars each.
                        val childCount = chapterContent.length / blockSize
                        val partSize = chapterContent.length / (childCount + 1)
                        // start skips the heading. The name and the piece both begin at the same
                        // newline, so start lands on the newline that ends the heading line.
                        var start = chapterEntity.chapterName!!.length
                        var end: Int
                        for (i in 0..childCount) {
                            // A cut moves to the first newline after partSize * (i + 1). It falls
                            // back to start + partSize, capped at the chapter length, when no
                            // newline follows, the newline lies past index 60000, or it comes
                            // before start.
                            end = chapterContent.indexOf("\n", partSize * (i + 1))
                            // For an unsplit chapter, childCount is 0 and partSize is the piece
                            // length. indexOf then returns -1, and end becomes min(start + length,
                            // length) = length, which takes the whole body.
                            end =
                                if (end > 60000 || end == -1 || end < start) Math.min(
                                    start + partSize,
                                    chapterContent.length
                                ) else end
                            // Nodes go under the last group. The "(n)" suffix is added only when
                            // the chapter is split, and a null name becomes "未命名章节".
                            val node = BookUtil.addChapter(
                                book,
                                book.children.lastIndex,
                                "${chapterEntity.chapterName?.trim() ?: "未命名章节"}${if (childCount > 0) "(${i + 1})" else ""}",
                                false
                            )
                            val content = Content()
                            content.content = BookUtil.formatChapterContent(
                                chapterContent.substring(
                                    start,
                                    end
                                )
                            )
                            // A null count from Content adds 0 to both totals.
                            count += content.count ?: 0
                            totalCount += content.count ?: 0
                            node.content = content
                            // The next part begins where this one ended, so the parts do not
                            // overlap.
                            start = end
                        }
                    }
                }
                group?.totalCount = count
                // The book total is the sum of the counts of every part added above.
                book.totalCount = totalCount
                // The book is saved before it is returned, in both this path and the fallback.
                BookUtil.saveBook(book)
                return book
            }
            // Fallback when no heading matched: the whole text becomes one chapter, and setContent
            // targets the group and chapter just added at index 0.
            val name = file.name.substring(0, file.name.indexOf("."))
            val book = Book()
            book.name = name
            BookUtil.addGroup(book, "第一卷")
            BookUtil.addChapter(book, 0, "第一章", false)
            BookUtil.setContent(book, 0, 0, BookUtil.formatChapterContent(contentText))
            BookUtil.saveBook(book)
            return book
        }
    }

    /**
     * 小说类
     *
     */
    class NovelEntity {
        /**
         * 当前章节的位置
         */
        var curChapterEntityPosition = 0

        /**
         * 小说名
         */
        var novelName: String? = null

        /**
         * 小说简介
         */
        var description: String? = null

        /**
         * 所有章节
         */
        var chapters: ArrayList<ChapterEntity> = ArrayList<ChapterEntity>()

        /**
         * 章节起始位置
         */
        var chapterStartPosition: Long = 0

        /**
         * 加入一个章节
         */
        fun addChapterEntity(chapter: ChapterEntity) {
            chapters.add(chapter)
        }

        /**
         * 当前阅读进度
         */
        var curReadPosition: Long = 0

        /**
         * 根据当前阅读进度，查找当前章节
         */
        fun getChapterEntity(position: Long): ChapterEntity? {
            var chapterEntity: ChapterEntity? = null

            // Moving forward scans from curChapterEntityPosition for the first chapter whose range
            // contains position. The scan uses a copy, so curChapterEntityPosition itself is not
            // changed.
            if (position > curReadPosition) {
                var curChapterEntityPosition1: Int = curChapterEntityPosition

                while (curChapterEntityPosition1 < chapters.size) {
                    // Both bounds are inclusive, so a position on a shared boundary matches the
                    // earlier chapter.
                    if (chapters[curChapterEntityPosition1]!!.startPosition <= position
                        && chapters[curChapterEntityPosition1]!!.endPosition >= position
                    ) {
                        chapterEntity = chapters[curChapterEntityPosition1]
                        break
                    }
                    else {
                        curChapterEntityPosition1++
                    }
                }
            }
            else if (position < curReadPosition) {
                // Moving backward returns the chapter at curChapterEntityPosition without checking
                // its range. A position equal to curReadPosition returns null.
                if (curChapterEntityPosition >= 0) {
                    chapterEntity = chapters[curChapterEntityPosition]
                }
            }
            // The position is recorded whether or not a chapter was found, and the next call
            // compares against it.
            curReadPosition = position
            return chapterEntity
        }
    }

    /**
     * 章节类
     *
     */
    class ChapterEntity {
        /**
         * 起始位置
         */
        var startPosition: Long = 0

        /**
         * 终止位置
         */
        var endPosition: Long = 0

        /**
         * 章节名称
         */
        var chapterName: String? = null

        /**
         * 章节长度
         */
        var length: Int = 0

    }
}
