/*
 * Stores books and the bookshelf as files, edits a book's group and chapter tree, and exports
 * books to text and docx. Each book is a directory under bookDir named by its createTime, holding
 * book.json plus per-node content JSON, outline and material folders. The shelf is indexed by
 * bookList.json, the group list file and an order file. The lazily loaded bookInfoMap,
 * bookGroupMap and bookOrderList, together with bookBookGroupMap, are shared state: methods edit
 * them in memory and then write them back through the save methods. Docx exports rewrite
 * workDir/docx/word/document.xml, zip the whole docx folder and rename the zip.
 */
package com.velreno.write.common.utils.core

import android.text.TextUtils
import android.util.LongSparseArray
import app.files.deleteAll
import app.files.getChildFile
import app.files.notExists
import app.files.save
import app.format.getCountWithoutSpace
import app.format.toFile
import com.google.gson.reflect.TypeToken
import com.velreno.router.Router
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.dao.BookDao
import com.velreno.write.common.dao.WriteRecordDao
import com.velreno.write.common.entity.NooyFunction
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.entity.novel.plus.BookGroup
import com.velreno.write.common.entity.novel.plus.BookListItem
import com.velreno.write.common.entity.novel.plus.BookOrderItem
import com.velreno.write.common.entity.novel.plus.BookWrapper
import com.velreno.write.common.entity.novel.plus.Content
import com.velreno.write.common.entity.novel.plus.Node
import com.velreno.write.common.entity.novel.plus.extension.wrapper
import com.velreno.write.common.material.impl.inspiration.InspirationMaterial
import com.velreno.write.common.utils.NumberUtils
import com.velreno.write.common.utils.ZipUtils
import com.velreno.write.common.utils.extensions.logWarn
import com.velreno.write.common.utils.gson.gson
import com.velreno.write.material.BaseMaterial
import kotlinx.coroutines.runBlocking
import java.io.File
import java.io.FileOutputStream
import java.util.regex.Pattern

/**
 * Every field below is a single process-wide instance, so all callers read and change the same
 * maps and lists.
 */
object BookUtilOrigin {

    /**
     * Key under which setChapterSelection stores the cursor start in chapter.extras, as a string.
     */
    const val EXTRA_SELECTION_INDEX = "selectionIndex"
    /**
     * Key under which setChapterSelection stores the selection length in chapter.extras, as a
     * string.
     */
    const val EXTRA_SELECTION_LENGTH = "selectionLength"
    const val NUMBER_NOT_FOUND = -940482
    lateinit var bookDao: BookDao
    /**
     * Paths and File objects below are computed once, when the object is first initialised.
     * Reassigning workDir or bookDir later does not change bookListFile, bookGroupListFile or
     * bookInfoFile.
     */
    var workDir = "sdcard/诺依写作Plus/system"
    var outDir = DataPaths.ROOT_DIR + "/导出"
    var bookDir = "$workDir/book"
    var bookListPath = bookDir + "/bookList.json"
    var bookInfoMapPath = "$bookDir/bookInfo.json"
    var bookOrderPath = "$bookDir/bookOrder"
    var bookGroupListPath = "$bookDir/bookGroupList.json"
    var bookListFile = File(bookListPath)
    var bookGroupListFile = File(bookGroupListPath)
    var bookInfoFile = File(bookInfoMapPath)
    var bookFileName = "book.json"
    var bookContentDir = "content"
    var bookOutlineDir = "outline"
    var bookMaterialDir = "materail"
    var textCommandFileName = "textCommands.json"
    var syncDir = "sync"


    /**
     * Maps a book's createTime to its name. It is filled by getLocalBookList and never cleared
     * there, so directories already recorded are skipped on later scans.
     */
    val bookMap = HashMap<Long, String>()

    /**
     * Maps createTime to shelf entry. It is built on first access from bookList.json plus any
     * numbered book directories that the file does not list. Insertion order is the file order,
     * followed by directories found in the scan.
     */
    val bookInfoMap: LinkedHashMap<Long, BookWrapper> by lazy {
        loadBookInfoMap()
    }
    /**
     * On first access this also fills bookBookGroupMap as a side effect. bookGroupMap must
     * therefore be touched before bookBookGroupMap reflects saved groups.
     */
    val bookGroupMap: HashMap<Long, BookGroup> by lazy {
        loadBookGroupMap()
    }
    /**
     * Top-level shelf order. Each entry is either a group id or an ungrouped book id, both being
     * createTime values.
     */
    val bookOrderList: ArrayList<BookOrderItem> by lazy {
        BookOrderItem.loadOrderList(bookOrderPath)
    }

    /**
     * Reverse index of BookGroup.bookList, mapping a book's createTime to its group's createTime.
     * It must be kept in step with the groups' lists by every method that moves books.
     */
    val bookBookGroupMap = LongSparseArray<Long>()

    fun addWriteCount(
        book: Book, chapter: Node, count: Int = 0,
        useTime: Int = 0, thinkingTime: Int = 0, restTime: Int = 0, copyCount: Int = 0, cartonCount: Int = 0,
        leaveCount: Int = 0
    ) {
        // The task is started on a new thread, so this returns at once and the record is written
        // asynchronously.
        val runnable = addWriteCountTask(book, chapter, useTime, thinkingTime, restTime, count, copyCount, cartonCount, leaveCount)
        Thread(runnable).start()
    }

    /*
    * 格式化章节内容，将每个换行及其前后空白替换为指定的分隔内容
    * */
    fun formatChapterContent(content: String, replacement: String = "\n"): String {
        // Empty input is returned as is, so no leading indent is added.
        if (content.isEmpty()) return content
        val trimmedContent = content.trim()
        val headEmptyReplacementEx = if (replacement.startsWith("\n")) {
            replacement.substring(1)
        } else replacement
        val endLineReplacement = if (!replacement.startsWith("\n"))
            "\n" + replacement else replacement
        val text = TextUtils.concat(headEmptyReplacementEx, trimmedContent).toString()
        // Each line break, together with the whitespace (including full-width spaces) around it,
        // becomes one endLineReplacement. Because \s also matches \n, runs of blank lines collapse
        // into one. Example: "a \n\n  b" with the default "\n" becomes "a\nb".
        return "([\\s]*\n[\\s　]*)|([\\s]*\n$headEmptyReplacementEx+)".toRegex().replace(text, endLineReplacement)
    }

    /*
    * 向分组中移入一本书籍
    * */
    fun moveBook2Group(bookWrapper: BookWrapper, group: BookGroup? = null, save: Boolean = true) {
        // The book's current group id is read from the reverse index, which holds data only after
        // bookGroupMap has been loaded.
        val originGroupDaoId = bookBookGroupMap.get(bookWrapper.createTime)
        if (originGroupDaoId != null) {
            bookGroupMap[originGroupDaoId]?.let { groupInfo ->
                groupInfo.bookList?.remove(bookWrapper.createTime)
            }
            bookBookGroupMap.remove(bookWrapper.createTime)
        }
        if (group != null) {
            bookGroupMap[group.createTime]?.let { groupInfo ->
                groupInfo.bookList?.add(bookWrapper.createTime)
            }
            bookBookGroupMap.put(bookWrapper.createTime, group.createTime)
            // Only a book that was previously ungrouped has its own top-level order entry. A book
            // coming from another group has none to remove.
            if (originGroupDaoId == null) {
                bookOrderList.removeAll { !it.isGroup && it.id == bookWrapper.createTime }
            }
            // A group's order entry is appended only if none exists, so the group keeps its shelf
            // position when it already has one.
            val groupOrderItems = bookOrderList.filter { it.isGroup && it.id == group.createTime }
            if (groupOrderItems.isEmpty()) {
                bookOrderList.add(BookOrderItem().apply {
                    isGroup = true
                    id = group.createTime
                })
            }
        } else {
            // Ungrouping appends the book's order entry at the end of the top-level order.
            bookOrderList.add(BookOrderItem().apply {
                isGroup = false
                id = bookWrapper.createTime
            })
        }
        // Passing save = false lets a caller make several moves and write once, later, with
        // saveBookOrder and saveBookGroupList.
        if (save) {
            BookOrderItem.saveOrderList(bookOrderPath, bookOrderList)
            saveBookGroupList()
        }
    }

    /*
    * 删除一个分组
    * */
    fun removeBookGroup(group: BookGroup, save: Boolean = true) {
        // This does nothing if the group is not in bookGroupMap.
        bookGroupMap[group.createTime]?.let {
            bookGroupMap.remove(group.createTime)
            // The former members lose their reverse-index entries and are appended as ungrouped
            // books at the end of the order. The group's own order entry stays in the list, but
            // buildBookList ignores it once the id is missing from bookGroupMap.
            it.bookList.forEach { bookId -> bookBookGroupMap.remove(bookId) }
            bookOrderList.addAll(it.bookList.map { bookId ->
                BookOrderItem().apply {
                    isGroup = false
                    id = bookId
                }
            })
            if (save) {
                BookOrderItem.saveOrderList(bookOrderPath, bookOrderList)
                saveBookGroupList()
            }
        }
    }

    /*
    * 创建一个新的分组
    * */
    fun addBookGroup(name: String): BookGroup {
        // Names must be unique by exact string match; a duplicate throws before anything changes.
        val sameNameGroup = bookGroupMap.values.filter { it.name == name }
        if (sameNameGroup.isNotEmpty())
            throw Exception("该分组已存在")
        val newGroup = BookGroup()
        newGroup.name = name
        // The creation time in milliseconds becomes the group's id. The group is not put into
        // bookOrderList here; buildBookList appends it there once it holds a book.
        newGroup.createTime = System.currentTimeMillis()
        bookGroupMap[newGroup.createTime] = newGroup
        saveBookGroupList()
        return newGroup
    }

    /*
    * 添加一个章节
    * */
    fun addChapter(book: Book, groupIndex: Int, name: String): Node {
        // groupIndex must be a valid index into book.children.
        val group = book.children[groupIndex]
        val chapter = Node(
            name = name
        )
        chapter.syncStatus = 0
        group.children.add(chapter)
        // Writes an empty content file for the new last chapter and recomputes counts through
        // setContent and updateChapter.
        setContent(book, groupIndex, group.children.lastIndex, "")
        return chapter
    }

    /*
    * 添加一个分卷
    * */
    fun addGroup(book: Book, groupName: String): Node {
        // The new volume is appended last with no chapters and no content file. correctBook or
        // saveBook adds a default chapter to it later.
        val group = Node(
            name = groupName
        )
        book.children.add(group)
        return group
    }

    /*
    * 构建书籍列表
    * */
    fun buildBookList(): ArrayList<BookListItem> {
        // The two id sets ensure that a group appears once, and that a book placed inside a group
        // is not placed again by later group or catch-up passes.
        val list = ArrayList<BookListItem>()
        val addedBookIdSet = HashSet<Long>()
        val addedGroupIdSet = HashSet<Long>()
        var needSort = false
        bookOrderList.forEach { orderItem ->
            if (orderItem.isGroup && bookGroupMap.containsKey(orderItem.id)) { // 分组实体
                addedGroupIdSet.add(orderItem.id)
                val groupItem = buildGroupListItem(orderItem.id, addedBookIdSet)
                // A group whose members are all missing or already placed is left off the list.
                if (groupItem.children.isNullOrEmpty().not())
                    list.add(groupItem)
                addedGroupIdSet.add(orderItem.id)
            } else {
                if (!bookInfoMap.containsKey(orderItem.id))
                    return@forEach
                val item = BookListItem()
                item.isGroup = false
                item.book = bookInfoMap[orderItem.id]!!
                addedBookIdSet.add(orderItem.id)
                list.add(item)
            }
        }
        // 检测不在根目录中的分组，将它们仍放在根目录中
        bookGroupMap.entries.forEach { group ->
            if (addedGroupIdSet.contains(group.key).not() && group.value.bookList.isNotEmpty()) {
                val groupItem = buildGroupListItem(group.key, addedBookIdSet)
                if (groupItem.children.isNullOrEmpty().not()) {
                    list.add(groupItem)
                    addedGroupIdSet.add(group.key)
                    bookOrderList.add(BookOrderItem().apply {
                        isGroup = true
                        id = group.key
                    })
                    needSort = true
                }
            }
        }
        // 检测最近是否有新的图书被添加
        bookInfoMap.keys.forEach { bookId ->
            if (addedBookIdSet.contains(bookId).not()) {
                val bookItem = BookListItem()
                bookItem.isGroup = false
                bookItem.book = bookInfoMap[bookId]!!
                addedBookIdSet.add(bookId)
                list.add(bookItem)
                bookOrderList.add(BookOrderItem().apply {
                    isGroup = false
                    id = bookId
                })
                needSort = true
            }
        }
        // 如需要重新排序，将结果永久保存一下
        if (needSort) {
            BookOrderItem.saveOrderList(bookOrderPath, bookOrderList)
        }
        return list
    }

    /*
    * 构建分组列表项
    * */
    fun buildGroupListItem(groupId: Long, addedBookSet: HashSet<Long>): BookListItem {
        val item = BookListItem()
        item.isGroup = true
        val group = bookGroupMap[groupId]!!
        val bookList = ArrayList<BookListItem>()
        val missBooksIds = HashSet<Long>()
        // Ids with no shelf entry, or already placed by an earlier group, are skipped. They are
        // then removed from group.bookList in memory, without saving here.
        group.bookList.forEach { bookId ->
            if (bookInfoMap.containsKey(bookId).not() || addedBookSet.contains(bookId)) {
                missBooksIds.add(bookId)
                return@forEach
            }
            val bookListItem = BookListItem()
            bookListItem.isGroup = false
            bookListItem.book = bookInfoMap[bookId]!!
            // Mutates the caller's set so later groups and books see this placement.
            addedBookSet.add(bookId)
            bookList.add(bookListItem)
        }
        group.bookList.removeAll { missBooksIds.contains(it) }
        item.group = group
        item.children = bookList
        return item
    }

    /*
    * 修正有问题的书籍
    * */
    fun correctBook(book: Book) {
        // Guarantees at least one volume, named "第一卷".
        if (book.children.isEmpty()) // 没有分卷和章节
            addGroup(book, "第一卷")
        // A missing updateTime falls back to createTime.
        book.updateTime = book.updateTime ?: book.createTime
        // Every empty volume gets a chapter named "第一章". addChapter also writes that chapter's
        // empty content file.
        book.children.forEachIndexed { index, group ->
            if (group.children.isEmpty()) {
                addChapter(book, index, "第一章")
            }
        }
        // 修正时间戳重复的问题
        val set = HashSet<Long>()
        val allDirs = ArrayList<Node>()
        allDirs.addAll(book.children)
        book.children.forEach {
            allDirs.addAll(it.children)
        }
        allDirs.forEach { info ->
            if (info.createTime in set) {
                info.createTime = info.createTime + 1L
                while (info.createTime in set) {
                    info.createTime = info.createTime + 1L
                }
                set.add(info.createTime)
            } else {
                set.add(info.createTime)
            }
        }
    }

    /*
    * 将一本书籍导出为一个单独的Txt文件
    * */
    fun exportBookAsSingleTxt(bookWrapper: BookWrapper, dirPath: String) {
        // Loads the full book from its wrapper and writes it as one text file.
        exportBookAsSingleTxt(bookWrapper, File(dirPath))
    }

    /*
    * 以多个章节文件的形式导出
    * */
    fun exportBookMultiDoc(book: Book, outDir: File) {
        // Writes one docx per chapter under outDir/bookName/volumeName. Chapters with the same
        // name in one volume end up as the same file.
        val bookDir = File(outDir, book.name)
        bookDir.mkdirs()
        book.children.forEach { group ->
            val groupDir = File(bookDir, group.name)
            groupDir.mkdirs()
            group.children.forEach { chapter ->
                val realFile = File(groupDir, "${chapter.name}.docx")
                val tempFile = File(groupDir, "${chapter.name}.zip")
                // Removes any earlier export so the renamed zip takes its place.
                realFile.delete()
                // All docx exports rewrite this same document.xml and then zip the whole docx
                // folder. The folder must already hold the rest of the docx package, and one
                // export must finish zipping before another rewrites the file.
                File(workDir, "docx/word/document.xml").save(document {
                    this.head = DOCUMENT_HEAD
                    this.end = "</w:body></w:document>"
                    fun doImportTextContent(content: String) {
                        // Blank lines are dropped here. Each chapter's document ends with a
                        // page-break paragraph.
                        content.split("\n").filter { line -> line.isNotBlank() }.forEach { para ->
                            LineBuilder(this) {
                                paragraph.content = para
                            }
                        }
                        LineBuilder(this) {
                            paragraph.pageBreaker = true
                            paragraph.content = ""
                        }
                    }
                    doImportTextContent(getContentEntity(book, chapter)?.content ?: "")
                })
                // The zip is written with a .zip name first and renamed to .docx only after
                // zipping completes.
                val mappings = workDir.toFile().getChildFile("docx").listFiles().toList()
                ZipUtils.zipFile(tempFile.absolutePath, mappings)
                tempFile.renameTo(realFile)
            }
        }
    }

    /*
    * 以多个章节Txt文件的形式导出一本书籍，每卷一个目录
    * */
    fun exportBookMultiTxt(book: Book, outDir: File) {
        // Writes one txt per chapter under outDir/bookName/volumeName. A chapter whose content
        // cannot be read gets an empty file.
        val bookDir = File(outDir, book.name)
        bookDir.mkdirs()
        book.children.forEach { group ->
            val chapters = group.children
            val realDir = File(bookDir, group.name)
            realDir.mkdirs()
            chapters.forEach { chapter ->
                val realFile = File(realDir, "${chapter.name}.txt")
                realFile.writeText(getContentEntity(book, chapter)?.content ?: "")
            }
        }
    }

    /*
    * 以单个docx文件导出一本书籍
    * */
    fun exportBookSingleDoc(book: Book, dir: File) {
        // Streams paragraphs straight into document.xml: first it is emptied, then it is opened
        // for appending.
        dir.mkdirs()
        val realFile = File(dir, "${book.name}.docx")
        val tempFile = File(dir, "${book.name}.zip")
        realFile.delete()
        val docPath = File(workDir, "docx/word/document.xml")
        docPath.save("")
        val fos = FileOutputStream(docPath, true)
        val doc = document {
            head = DOCUMENT_HEAD
            end = DOCUMENT_END
        }
        fos.write(doc.head.toByteArray())
        // 写入封面
        Paragraph().apply {
            bigTitle = true
            content = "${book.name}--${book.author}"
        }.toString().toByteArray().let { byteArray ->
            fos.write(byteArray)
        }
        Paragraph().apply {
            pageBreaker = true
        }.toString().toByteArray().let { byteArray ->
            fos.write(byteArray)
        }
        // 按组写入章节
        book.children.forEach { group ->
            Paragraph().apply {
                bigTitle = true
                content = group.name ?: ""
            }.toString().toByteArray().let { byteArray ->
                fos.write(byteArray)
            }
            group.children.forEach { chapter ->
                Paragraph().apply {
                    title = true
                    content = chapter.name ?: ""
                }.toString().toByteArray().let { byteArray ->
                    fos.write(byteArray)
                }
                (getContentEntity(book, chapter)?.content ?: "").let { content ->
                    content.split("\n").forEachIndexed { index, para ->
                        Paragraph().apply {
                            this.content = para
                        }.toString().toByteArray().let { byteArray ->
                            fos.write(byteArray)
                        }
                    }
                }
                // A page break follows each chapter, and another follows each volume.
                Paragraph().apply {
                    pageBreaker = true
                }.toString().toByteArray().let { byteArray ->
                    fos.write(byteArray)
                }
            }
            Paragraph().apply {
                pageBreaker = true
            }.toString().toByteArray().let { byteArray ->
                fos.write(byteArray)
            }
        }
        // The closing markup must be written after all paragraphs and before the stream is closed
        // and zipped.
        fos.write(doc.end.toByteArray())
        fos.close()
        // 压缩
        val mappings = File(workDir).getChildFile("docx").listFiles().toList()
        ZipUtils.zipFile(tempFile.absolutePath, mappings)
        tempFile.renameTo(realFile)
    }

    /**
     * 以独立的Docx文件的形式导出一章
     */
    fun exportChapterDoc(book: Book, group: Node, chapter: Node, outDir: File) {
        // Same streaming scheme as exportBookSingleDoc, but for one chapter. The title falls back
        // to "无标题" when the chapter has no name, and no trailing page break is written.
        outDir.mkdirs()
        val realFile = File(outDir, "${book.name} - ${group.name} - ${chapter.name}.docx")
        val tempFile = File(outDir, "${book.name} - ${group.name} - ${chapter.name}.zip")
        realFile.delete()
        val docPath = File(workDir, "docx/word/document.xml")
        docPath.save("")
        val fos = FileOutputStream(docPath, true)
        val doc = document {
            head = DOCUMENT_HEAD
            end = DOCUMENT_END
        }
        fos.write(doc.head.toByteArray())
        // 写入章节
        Paragraph().apply {
            bigTitle = true
            content = chapter.name ?: "无标题"
        }.toString().toByteArray().let { byteArray ->
            fos.write(byteArray)
        }
        (getContentEntity(book, chapter)?.content ?: "").let { content ->
            content.split("\n").forEach { para ->
                Paragraph().apply {
                    this.content = para
                }.toString().toByteArray().let { byteArray ->
                    fos.write(byteArray)
                }
            }
        }
        fos.write(doc.end.toByteArray())
        fos.close()
        // 压缩
        val mappings = File(workDir).getChildFile("docx").listFiles().toList()
        ZipUtils.zipFile(tempFile.absolutePath, mappings)
        tempFile.renameTo(realFile)
    }

    /*
    * 将指定的章节导出到指定的目录下
    * */
    fun exportChapterTxt(book: Book, group: Node, chapter: Node, outDir: File) {
        // The file name has no extension. The volume name is left out when the book has a single
        // volume.
        outDir.mkdirs()
        val realFile = if (book.children.size == 1) {
            File(outDir, "${book.name} - ${chapter.name}")
        } else {
            File(outDir, "${book.name} - ${group.name} - ${chapter.name}")
        }
        realFile.apply {
            writeText(getContentEntity(book, chapter)?.content ?: "")
        }
    }

    /*
    * 将一整卷的内容分割为多个章节文件导出到指定目录下
    * */
    fun exportGroupMultiDoc(book: Book, group: Node, outDir: File) {
        // Writes one docx per chapter under outDir/"book - volume". head, end and the heading are
        // set only inside the let. A chapter whose content cannot be read therefore produces a
        // document built without them.
        val docDir = File(outDir, "${book.name} - ${group.name}")
        docDir.mkdirs()
        group.children.forEach { chapter ->
            val realFile = File(docDir, "${chapter.name}.docx")
            val tempFile = File(docDir, "${chapter.name}.zip")
            realFile.delete()
            File(workDir, "docx/word/document.xml").save(document {
                // 写入章节
                getContentEntity(book, chapter)?.content?.let { content ->
                    fun doImportTextContent(name: String, content: String) {
                        LineBuilder(this) {
                            paragraph.heading = HeadingContent(DocumentCommand.arg(name))
                        }
                        content.split("\n").filter { line -> line.isNotBlank() }.forEach { para ->
                            LineBuilder(this) {
                                paragraph.content = para
                            }
                        }
                        LineBuilder(this) {
                            paragraph.pageBreaker = true
                            paragraph.content = ""
                        }
                    }
                    this.head = DOCUMENT_HEAD
                    this.end = "</w:body></w:document>"
                    doImportTextContent(chapter.name ?: "", content)
                }
            })
            val mappings = workDir.toFile().getChildFile("docx").listFiles().toList()
            ZipUtils.zipFile(tempFile.absolutePath, mappings)
            tempFile.renameTo(realFile)
        }
    }

    /**
     * One txt per chapter under outDir/"book - volume". Unreadable content gives an empty file.
     */
    fun exportGroupMultiTxt(book: Book, group: Node, outDir: File) {
        val docDir = File(outDir, "${book.name} - ${group.name}")
        docDir.mkdirs()
        group.children.forEach { chapter ->
            val realFile = File(docDir, "${chapter.name}.txt")
            realFile.writeText(getContentEntity(book, chapter)?.content ?: "")
        }
    }

    /*
    * 导出一整卷的内容，以docx格式
    * */
    fun exportGroupSingleDoc(book: Book, group: Node, dir: File) {
        // Like exportBookSingleDoc, but for one volume: a combined title, then each chapter
        // followed by a page break, then one more page break at the end.
        dir.mkdirs()
        val realFile = File(dir, "${book.name} - ${group.name}.docx")
        val tempFile = File(dir, "${book.name} - ${group.name}.zip")
        realFile.delete()
        val docPath = File(workDir, "docx/word/document.xml")
        docPath.save("")
        val fos = FileOutputStream(docPath, true)
        val doc = document {
            head = DOCUMENT_HEAD
            end = DOCUMENT_END
        }
        fos.write(doc.head.toByteArray())
        // 写入标题
        Paragraph().apply {
            bigTitle = true
            content = "${book.name}——${group.name}"
        }.toString().toByteArray().let { byteArray ->
            fos.write(byteArray)
        }
        // 按组写入章节
        group.children.forEach { chapter ->
            Paragraph().apply {
                title = true
                content = chapter.name ?: ""
            }.toString().toByteArray().let { byteArray ->
                fos.write(byteArray)
            }
            (getContentEntity(book, chapter)?.content ?: "").let { content ->
                content.split("\n").forEachIndexed { _, para ->
                    Paragraph().apply {
                        this.content = para
                    }.toString().toByteArray().let { byteArray ->
                        fos.write(byteArray)
                    }
                }
            }
            Paragraph().apply {
                pageBreaker = true
            }.toString().toByteArray().let { byteArray ->
                fos.write(byteArray)
            }
        }
        Paragraph().apply {
            pageBreaker = true
        }.toString().toByteArray().let { byteArray ->
            fos.write(byteArray)
        }
        fos.write(doc.end.toByteArray())
        fos.close()
        // 压缩
        val mappings = File(workDir).getChildFile("docx").listFiles().toList()
        ZipUtils.zipFile(tempFile.absolutePath, mappings)
        tempFile.renameTo(realFile)
    }

    /*
    * 导出一整卷，以一个文本文档的形式导出
    * */
    fun exportGroupSingleTxt(book: Book, group: Node, outDir: File) {
        // The author line is written only when author is non-null. Chapters without readable
        // content get the placeholder "本章暂无内容", and trim drops the trailing blank lines.
        val content = buildString {
            append("《${book.name}》 - ${group.name}\n")
            if (book.author != null) {
                append("作者：${book.author}\n\n")
            }
            val single = book.children.size == 1
            group.children.forEachIndexed { idx, chapter ->
                append("${chapter.name}\n")
                val chapterContent = getContentEntity(book, chapter)?.content
                append(chapterContent ?: "本章暂无内容")
                append("\n\n")
            }
        }
        outDir.mkdirs()
        val file = File(outDir, "${book.name} - ${group.name}.txt")
        file.writeText(content.trim())
    }

    /*
    * 获取图书封面的文件Uri
    * */
    fun getBookCoverUri(book: Book) {
        book.cover?.let { cover ->
            if (cover.isBlank())
                return
        } ?: return

    }


    /*
    * 获取图书本地文件路径（业务路径）
    * */
    fun getBookDirPath(book: Book) = File(bookDir, "${book.createTime}").absolutePath

    /*
    * 获取一本书的分组信息
    * */
    fun getBookGroup(bookWrapper: BookWrapper): BookGroup? {
        // Returns null when the book is ungrouped or when its group id has no entry in
        // bookGroupMap.
        val id = bookBookGroupMap.get(bookWrapper.createTime)
        return id?.let { bookGroupMap[id] }
    }

    /*
    * 获取图书本地封面文件路径
    * */
    fun getBookLocalCoverFile(book: Book): File {
        // The cover sits as cover.png inside the book's directory.
        val bookDirPath = File(getBookDirPath(book))
        return File(bookDirPath, "cover.png")
    }

    /*
    * 获取图书本地文件路径（文件路径）
    * */
    fun getBookPath(book: Book): String {
        val bookPath = File(bookDir, "${book.createTime}")
        return File(bookPath, bookFileName).absolutePath
    }

    fun getBookPathFromWrapper(bookWrapper: BookWrapper): String {
        val bookPath = File(bookDir, "${bookWrapper.createTime}")
        return File(bookPath, bookFileName).absolutePath
    }

    /*
    * 提取章节的光标位置
    * */
    fun getChapterSelection(chapter: Node): Pair<Int, Int> {
        // Values are stored as strings. A missing or non-numeric value yields -1 for that half of
        // the pair.
        val start = (chapter.extras[EXTRA_SELECTION_INDEX] as String?)?.toIntOrNull() ?: -1
        val end = (chapter.extras[EXTRA_SELECTION_LENGTH] as String?)?.toIntOrNull() ?: -1
        return start to end
    }

    /**
     * textCommands.json inside the book's directory.
     */
    fun getCommandListFile(book: Book): File = getBookDirPath(book).toFile().getChildFile(textCommandFileName)

    /*
    * 获取内容目录
    * */
    fun getContentDir(book: Book): File {
        val bookDir = File(bookDir, "${book.createTime}")
        return bookDir.getChildFile(bookContentDir)
    }

    /*
    * 从章节对象获取内容对象
    * */
    fun getContentEntity(book: Book, node: Node): Content? {
        // Any read or parse failure, such as a missing file or bad JSON, returns null. An empty
        // file also gives null, because Gson returns null for empty input.
        return try {
            gson.fromJson(getContentFile(book, node).readText(), Content::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /*
    * 获取内容文件
    * */
    fun getContentFile(book: Book, node: Node): File {
        // The file name is the node's createTime. This is why correctBook keeps those times unique
        // within a book.
        return getContentDir(book).getChildFile("${node.createTime}.json")
    }

    /*
    * 获取章节内容
    * */
    fun getContentString(book: Book, groupIndex: Int, chapterIndex: Int): String {
        // Returns an empty string on any failure or when the stored content is null. The indices
        // must be valid.
        val contentFile = getContentFile(book, groupIndex, chapterIndex)
        return try {
            gson.fromJson(contentFile.readText(), Content::class.java).content ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /*
    * 获取分组列表
    * */
    fun getGroupList(): List<BookGroup> {
        // Newest group first. The stored file keeps ascending order.
        val list = bookGroupMap.values.sortedByDescending { it.createTime }
        return list
    }

    /*
    * 获取本地书籍列表
    * */
    fun getLocalBookList(): List<BookWrapper> {
        // Works only from bookList.json and disk and does not touch bookInfoMap. A missing or
        // unreadable list starts empty.
        val bookList: ArrayList<BookWrapper> = try {
            gson.fromJson(bookListFile.readText(), object : TypeToken<ArrayList<BookWrapper>>() {}.type) ?: ArrayList()
        } catch (e: Exception) {
            ArrayList()
        }
        val originSize = bookList.size
        // Drops entries whose book.json is gone. The LinkedHashSet removes repeats, judged by
        // BookWrapper equality, while keeping order.
        val checkedBook = LinkedHashSet<BookWrapper>()
        checkedBook.addAll(bookList.filter { getBookPath(it).toFile().exists() })
        // 记录书籍名称
        checkedBook.forEach { book ->
            bookMap[book.createTime] = book.name ?: ""
        }
        bookList.clear()
        bookList.addAll(checkedBook)
        // 扫描未记录在列表中的书籍目录
        val unsyncedBookDirs = File(bookDir).listFiles()?.filter {
            // Only directories with all-digit names not yet in bookMap are scanned. A directory
            // lacking book.json is deleted recursively, contents and all.
            it.isDirectory && !bookMap.containsKey(it.nameWithoutExtension.toLongOrNull()) && "[0-9]+".toRegex().matches(it.nameWithoutExtension)
        } ?: listOf()
        unsyncedBookDirs.forEach dir@{ dir ->
            val f = dir.getChildFile(bookFileName)
            if (!f.exists() || f.isFile.not()) {
                // 没有书籍文件的目录，清除
                dir.deleteRecursively()
                return@dir
            }
            // loadBook is not guarded here, so an unreadable book.json throws out of this method.
            val mappingInfo = loadBook(f.absolutePath).wrapper
            if (bookMap.containsKey(mappingInfo.createTime).not()) {
                bookList.add(mappingInfo)
            }
        }
        var hasNewBook = false
        // Blocks the calling thread until syncLocalBookList finishes.
        runBlocking {
            hasNewBook = syncLocalBookList(bookList)
        }
        // The list file is rewritten only when the count changed or the sync reported new books.
        if (bookList.size != originSize || hasNewBook) {
            bookListFile.save(gson.toJson(bookList))
        }
        // Returns a copy, so callers cannot change the list that was just saved.
        return ArrayList(bookList)
    }

    /*
    * 材料目录
    * */
    fun getMaterialDir(book: Book): File {
        val bookDir = File(bookDir, "${book.createTime}")
        return bookDir.getChildFile(bookMaterialDir)
    }

    /*
    * 获取新章节名
    * */
    fun getNewChapterNumberedName(book: Book, groupNumber: Int, curChapter: Int): String {
        // Walks backwards from the chapter before curChapter and uses the first name from which a
        // successor can be derived. Example: curChapter 3 with chapter 2 named "第12章 x" gives
        // "第13章 ". With curChapter 0 the loop is empty and "第一章" is returned.
        var name = "第一章"
        for (i in curChapter - 1 downTo 0) {
            val baseName = book.getChapter(groupNumber, i).name ?: ""
            val nextName = getNextChapterName(baseName)
            if (nextName != null) {
                name = nextName
                break
            }
        }
        return name
    }

    /*
    * 获取新卷名
    * */
    fun getNewGroupName(book: Book, curGroup: Int): String {
        var name = "第一卷"
        for (i in curGroup - 1 downTo 0) {
            // Returns an empty string if getGroup yields null for an earlier index.
            if (book.getGroup(i) == null) return ""
            val baseName = book.getGroup(i)?.name ?: ""
            val nextName = getNextChapterName(baseName)
            if (nextName != null) {
                name = nextName
                break
            }
        }
        return name
    }

    /*
    * 获取下一个章节的名称
    * */
    fun getNextChapterName(chapterName: String): String? {
        var nextChapterName: String? = null
        // Optional prefix 第, a lazily matched number, a unit character, then one optional
        // separator. find() matches anywhere in the name.
        val reg = Pattern.compile(
            "(第?)(.+?)([回章节卷集话])([\\s:：，·、]?)", 0
        )
        val fetcher = reg.matcher(chapterName)
        if (fetcher.find()) {
            val num = fetcher.group(2)
            val unit = fetcher.group(3) ?: "章"
            val suffix = fetcher.group(4) ?: ""
            // Arabic digits are incremented directly. Other text goes through NumberUtils and
            // back; if that conversion throws, the result stays null.
            if ("[0-9]+".toRegex().matches(num)) {
                nextChapterName = "${fetcher.group(1) ?: ""}${num.toInt() + 1}${unit}${suffix}"
            } else {
                try {
                    val num2 = NumberUtils.chineseNumber2Int(num)
                    nextChapterName = "${fetcher.group(1) ?: ""}${NumberUtils.int2ChineseNumber(num2 + 1)}${unit}${suffix}"
                } catch (e: Exception) {
                }
            }
            // Once the first pattern matches, its result is returned even when null. The
            // unit-first pattern is tried only when the first finds nothing.
            return nextChapterName
        }
        // Unit character first, then the number; for example "章3" gives "章4".
        val reg2 = Pattern.compile(
            "([回章节卷集话])(.+?)([\\s:：，·、]?)", 0
        )
        val fetcher2 = reg2.matcher(chapterName)
        if (fetcher2.find()) {
            val num = fetcher2.group(2) ?: ""
            val unit = fetcher2.group(1) ?: ""
            val suffix = fetcher2.group(3) ?: ""
            if ("[0-9]+".toRegex().matches(num)) {
                nextChapterName = "$unit${num.toInt() + 1}${suffix}"
            } else {
                try {
                    val num2 = NumberUtils.chineseNumber2Int(num)
                    nextChapterName = "${unit}${NumberUtils.int2ChineseNumber(num2 + 1)}${suffix}"
                } catch (e: Exception) {
                }
            }
            return nextChapterName
        } else
            return null
    }

    /**
     * 获取顺序串
     * @param nodeList 节点列表
     * @return String
     */
    fun getOrderString(nodeList: ArrayList<Node>): String {
        // Joins createTimes with commas; for example, times 1 and 2 give "1,2". The list must be
        // non-empty, since the trailing comma is removed by index.
        val sb = StringBuilder()
        nodeList.forEach { info ->
            sb.append(info.createTime)
            sb.append(",")
        }
        sb.deleteCharAt(sb.lastIndex)
        return sb.toString()
    }

    /*
    * 大纲目录
    * */
    fun getOutlineDir(book: Book): File {
        val bookDir = File(bookDir, "${book.createTime}")
        return bookDir.getChildFile(bookOutlineDir)
    }

    /*
    * 获取文件大纲对象
    * */
    fun getOutlineFile(book: Book, node: Node): File {
        // The outline file is the node's createTime with an .out extension in the outline folder.
        return (File(getOutlineDir(book), "${node.createTime}.out"))
    }

    /*
    * 获取一份大纲对象
    * */
    fun getOutlineObject(book: Book, node: Node): InspirationMaterial {
        // Only the path is handed over; loading and saving are left to InspirationMaterial.
        return InspirationMaterial(
            getOutlineFile(book, node).absolutePath
        )
    }

    /*
    * 列出全部素材
    * */
    fun listAllMaterial(book: Book): List<BaseMaterial<*, *>> {
        return emptyList()
    }

    /*
    * 加载书籍
    * */
    fun loadBook(path: String): Book {
        // A missing file or bad JSON throws. An empty file makes Gson return null, which becomes a
        // default Book().
        logWarn("加载书籍文件：$path")
        return gson.fromJson(File(path).readText(), Book::class.java) ?: Book()
    }

    /**
     * Any load failure yields an empty Book carrying only the wrapper's createTime.
     */
    fun loadBookFromWrapper(bookWrapper: BookWrapper): Book {
        val bookPath = File(bookDir, "${bookWrapper.createTime}")
        val filePath = File(bookPath, bookFileName).absolutePath
        return try {
            loadBook(filePath)
        } catch (e: Exception) {
            Book(bookWrapper.createTime)
        }
    }

    /*
    * 加载图书分组集合
    * */
    fun loadBookGroupMap(): HashMap<Long, BookGroup> {
        // A missing or unreadable group file yields no groups.
        val map = HashMap<Long, BookGroup>()
        val list: List<BookGroup> = try {
            gson.fromJson(bookGroupListFile.readText(), object : TypeToken<List<BookGroup>>() {}.type)
        } catch (e: Exception) {
            listOf()
        }
        list.forEach { group ->
            map[group.createTime] = group
            // Fills the reverse index. If a book is listed in two groups, the later group in the
            // file wins.
            group.bookList.forEach { book ->
                bookBookGroupMap.put(book, group.createTime)
            }
        }
        return map
    }

    /*
    * 加载书籍映射表
    * */
    fun loadBookInfoMap(): LinkedHashMap<Long, BookWrapper> {
        // A missing or unreadable list file starts the map empty.
        val map = LinkedHashMap<Long, BookWrapper>()
        val list: List<BookWrapper> = try {
            gson.fromJson<ArrayList<BookWrapper>>(bookListFile.readText(), object : TypeToken<ArrayList<BookWrapper>>() {}.type)
        } catch (e: Exception) {
            ArrayList()
        }
        list.forEach { mapping ->
            map[mapping.createTime] = mapping
        }
        // 扫描未记录在列表中的书籍目录
        val unsyncedBookDirs = File(bookDir).listFiles()?.filter {
            // The same numbered-directory scan as getLocalBookList, using the full directory name.
            // Directories without book.json are deleted.
            it.isDirectory && !map.containsKey(it.name.toLongOrNull()) && "[0-9]+".toRegex().matches(it.name)
        } ?: listOf()
        unsyncedBookDirs.forEach dir@{ dir ->
            val f = dir.getChildFile(bookFileName)
            if (!f.exists() || f.isFile.not()) {
                // 没有书籍文件的目录，清除
                dir.deleteRecursively()
                return@dir
            }
            val mappingInfo = loadBook(f.absolutePath).wrapper
            // Discovered books are added in memory only. bookList.json is not rewritten until
            // saveBookList runs.
            if (map.containsKey(mappingInfo.createTime).not()) {
                map[mappingInfo.createTime] = mappingInfo
            }
        }
        return map
    }

    /*
    * 加载文本指令列表
    * */
    fun loadTextCommandList(book: Book): ArrayList<NooyFunction> {
        // Returns an empty list on any read or parse failure.
        val listFile = getCommandListFile(book)
        return try {
            gson.fromJson(listFile.readText(), object : TypeToken<ArrayList<NooyFunction>>() {}.type)
        } catch (e: java.lang.Exception) {
            arrayListOf()
        }
    }

    /*
    * 融合两本书对象
    * */
    fun mergeBookInfo(book1: Book, book2: Book): Book {
        // Merges book2 into book1 by createTime and returns book1, mutated in place. Nodes are
        // moved, not copied, so book2's groups and chapters become shared.
        val originIdNodeMap = LongSparseArray<Node>() // 原始对象分组分卷信息
        val originIdChapterMap = LongSparseArray<Node>() // 原始对象分章信息
        val originIdGroupMap = HashMap<Long, Long>() // 原始分章信息映射到父分组分卷
        book1.children.forEach { group ->
            originIdNodeMap.put(group.createTime, group)
            group.children.forEach { chapter ->
                originIdChapterMap.put(chapter.createTime, chapter)
                originIdGroupMap[chapter.createTime] = group.createTime
            }
        }
        book2.children.forEach { group ->
            val sameOriginGroup = originIdNodeMap[group.createTime]
            if (sameOriginGroup != null) { // 发现同ID的分组
                // For a volume present in both books, only chapters unknown to book1 are appended.
                // Existing chapters keep book1's version and position.
                group.children.forEach { chapter ->// 如果该章节ID对象不存在，保存到该分组中
                    if (originIdChapterMap.indexOfKey(chapter.createTime) < 0) {
                        sameOriginGroup.children.add(chapter)
                    }
                }
            } else { // 分组不存在
                // A volume only in book2 moves whole. Any of its chapters that book1 already had
                // are removed from their old volume, so book2's placement wins.
                book1.children.add(group) // 将整个分组迁移到原始目录
                group.children.forEach { chapter ->
                    if (originIdChapterMap.indexOfKey(chapter.createTime) >= 0) { // 章节ID已存在，从原分组中移除
                        val originGroupId = originIdGroupMap[chapter.createTime]
                        val originGroup = originGroupId?.let { originIdNodeMap.get(it) }
                        if (originGroup != null) {
                            originGroup.children.indexOfFirst { it.createTime == chapter.createTime }.let {
                                if (it != -1) originGroup.children.removeAt(it)
                            }
                        }
                    }
                }
            }
        }


        return book1
    }

    /*
    * 删除一本书籍
    * */
    fun removeBook(book: Book) {
        // Volumes are removed from last to first so the remaining indices stay valid. Each chapter
        // removal goes through removeChapter, which calls saveBook. Its correctBook refills an
        // emptied volume with a default chapter and rewrites book.json and bookList during the
        // loop. The final directory delete removes those files.
        for (i in book.children.lastIndex downTo 0) {
            removeGroup(book, i)
        }
        // Group membership and order entries are left behind. buildBookList and buildGroupListItem
        // skip ids missing from bookInfoMap.
        bookInfoMap.remove(book.createTime)
        saveBookList()
        getBookDirPath(book).toFile().deleteAll()
        Router.dispatchEvent("event/book/onDeleted", 0, book)
    }

    /*
    * 删除一个章节
    * */
    fun removeChapter(book: Book, groupIndex: Int, chapterIndex: Int) {
        // The chapter is captured and its content file deleted while the indices still point at
        // it, before the list entry is removed.
        val chapter = book.getChapter(groupIndex, chapterIndex)
        getContentFile(book, groupIndex, chapterIndex).delete()
        book.getGroup(groupIndex).children.removeAt(chapterIndex)
        // Listeners receive the book and the removed chapter. The book is then saved with the
        // chapter gone.
        Router.dispatchEvent("event/chapter/onDeleted", 0, mapOf("book" to book, "chapter" to chapter))
        saveBook(book)
    }

    /*
    * 删除一个分组
    * */
    fun removeGroup(book: Book, groupIndex: Int) {
        // Chapters are removed last to first. The volume removal itself is not followed by a save
        // here.
        val group = book.getGroup(groupIndex)
        for (i in group.children.lastIndex downTo 0) {
            removeChapter(book, groupIndex, i)
        }
        book.children.removeAt(groupIndex)
        Router.dispatchEvent("event/group/onDeleted", 0, mapOf("book" to book, "group" to group))
    }

    /*
    * 修改一个书籍分组的名称
    * */
    fun renameBookGroup(group: BookGroup, name: String): BookGroup {
        // Another group with the same name throws. The group must exist in bookGroupMap, because
        // of the !!.
        val sameNameGroup = bookGroupMap.values.filter { it.createTime != group.createTime && it.name == name }
        if (sameNameGroup.isNotEmpty())
            throw Exception("该分组已存在")
        bookGroupMap[group.createTime]?.let {
            it.name = name
        }
        saveBookGroupList()
        return bookGroupMap[group.createTime]!!
    }

    /*
    * 保存图书，包括分组信息
    * */
    fun saveBook(book: Book): BookWrapper {
        // Normalises the book first, so ids are unique and every volume has a chapter before
        // anything is written.
        correctBook(book)
        val simpleBookInfo = book.wrapper
        val originBookInfo = bookInfoMap[book.createTime]
        // bookList.json is rewritten only when the fresh wrapper differs from the stored one. An
        // existing wrapper is updated in place, so references held elsewhere stay current.
        if (simpleBookInfo != bookInfoMap[book.createTime]) {
            if (originBookInfo == null) {
                bookInfoMap[book.createTime] = simpleBookInfo
            } else {
                updateBookWrapper(book, originBookInfo)
            }
            saveBookList()
        }
        val bookPath = File(bookDir, "${book.createTime}")
        bookPath.mkdirs()
        val filePath = File(bookPath, bookFileName)
        val contentDir = File(bookPath, bookContentDir)
        contentDir.mkdirs()
        // book.json is rewritten in full. Only chapters that hold content in memory get their
        // content files written.
        filePath.writeText(gson.toJson(book))
        book.children.forEach { group ->
            group.children.forEach { chapter ->
                val content = chapter.content
                if (content != null) {
                    saveContent(content, getContentFile(book, chapter))
                }
            }
        }
        return simpleBookInfo
    }

    /**
     * Stored in ascending createTime. Display order comes from bookOrderList, not from this file.
     */
    fun saveBookGroupList() {
        bookGroupListFile.parentFile.mkdirs()
        val list = bookGroupMap.values.sortedBy { it.createTime }
        bookGroupListFile.save(gson.toJson(list))
    }

    /*
    * 保存书籍映射表
    * */
    fun saveBookList() {
        // Stored in ascending createTime, so a fresh loadBookInfoMap inserts books oldest first.
        bookListFile.parentFile.mkdirs()
        val sortedList = bookInfoMap.values.sortedBy { it.createTime }
        bookListFile.writeText(gson.toJson(sortedList))
    }

    /*
    * 保存书籍排序表
    * */
    fun saveBookOrder() {
        // Writes the in-memory order, for callers that passed save = false to moveBook2Group.
        BookOrderItem.saveOrderList(bookOrderPath, bookOrderList)
    }

    /*
    * 保存内容
    * */
    fun saveContent(content: Content, path: String) = saveContent(content, File(path))

    /*
    * 保存文本指令列表
    * */
    fun saveTextCommandList(book: Book, commandList: ArrayList<NooyFunction>) {
        // Overwrites the whole list. File.writeText does not create the book directory.
        val listFile = getCommandListFile(book)
        listFile.writeText(gson.toJson(commandList))
    }

    /*
    * 设置章节的光标位置
    * */
    fun setChapterSelection(chapter: Node, start: Int, length: Int) {
        // Stored as strings so getChapterSelection can parse them back with toIntOrNull.
        chapter.extras[EXTRA_SELECTION_INDEX] = start.toString()
        chapter.extras[EXTRA_SELECTION_LENGTH] = length.toString()
    }

    /*
    * 设置内容
    * */
    fun setContent(book: Book, groupIndex: Int, chapterIndex: Int, contentStr: String) {
        // Reuses the chapter's content object when present. Passing it through updateChapter
        // recomputes the chapter, volume and book counts. updateNode also copies the object into
        // chapter.content before the file is written.
        val chapter = book.children[groupIndex].children[chapterIndex]
        getContentFile(book, chapter)
        val content = chapter.content ?: Content()
        content.content = contentStr
        updateChapter(book, groupIndex, chapterIndex, Node(content = content))
        content.content = contentStr
        saveContent(content, getContentFile(book, chapter))
    }

    /*
    * 对书籍映射表进行排序
    * */
    fun sortBookInfoMap() {
        // Rebuilds the LinkedHashMap in ascending createTime order. The !! holds because every key
        // comes from the map's own copy.
        val keySet = bookInfoMap.keys
        val list = keySet.sorted()
        val originBookMapping = HashMap<Long, BookWrapper>()
        originBookMapping.putAll(bookInfoMap)
        bookInfoMap.clear()
        list.forEach {
            bookInfoMap[it] = originBookMapping[it]!!
        }
    }

    /*
    * 更新书籍信息
    * */
    fun updateBook(book: Book, newBook: Book, vararg reservedWords: String): Boolean {
        // Copies, by reflection, every non-null field of newBook that is not in noneNullableFields
        // or reservedWords. Returns true if any field was copied, even one that was copied with an
        // equal value.
        val fields = Book::class.java.declaredFields
        var hasChanged = false
        for (field in fields) {
            if (field.name in noneNullableFields) {
                continue
            }
            field.isAccessible = true
            val value = field.get(newBook)
            if (value != null && field.name !in reservedWords) {
                field[book] = value
                if (hasChanged.not()) {
                    hasChanged = true
                }
            }
        }
        return hasChanged
    }

    /*
    * 更新映射表信息
    * */
    fun updateBookWrapper(book: Book, bookWrapper: BookWrapper) {
        // Copies the summary fields from the book into the existing wrapper.
        bookWrapper.name = book.name
        bookWrapper.cover = book.cover
        bookWrapper.createTime = book.createTime
        bookWrapper.groupNum = book.children.size
        bookWrapper.totalCount = book.totalCount
        bookWrapper.type = book.type
        bookWrapper.status = book.status
        bookWrapper.updateTime = book.updateTime
        val lastEditGroup = book.lastGroup
        val lastEditChapter = book.lastChapter
        val size = book.children.size
        // lastEditInfo is set only when both indices are in range. For example, lastGroup 1 in a
        // one-volume book gives null.
        if (lastEditGroup in 0 until size && book.getGroup(lastEditGroup).children.size.let { lastEditChapter in 0 until it }) {
            bookWrapper.lastEditInfo = book.getGroup(lastEditGroup).name + " - " + book.getChapter(lastEditGroup, lastEditChapter).name
        } else {
            bookWrapper.lastEditInfo = null
        }
    }

    /*
    * 更新章节信息
    * */
    fun updateChapter(book: Book, groupIndex: Int, chapterIndex: Int, newNode: Node) {
        // When content is supplied, the chapter's count is recomputed, then the volume total as
        // the sum of its chapters with nulls counted as 0, then the book total. For example,
        // chapters of 100, null and 50 make a volume of 150.
        val group = book.children[groupIndex]
        val chapter = group.children[chapterIndex]
        if (newNode.content != null) {
            val textLength = newNode.content?.content?.getCountWithoutSpace() ?: 0
            newNode.totalCount = textLength
            chapter.totalCount = textLength
            val groupTextCount = group.children.sumBy { it.totalCount ?: 0 }
            // Sending the total as a Node makes updateGroup store it and bump the volume and book
            // times.
            updateGroup(book, groupIndex, Node(totalCount = groupTextCount))
            book.totalCount = book.children.sumBy { it.totalCount ?: 0 }
        }
        // Fields left null in newNode are untouched. createTime, updateTime, id and syncStatus are
        // never overwritten. Timestamps move only when something was copied.
        if (updateNode(chapter, newNode, *nodeReservedWords)) {
            chapter.updateTime = System.currentTimeMillis()
            book.updateTime = System.currentTimeMillis()
            group.updateTime = System.currentTimeMillis()
        }
    }

    /*
    * 更新分组信息
    * */
    fun updateGroup(book: Book, groupIndex: Int, newNode: Node) {
        val group = book.children[groupIndex]
        // The same rules as updateChapter, applied to a volume.
        if (updateNode(group, newNode, *nodeReservedWords)) {
            book.updateTime = System.currentTimeMillis()
            group.updateTime = System.currentTimeMillis()
        }
    }

    /*
    * 更新节点信息，返回值为是否更新
    * */
    fun updateNode(aimNode: Node, newNode: Node, vararg reservedWords: String): Boolean {
        // Works like updateBook, but over Node's declared fields. Any non-null value counts as a
        // change.
        val fields = Node::class.java.declaredFields
        var hasChanged = false
        for (field in fields) {
            if (field.name in noneNullableFields) {
                continue
            }
            field.isAccessible = true
            val value = field.get(newNode)
            if (value != null && field.name !in reservedWords) {
                field[aimNode] = value
                hasChanged = true
            }
        }
        return hasChanged
    }

    /**
     * Loads the full book from the wrapper before exporting.
     */
    fun exportBookAsSingleTxt(bookWrapper: BookWrapper, dir: File) = exportBookAsSingleTxt(loadBookFromWrapper(bookWrapper), dir)

    /**
     * Points at the same file as getBookPath, but with the name "book.json" written out instead of
     * bookFileName.
     */
    fun getBookInfoFile(book: Book) = File(getBookDirPath(book), "book.json")

    /**
     * cover.png in the wrapper's book directory.
     */
    fun getBookLocalCoverFile(book: BookWrapper): File {
        val bookDirPath = File(getBookDirPath(book))
        return File(bookDirPath, "cover.png")
    }

    /**
     * Creates missing parent directories. The created event fires only when the file did not exist
     * before this write.
     */
    fun saveContent(content: Content, file: File) {
        file.parentFile.mkdirs()
        if (file.notExists()) {
            Router.dispatchEvent("event/chapter/onCreated", 0, file.absolutePath)
        }
        file.writeText(gson.toJson(content))
    }

    /**
     * A book directory from a bare id.
     */
    fun getBookDirPath(bookId: Long) = File(bookDir, "$bookId").absolutePath

    /**
     * book.json for a wrapper's directory.
     */
    fun getBookInfoFile(book: BookWrapper) = File(getBookDirPath(book), "book.json")

    /**
     * cover.png for a bare id.
     */
    fun getBookLocalCoverFile(bookId: Long): File {
        val bookDirPath = File(getBookDirPath(bookId))
        return File(bookDirPath, "cover.png")
    }

    /**
     * Resolves indices to the node. Invalid indices throw before any file is read.
     */
    fun getContentEntity(book: Book, groupIndex: Int, chapterIndex: Int): Content? =
        getContentEntity(book, book.children[groupIndex].children[chapterIndex])


    /**
     * Resolves indices to the node; invalid indices throw.
     */
    fun getContentFile(book: Book, groupIndex: Int, chapterIndex: Int) = getContentFile(book, book.children[groupIndex].children[chapterIndex])

    /**
     * Converts the path and delegates.
     */
    fun exportBookAsSingleTxt(book: Book, dir: String) = exportBookAsSingleTxt(book, File(dir))

    /**
     * The book directory for a wrapper.
     */
    fun getBookDirPath(book: BookWrapper): String = File(bookDir, "${book.createTime}").absolutePath

    /**
     * book.json for a bare id.
     */
    fun getBookInfoFile(bookId: Long) = File(getBookDirPath(bookId), "book.json")

    /**
     * book.json, named by bookFileName, in the wrapper's directory.
     */
    fun getBookPath(book: BookWrapper): String {
        val bookPath = File(bookDir, "${book.createTime}")
        return File(bookPath, bookFileName).absolutePath
    }

    /**
     * Volume headings are written only when the book has more than one volume. Each chapter is its
     * name, its text or "本章暂无内容", and a blank line. The whole text is trimmed and saved as
     * bookName.txt.
     */
    fun exportBookAsSingleTxt(book: Book, dir: File) {
        val content = buildString {
            append("《${book.name}》\n")
            append("作者：${book.author}\n\n")
            val single = book.children.size == 1
            book.children.forEachIndexed { idx, group ->
                if (!single)
                    append("${group.name}\n")
                group.children.forEachIndexed { index, chapter ->
                    append("${chapter.name}\n")
                    val chapterContent = getContentEntity(book, chapter)?.content
                    append(chapterContent ?: "本章暂无内容")
                    append("\n\n")
                }
            }
        }
        dir.mkdirs()
        File(dir, "${book.name}.txt").writeText(content.trim())
    }

    /**
     * Converts the path and delegates.
     */
    fun exportBookMultiTxt(book: Book, outDirPath: String) = exportBookMultiTxt(book, File(outDirPath))

    fun updateContent(book: Book, groupIndex: Int, chapterIndex: Int, newNode: Node) {
    }

    /**
     * Resolved from BookDB on first use, not when this object is created.
     */
    val writeRecordDao: WriteRecordDao by lazy {
        BookDB.writeRecordDao
    }

    // 更新时跳过的字段
    val noneNullableFields = arrayListOf("children", "createTime", "updateTime", "fieldModifyMap", "extras")

    // 节点的特殊字段，不会随着其他数据的更新被更新
    var nodeReservedWords = arrayOf("createTime", "updateTime", "id", "syncStatus")

}
