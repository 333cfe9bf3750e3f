/*
 * Keeps each book as book.json, which holds the tree of volumes and chapters, plus one content
 * JSON per chapter named by that chapter's createTime, alongside per-book side files. Shared
 * indexes load lazily: bookInfoMap for book summaries, bookGroupMap with bookBookGroupMap for
 * shelf groups, and bookOrderList for shelf order. The save methods write them back, and mutating
 * calls either run those saves themselves or leave them to the caller through a save flag. Text
 * edits go through setContent and updateChapter, which recount characters up the tree, and
 * saveBook repairs the tree with correctBook before writing. Exports render chapters to txt files
 * or, through exportDoc, to docx.
 */
package com.velreno.write.common.utils.core

import android.content.Context
import android.util.LongSparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.velreno.quill.delta.Delta
import com.velreno.router.Router
import com.velreno.vfs.VirtualFile
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.entity.NooyFunction
import com.velreno.write.common.material.impl.inspiration.InspirationMaterial
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.entity.novel.plus.BookEditInfo
import com.velreno.write.common.entity.novel.plus.BookGroup
import com.velreno.write.common.entity.novel.plus.BookListItem
import com.velreno.write.common.entity.novel.plus.BookOrderItem
import com.velreno.write.common.entity.novel.plus.BookSetting
import com.velreno.write.common.entity.novel.plus.BookWrapper
import com.velreno.write.common.entity.novel.plus.ChapterName
import com.velreno.write.common.entity.novel.plus.Content
import com.velreno.write.common.entity.novel.plus.Node
import com.velreno.write.common.entity.novel.plus.SearchHistory
import com.velreno.write.common.entity.novel.plus.WriteRecord
import com.velreno.write.common.entity.novel.plus.extension.wrapper
import com.velreno.write.common.setting.commonSetting
import com.velreno.write.common.utils.infoDatabaseManager
import com.velreno.write.common.utils.nooyDatabaseManager
import com.velreno.write.common.utils.NumberUtils
import com.velreno.write.common.utils.ZipUtils
import com.velreno.write.common.utils.gson.gson
import com.velreno.write.material.BaseMaterial
import java.io.File
import java.util.regex.Pattern

/**
 * 书籍的存取：书籍、分卷、章节和内容都保存在虚拟文件系统中，书籍目录为 bookDir/<createTime>。
 */
object BookUtil {

    /**
     * Keys under which a chapter's selection is stored as strings in its extras.
     */
    const val EXTRA_SELECTION_INDEX = "selectionIndex"
    const val EXTRA_SELECTION_LENGTH = "selectionLength"
    /**
     * The paths below are computed from workDir and outDir once, when the object initialises;
     * assigning workDir or outDir later leaves them unchanged.
     */
    var workDir = DataPaths.SYSTEM_DIR
    var outDir = DataPaths.EXPORT_DIR

    @JvmField
    var singleTxtOutDir = "$outDir/单文件TXT"
    @JvmField
    var multiTxtOutDir = "$outDir/多文件TXT"
    @JvmField
    var singleDocOutDir = "$outDir/单文件Word"
    @JvmField
    var multiDocOutDir = "$outDir/多文件Word"
    var chapterImageSaveDir = "$outDir/图片"

    var bookDir = "$workDir/book"
    var bookListPath = "$bookDir/bookList.json"
    var bookOrderPath = "$bookDir/bookOrder"
    var bookGroupListPath = "$bookDir/bookGroupList.json"
    /**
     * VirtualFile objects built once from the paths above.
     */
    var bookListFile = VirtualFile(bookListPath)
    var bookGroupListFile = VirtualFile(bookGroupListPath)
    var bookFileName = "book.json"
    var bookContentDir = "content"
    var bookOutlineDir = "outline"
    var bookMaterialDir = "materail"
    var textCommandFileName = "textCommands.json"
    var extFunctionFileName = "extFunctions.json"
    var searchHistoryFileName = "searchHistory.json"
    var bookSettingFileName = "setting.json"

    /**
     * createTime to book name, filled on every loadBookInfoMap call; nothing here removes entries.
     */
    val bookMap = HashMap<Long, String>()

    /**
     * Insertion order is list-file order followed by books found only as directories;
     * sortBookInfoMap reorders it by createTime.
     */
    val bookInfoMap: LinkedHashMap<Long, BookWrapper> by lazy {
        loadBookInfoMap()
    }
    val bookGroupMap: HashMap<Long, BookGroup> by lazy {
        loadBookGroupMap()
    }
    /**
     * Root-level shelf order of books and groups; buildBookList appends items it finds missing and
     * then saves the list.
     */
    val bookOrderList: ArrayList<BookOrderItem> by lazy {
        BookOrderItem.loadOrderList(bookOrderPath)
    }

    /**
     * Maps a book's createTime to its group's createTime. It is filled only inside
     * loadBookGroupMap, which runs on the first access to bookGroupMap.
     */
    val bookBookGroupMap = LongSparseArray<Long>()

    /**
     * One LiveData per book id, created by the first getSearchHistory and updated by
     * saveSearchHistory.
     */
    private val searchHistoryMap = HashMap<Long, MutableLiveData<List<SearchHistory>>>()

    fun getSingleDocOutDir() = singleDocOutDir

    fun getMultiDocOutDir() = multiDocOutDir

    /*
    * 记录一次码字
    * */
    fun addWriteCount(
        book: Book, chapter: Node, count: Int = 0,
        useTime: Int = 0, thinkingTime: Int = 0, restTime: Int = 0, copyCount: Int = 0, cartonCount: Int = 0,
        leaveCount: Int = 0
    ) {
        // Counters not passed default to 0. The insert runs on a new thread, so the call returns
        // before the row is stored and failures are not reported to the caller.
        val record = WriteRecord(
            bookId = book.createTime, chapterId = chapter.createTime, count = count, copyCount = copyCount,
            useTime = useTime, restTime = restTime, thinkingTime = thinkingTime,
            leaveCount = leaveCount, cartonCount = cartonCount
        )
        Thread {
            nooyDatabaseManager.writeRecordDao().insert(record)
        }.start()
    }

    /*
    * 格式化章节内容，将每个换行及其前后空白替换为指定的分隔内容
    * */
    fun formatChapterContent(content: String, replacement: String = "\n"): String {
        // Empty content is returned unchanged.
        if (content.isEmpty()) return content
        val trimmedContent = content.trim()
        val headEmptyReplacementEx = if (replacement.startsWith("\n")) {
            replacement.substring(1)
        } else replacement
        val endLineReplacement = if (!replacement.startsWith("\n"))
            "\n" + replacement else replacement
        val text = headEmptyReplacementEx + trimmedContent
        return "([\\s]*\n[\\s　]*)|([\\s]*\n$headEmptyReplacementEx+)".toRegex().replace(text, endLineReplacement)
    }

    /*
    * 按书籍（或全局）的复制分享格式设置格式化章节内容
    * */
    fun formatChapterContent(content: String, book: Book): String {
        // The book's own switches apply unless followGlobalCsSetting is set, in which case all
        // three come from commonSetting.
        val setting = getBookSetting(book)
        val follow = setting.followGlobalCsSetting
        val enabled = if (follow) commonSetting.csFormatEnabled else setting.csFormatEnabled
        if (!enabled) return content
        val indent = if (follow) commonSetting.csIndent else setting.csIndent
        val blankLine = if (follow) commonSetting.csParaBlankLine else setting.csParaBlankLine
        return formatChapterContent(content, "\n" + (if (blankLine) "\n" else "") + (if (indent) "\u3000\u3000" else ""))
    }

    /*
    * 向分组中移入一本书籍
    * */
    fun moveBook2Group(bookWrapper: BookWrapper, group: BookGroup? = null, save: Boolean = true) {
        // Detaches the book from its current group first; getBookGroup reads bookGroupMap, which
        // also loads bookBookGroupMap.
        val bookId = bookWrapper.createTime
        getBookGroup(bookWrapper)?.bookList?.remove(bookId)
        // A null group moves the book to the shelf root and adds a root order entry only if there
        // isn't one.
        if (group == null) {
            bookBookGroupMap.remove(bookId)
            if (bookOrderList.none { !it.isGroup && it.id == bookId }) {
                bookOrderList.add(BookOrderItem().apply {
                    isGroup = false
                    id = bookId
                })
            }
        } else {
            // Moving into a group drops the book's root entry and makes sure the group has its own
            // entry; the book joins bookList only when the group is in bookGroupMap.
            bookOrderList.removeAll { !it.isGroup && it.id == bookId }
            bookGroupMap[group.createTime]?.bookList?.add(bookId)
            bookBookGroupMap.put(bookId, group.createTime)
            if (bookOrderList.none { it.isGroup && it.id == group.createTime }) {
                bookOrderList.add(BookOrderItem().apply {
                    isGroup = true
                    id = group.createTime
                })
            }
        }
        // With save false, the caller must later call saveBookOrder and saveBookGroupList.
        if (save) {
            saveBookOrder()
            saveBookGroupList()
        }
    }

    /*
    * 删除一个分组
    * */
    fun removeBookGroup(group: BookGroup, save: Boolean = true) {
        // The group's books are appended to the end of the root order. Their bookBookGroupMap
        // entries remain, but getBookGroup then returns null for them because the lookup in
        // bookGroupMap misses.
        bookGroupMap[group.createTime]?.let {
            bookGroupMap.remove(group.createTime)
            bookOrderList.addAll(it.bookList.map { bookId ->
                BookOrderItem().apply {
                    isGroup = false
                    id = bookId
                }
            })
            if (save) {
                saveBookOrder()
                saveBookGroupList()
            }
        }
    }

    /*
    * 创建一个新的分组
    * */
    fun addBookGroup(name: String): BookGroup {
        // Names must be unique; a duplicate throws before anything changes.
        val sameNameGroup = bookGroupMap.values.filter { it.name == name }
        if (sameNameGroup.isNotEmpty())
            throw Exception("该分组已存在")
        val newGroup = BookGroup()
        newGroup.name = name
        // The creation time in milliseconds becomes the group's key in bookGroupMap and its id in
        // the order list.
        newGroup.createTime = System.currentTimeMillis()
        bookGroupMap[newGroup.createTime] = newGroup
        saveBookGroupList()
        return newGroup
    }

    /*
    * 添加一个章节
    * */
    fun addChapter(book: Book, groupIndex: Int, name: String, save: Boolean = true): Node {
        // Appends the chapter to the volume at groupIndex, then setContent writes an empty content
        // file and recounts the totals; an index out of range throws.
        val group = book.children[groupIndex]
        val chapter = Node(
            name = name
        )
        chapter.syncStatus = Book.SYNC_STATUS_UNSYNCHRONIZED
        group.children.add(chapter)
        setContent(book, groupIndex, group.children.lastIndex, "")
        if (save) saveBook(book)
        return chapter
    }

    /**
     * indexOf gives -1 for a volume that isn't in the book, and the lookup in addChapter then
     * throws.
     */
    fun addChapter(book: Book, group: Node, name: String, save: Boolean = true): Node =
        addChapter(book, book.children.indexOf(group), name, save)

    /*
    * 添加一个分卷
    * */
    fun addGroup(book: Book, groupName: String?): Node {
        // Only appends to the tree; nothing is saved.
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
        val list = ArrayList<BookListItem>()
        val addedBookIdSet = HashSet<Long>()
        val addedGroupIdSet = HashSet<Long>()
        var needSort = false
        // The first pass follows bookOrderList: existing groups become group items, known books
        // become book items, and entries with unknown ids are skipped.
        bookOrderList.forEach { orderItem ->
            if (orderItem.isGroup && bookGroupMap.containsKey(orderItem.id)) { // 分组实体
                addedGroupIdSet.add(orderItem.id)
                val groupItem = buildGroupListItem(orderItem.id, addedBookIdSet)
                // A group whose books are all missing or already listed is left out.
                if (groupItem.children.isNullOrEmpty().not())
                    list.add(groupItem)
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
                    // Groups and books picked up by the later passes are appended to
                    // bookOrderList, so the next build keeps their place.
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
        // The order file is written only when a later pass appended something.
        if (needSort) {
            saveBookOrder()
        }
        return list
    }

    /*
    * 构建分组列表项
    * */
    fun buildGroupListItem(groupId: Long, addedBookSet: HashSet<Long>): BookListItem {
        // The group must be in bookGroupMap or !! throws. Books that are unknown or already listed
        // elsewhere are removed from the group's bookList, so each book appears once on the shelf;
        // this change to the group is not saved here.
        val item = BookListItem()
        item.isGroup = true
        val group = bookGroupMap[groupId]!!
        val bookList = ArrayList<BookListItem>()
        val missBooksIds = HashSet<Long>()
        group.bookList.forEach { bookId ->
            if (bookInfoMap.containsKey(bookId).not() || addedBookSet.contains(bookId)) {
                missBooksIds.add(bookId)
                return@forEach
            }
            val bookListItem = BookListItem()
            bookListItem.isGroup = false
            bookListItem.book = bookInfoMap[bookId]!!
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
        // Guarantees at least one volume and at least one chapter per volume; the chapters added
        // here get empty content files, but the book is not saved because save is false.
        if (book.children.isEmpty()) // 没有分卷和章节
            addGroup(book, "第一卷")
        // A missing updateTime falls back to createTime.
        book.updateTime = book.updateTime ?: book.createTime
        book.children.forEachIndexed { index, group ->
            if (group.children.isEmpty()) {
                addChapter(book, index, "第一章", false)
            }
        }
        // 修正时间戳重复的问题
        val set = HashSet<Long>()
        val allDirs = ArrayList<Node>()
        allDirs.addAll(book.children)
        book.children.forEach {
            allDirs.addAll(it.children)
        }
        // Volumes first, then chapters, share one set, and a repeated createTime is raised by 1
        // until it is free: volumes 100 and 100 with chapter 101 become 100, 101 and 102. Content
        // files are named by createTime, so a raised chapter afterwards reads from the file with
        // its new name.
        allDirs.forEach { info ->
            while (info.createTime in set) {
                info.createTime = info.createTime + 1L
            }
            set.add(info.createTime)
        }
    }

    /*
    * 创建一本新书，以当前时间作为书籍的 createTime
    * */
    fun createBook(book: Book): Book {
        // The new book takes the current time as createTime. updateBook copies every other
        // non-null field from book and skips children, which are then added as the same Node
        // objects. saveBook writes content only for chapters whose content is held in memory.
        val newBook = Book(System.currentTimeMillis())
        updateBook(newBook, book, "createTime", "children")
        newBook.children.addAll(book.children)
        newBook.updateTime = newBook.createTime
        saveBook(newBook)
        // onCreated is dispatched after the book has been saved.
        Router.dispatchEvent("event/book/onCreated", 0, newBook)
        return newBook
    }

    /*
    * 将一本书籍导出为一个单独的Txt文件
    * */
    fun exportBookAsSingleTxt(bookWrapper: BookWrapper, dirPath: String) = exportBookAsSingleTxt(bookWrapper, File(dirPath))

    fun exportBookAsSingleTxt(bookWrapper: BookWrapper, dir: File) = exportBookAsSingleTxt(loadBookFromWrapper(bookWrapper), dir)

    fun exportBookAsSingleTxt(book: Book, dir: String) = exportBookAsSingleTxt(book, File(dir))

    fun exportBookAsSingleTxt(book: Book, dir: File): List<File> {
        val content = buildString {
            append("《${book.name}》\n")
            append("作者：${book.author}\n\n")
            // Volume names are printed only when the book has more than one volume.
            val single = book.children.size == 1
            book.children.forEach { group ->
                if (!single)
                    append("${group.name}\n")
                group.children.forEach { chapter ->
                    append("${chapter.name}\n")
                    val chapterContent = getContentEntity(book, chapter)?.content
                    // Chapters without readable content get a placeholder line.
                    append(chapterContent ?: "本章暂无内容")
                    append("\n\n")
                }
            }
        }
        dir.mkdirs()
        // The file is named after the sanitised book name, and an existing file of that name is
        // overwritten.
        return listOf(File(dir, "${processOutputFileName(book.name ?: "")}.txt").apply { writeText(content.trim()) })
    }

    /*
    * 以多个章节Txt文件的形式导出一本书籍，每卷一个目录
    * */
    fun exportBookMultiTxt(book: Book, outDir: File): List<File> {
        // Layout is <book>/<volume>/<chapter>.txt with sanitised names; chapters with equal names
        // in one volume write the same file, and the last one written remains.
        val bookDir = File(outDir, processOutputFileName(book.name ?: ""))
        bookDir.mkdirs()
        return book.children.flatMap { group ->
            val realDir = File(bookDir, processOutputFileName(group.name ?: ""))
            realDir.mkdirs()
            group.children.map { chapter ->
                val realFile = File(realDir, "${processOutputFileName(chapter.name ?: "")}.txt")
                realFile.writeText(getContentEntity(book, chapter)?.content ?: "")
                realFile
            }
        }
    }

    fun exportBookMultiTxt(book: Book, outDirPath: String) = exportBookMultiTxt(book, File(outDirPath))

    fun exportBookMultiTxt(bookWrapper: BookWrapper, outDirPath: String) = exportBookMultiTxt(loadBookFromWrapper(bookWrapper), outDirPath)

    /*
    * 将指定的章节导出到指定的目录下
    * */
    fun exportChapterTxt(book: Book, group: Node, chapter: Node, outDir: File): File {
        outDir.mkdirs()
        // The volume name is part of the file name only when the book has more than one volume.
        val realFile = if (book.children.size == 1) {
            File(outDir, processOutputFileName("${book.name} - ${chapter.name}") + ".txt")
        } else {
            File(outDir, processOutputFileName("${book.name} - ${group.name} - ${chapter.name}") + ".txt")
        }
        return realFile.apply {
            writeText(getContentEntity(book, chapter)?.content ?: "")
        }
    }

    /**
     * 以独立的Docx文件的形式导出一章
     */
    fun exportChapterDoc(book: Book, group: Node, chapter: Node, outDir: File): List<File> {
        outDir.mkdirs()
        val name = if (book.children.size == 1) "${book.name} - ${chapter.name}" else "${book.name} - ${group.name} - ${chapter.name}"
        val realFile = File(outDir, processOutputFileName(name) + ".docx")
        // Any earlier file at that path is removed before exportDoc writes the new one.
        realFile.delete()
        exportDoc(getChapterFormattedContent(book, chapter), realFile, chapter.name ?: "无标题")
        return listOf(realFile)
    }

    /*
    * 以单个docx文件导出一本书籍，每章另起一页
    * */
    fun exportBookSingleDoc(bookWrapper: BookWrapper, dirPath: String): List<File> {
        val book = loadBookFromWrapper(bookWrapper)
        val dir = File(dirPath).apply { mkdirs() }
        val realFile = File(dir, processOutputFileName(book.name ?: "") + ".docx")
        realFile.delete()
        val single = book.children.size == 1
        // Chapters are joined by newlines, each as its name followed by its formatted content;
        // volume names are added as prefixes only for books with several volumes.
        val content = book.children.joinToString("\n") { group ->
            group.children.joinToString("\n", prefix = if (single) "" else "${group.name}\n") { chapter ->
                "${chapter.name}\n${getChapterFormattedContent(book, chapter)}"
            }
        }
        exportDoc(content, realFile, book.name)
        return listOf(realFile)
    }

    /*
    * 以多个章节docx文件的形式导出一本书籍，每卷一个目录
    * */
    fun exportBookMultiDoc(bookWrapper: BookWrapper, dirPath: String): List<File> {
        val book = loadBookFromWrapper(bookWrapper)
        // bookDir itself gets created by the mkdirs of each volume folder.
        val bookDir = File(dirPath, processOutputFileName(book.name ?: ""))
        return book.children.flatMap { group ->
            val groupDir = File(bookDir, processOutputFileName(group.name ?: "")).apply { mkdirs() }
            group.children.map { chapter ->
                File(groupDir, "${processOutputFileName(chapter.name ?: "")}.docx").also {
                    it.delete()
                    exportDoc(getChapterFormattedContent(book, chapter), it, chapter.name ?: "无标题")
                }
            }
        }
    }

    /*
    * 导出一整卷，以一个docx文件的形式导出
    * */
    fun exportGroupSingleDoc(book: Book, group: Node, outDir: File): List<File> {
        outDir.mkdirs()
        val realFile = File(outDir, processOutputFileName("${book.name} - ${group.name}") + ".docx")
        realFile.delete()
        val content = group.children.joinToString("\n") { "${it.name}\n${getChapterFormattedContent(book, it)}" }
        exportDoc(content, realFile, "${book.name} - ${group.name}")
        return listOf(realFile)
    }

    /**
     * 把一段文字写成docx文件，title不为空时作为大标题
     */
    fun exportDoc(content: String, outFile: File, title: String?) {
        // Every export rewrites the same workDir/docx/word/document.xml, so exports must not run
        // at the same time.
        val docPath = File(workDir, "docx/word/document.xml")
        val doc = document {
            // A non-null title becomes the first paragraph with bigTitle set; each line of content
            // becomes one paragraph, empty lines included.
            if (title != null) paragraphs += Paragraph().apply {
                bigTitle = true
                this.content = title
            }
            content.split("\n").forEach { para ->
                paragraphs += Paragraph().apply { this.content = para }
            }
        }
        docPath.writeText(doc.toString())
        val tempFile = File(outFile.parentFile, "${outFile.nameWithoutExtension}.zip")
        // Zips every item in workDir/docx, so that folder must already hold the rest of the docx
        // layout; a null listFiles throws here. ZipUtils stores each item under its own name,
        // giving entries such as word/document.xml.
        ZipUtils.zipFile(tempFile.absolutePath, File(workDir, "docx").listFiles()!!.toList())
        // The zip is written beside outFile and then renamed to it.
        tempFile.renameTo(outFile)
    }

    /**
     * 按书籍的排版设置格式化后的章节内容
     */
    fun getChapterFormattedContent(book: Book, chapter: Node): String =
        formatChapterContent(getContentString(book, chapter), book)

    /**
     * Writes <book - volume>/<chapter>.txt, one file for each chapter of the volume.
     */
    fun exportGroupMultiTxt(book: Book, group: Node, outDir: File): List<File> {
        val docDir = File(outDir, processOutputFileName("${book.name} - ${group.name}"))
        docDir.mkdirs()
        return group.children.map { chapter ->
            val realFile = File(docDir, "${processOutputFileName(chapter.name ?: "")}.txt")
            realFile.writeText(getContentEntity(book, chapter)?.content ?: "")
            realFile
        }
    }

    /*
    * 导出一整卷，以一个文本文档的形式导出
    * */
    fun exportGroupSingleTxt(book: Book, group: Node, outDir: File): List<File> {
        val content = buildString {
            append("《${book.name}》 - ${group.name}\n")
            // Unlike the whole-book export, this writes the author line only when author is
            // non-null.
            if (book.author != null) {
                append("作者：${book.author}\n\n")
            }
            group.children.forEach { chapter ->
                append("${chapter.name}\n")
                val chapterContent = getContentEntity(book, chapter)?.content
                append(chapterContent ?: "本章暂无内容")
                append("\n\n")
            }
        }
        outDir.mkdirs()
        val file = File(outDir, processOutputFileName("${book.name} - ${group.name}") + ".txt")
        file.writeText(content.trim())
        return listOf(file)
    }

    /*
    * 获取图书本地文件路径（业务路径）
    * */
    fun getBookDirPath(book: Book) = getBookDirPath(book.createTime)

    fun getBookDirPath(book: BookWrapper): String = getBookDirPath(book.createTime)

    /**
     * Absolute path of the book's folder under bookDir in the virtual file system; every per-book
     * file is resolved from it.
     */
    fun getBookDirPath(bookId: Long) = VirtualFile(bookDir, "$bookId").absolutePath

    /*
    * 获取一本书的分组信息
    * */
    fun getBookGroup(bookWrapper: BookWrapper): BookGroup? {
        // Touching bookGroupMap forces its lazy load, and that load is what fills
        // bookBookGroupMap; without it, the first lookup would see an empty mapping.
        bookGroupMap
        val id = bookBookGroupMap.get(bookWrapper.createTime)
        // A mapping to a group that is no longer in bookGroupMap gives null.
        return id?.let { bookGroupMap[id] }
    }

    /*
    * 获取图书本地封面文件
    * */
    fun getBookLocalCoverFile(book: Book) = getBookLocalCoverFile(book.createTime)

    fun getBookLocalCoverFile(book: BookWrapper) = getBookLocalCoverFile(book.createTime)

    fun getBookLocalCoverFile(bookId: Long) = VirtualFile(getBookDirPath(bookId), "cover.png")

    /*
    * 获取图书本地文件路径（文件路径）
    * */
    fun getBookPath(book: Book): String = getBookInfoFile(book).absolutePath

    fun getBookPath(book: BookWrapper): String = getBookInfoFile(book).absolutePath

    fun getBookInfoFile(book: Book) = getBookInfoFile(book.createTime)

    fun getBookInfoFile(book: BookWrapper) = getBookInfoFile(book.createTime)

    fun getBookInfoFile(bookId: Long) = VirtualFile(getBookDirPath(bookId), bookFileName)

    /*
    * 提取章节的光标位置
    * */
    fun getChapterSelection(chapter: Node): Pair<Int, Int> {
        // Missing or non-numeric values give -1; the second value is what setChapterSelection
        // stored as a length.
        val start = (chapter.extras[EXTRA_SELECTION_INDEX] as String?)?.toIntOrNull() ?: -1
        val end = (chapter.extras[EXTRA_SELECTION_LENGTH] as String?)?.toIntOrNull() ?: -1
        return start to end
    }

    /*
    * 设置章节的光标位置
    * */
    fun setChapterSelection(chapter: Node, start: Int, length: Int) {
        chapter.extras[EXTRA_SELECTION_INDEX] = start.toString()
        chapter.extras[EXTRA_SELECTION_LENGTH] = length.toString()
    }

    /*
    * 获取内容目录
    * */
    fun getContentDir(book: Book) = VirtualFile(getBookDirPath(book), bookContentDir)

    /*
    * 从章节对象获取内容对象
    * */
    fun getContentEntity(book: Book, node: Node): Content? {
        return try {
            // A missing file or unreadable JSON gives null rather than an exception.
            gson.fromJson(getContentFile(book, node).readText(), Content::class.java)
        } catch (e: Exception) {
            null
        }
    }

    fun getContentEntity(book: Book, groupIndex: Int, chapterIndex: Int): Content? =
        getContentEntity(book, book.children[groupIndex].children[chapterIndex])

    /*
    * 获取内容文件
    * */
    fun getContentFile(book: Book, node: Node) = getContentDir(book).getChildFile("${node.createTime}.json")

    fun getContentFile(book: Book, groupIndex: Int, chapterIndex: Int) =
        getContentFile(book, book.children[groupIndex].children[chapterIndex])

    /*
    * 获取章节内容
    * */
    fun getContentString(book: Book, groupIndex: Int, chapterIndex: Int): String =
        getContentString(book, book.children[groupIndex].children[chapterIndex])

    /**
     * Empty string when there is no readable content.
     */
    fun getContentString(book: Book, chapter: Node): String = getContentEntity(book, chapter)?.content ?: ""

    /**
     * 编辑器使用的章节内容（Delta）
     */
    fun getContentWithMarker(book: Book, chapter: Node): Delta = Delta().insert(getContentString(book, chapter))

    /**
     * Stores delta.toString() as the chapter text through setContent.
     */
    fun setContentWithMarker(book: Book, chapter: Node, delta: Delta) {
        setContent(book, chapter, delta.toString())
    }

    /*
    * 获取分组列表
    * */
    fun getGroupList(): List<BookGroup> {
        // Newest group first.
        return bookGroupMap.values.sortedByDescending { it.createTime }
    }

    /*
    * 获取本地书籍列表
    * */
    fun getLocalBookList(): List<BookWrapper> {
        // Reads the list file and book directories again instead of using bookInfoMap, and refills
        // bookMap as it goes.
        return ArrayList(loadBookInfoMap().values)
    }

    /*
    * 材料目录
    * */
    fun getMaterialDir(book: Book) = getMaterialDir(book.createTime)

    /*
    * 列出全部素材
    * */
    fun listAllMaterial(book: Book): List<BaseMaterial<*, *>> {
        return emptyList()
    }

    fun getMaterialDir(bookId: Long) = VirtualFile(getBookDirPath(bookId), bookMaterialDir)

    /*
    * 获取新章节名
    * */
    fun getNewChapterNumberedName(book: Book, groupNumber: Int, curChapter: Int): String {
        // Walks back from the chapter before curChapter and uses the successor of the first
        // numbered name it finds, falling back to 第一章. For example, chapters [序, 第3章 x, 尾声] with
        // curChapter 3 pass over 尾声 and give 第4章 with its trailing space.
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
        // Same walk over volume names, falling back to 第一卷.
        var name = "第一卷"
        for (i in curGroup - 1 downTo 0) {
            val baseName = book.getGroup(i).name ?: ""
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
        // The first pattern is an optional 第, a number of at least one character, a unit character
        // and an optional separator. find is unanchored, so text before it is allowed; 第3章 x gives
        // 第4章 followed by the space.
        val reg = Pattern.compile(
            "(第?)(.+?)([回章节卷集话])([\\s:：，·、]?)", 0
        )
        val fetcher = reg.matcher(chapterName)
        if (fetcher.find()) {
            val num = fetcher.group(2)
            val unit = fetcher.group(3) ?: "章"
            val suffix = fetcher.group(4) ?: ""
            // Digits are incremented as an Int and other text goes through NumberUtils; a parse
            // failure leaves the result null, which is returned without trying the second pattern.
            if ("[0-9]+".toRegex().matches(num)) {
                nextChapterName = "${fetcher.group(1) ?: ""}${num.toInt() + 1}${unit}${suffix}"
            } else {
                try {
                    val parsed = NumberUtils.INSTANCE.chineseNumber2Int(num)
                    nextChapterName = "${fetcher.group(1) ?: ""}${NumberUtils.INSTANCE.int2ChineseNumber(parsed + 1)}${unit}${suffix}"
                } catch (e: Exception) {
                }
            }
            return nextChapterName
        }
        // Reached only when no unit character has a character before it. The lazy group then takes
        // a single character after the unit, so 章7 gives 章8.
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
                    val parsed = NumberUtils.INSTANCE.chineseNumber2Int(num)
                    nextChapterName = "${unit}${NumberUtils.INSTANCE.int2ChineseNumber(parsed + 1)}${suffix}"
                } catch (e: Exception) {
                }
            }
            return nextChapterName
        } else
            return null
    }

    /*
    * 解析章节名，如“第十二章 开端”，不是编号章节名时返回 null
    * */
    fun parseChapterName(name: String): ChapterName? {
        // Anchored to the trimmed name and limited to Arabic digits and the listed Chinese
        // numerals. 第12章：开端 gives prefix 第, number 12, Arabic true, unit 章, separator ： and rest
        // 开端; a digit run too long for Int fails toInt and gives null.
        val fetcher = Pattern.compile("^(第?)([0-9零〇一二两三四五六七八九十百千万]+)([回章节卷集话])([\\s:：，·、]?)(.*)$").matcher(name.trim())
        if (!fetcher.find()) return null
        val numText = fetcher.group(2) ?: return null
        val isArabic = "[0-9]+".toRegex().matches(numText)
        val num = try {
            if (isArabic) numText.toInt() else NumberUtils.INSTANCE.chineseNumber2Int(numText)
        } catch (e: Exception) {
            return null
        }
        return ChapterName(fetcher.group(1) ?: "", num, isArabic, fetcher.group(3) ?: "章", fetcher.group(4) ?: "", fetcher.group(5) ?: "")
    }

    /**
     * 获取顺序串
     */
    fun getOrderString(nodeList: ArrayList<Node>): String {
        // Comma-separated createTimes, such as 100,101.
        return nodeList.joinToString(",") { it.createTime.toString() }
    }

    /*
    * 大纲目录
    * */
    fun getOutlineDir(book: Book) = VirtualFile(getBookDirPath(book), bookOutlineDir)

    /**
     * The outline of a volume or chapter is <createTime>.out in the outline folder.
     */
    fun getOutlineFile(book: Book, node: Node) = getOutlineDir(book).getChildFile("${node.createTime}.out")

    /*
    * 获取一份大纲对象
    * */
    fun getOutlineObject(book: Book, node: Node): InspirationMaterial {
        return InspirationMaterial(getOutlineFile(book, node).absolutePath)
    }

    /*
    * 在灵感编辑器中编辑分卷或章节的剧情设定
    * */
    fun openSummaryEditor(book: Book, node: Node, context: Context) {
        // Passes the outline file path and the node name to the editor as path and title.
        Router.to("content/inspiration/editActivity")
            .withData("path" to getOutlineFile(book, node).absolutePath, "title" to (node.name ?: ""))
            .withContext(context)
            .navigate()
    }

    /*
    * 加载书籍
    * */
    fun loadBook(path: String): Book {
        // Read errors propagate, and JSON that parses to null gives an empty Book.
        return gson.fromJson(VirtualFile(path).readText(), Book::class.java) ?: Book()
    }

    fun loadBook(bookId: Long): Book = loadBook(getBookInfoFile(bookId).absolutePath)

    /**
     * Any failure gives a fresh Book with the wrapper's createTime and nothing else loaded.
     */
    fun loadBookFromWrapper(bookWrapper: BookWrapper): Book {
        return try {
            loadBook(getBookPath(bookWrapper))
        } catch (e: Exception) {
            Book(bookWrapper.createTime)
        }
    }

    /*
    * 加载图书分组集合
    * */
    fun loadBookGroupMap(): HashMap<Long, BookGroup> {
        // A missing or unreadable list gives no groups. As a side effect, each book in a group's
        // bookList is mapped to that group in bookBookGroupMap; a book listed in two groups ends
        // up mapped to the later one in file order.
        val map = HashMap<Long, BookGroup>()
        val list: List<BookGroup> = try {
            gson.fromJson(bookGroupListFile.readText(), object : TypeToken<List<BookGroup>>() {}.type)
        } catch (e: Exception) {
            listOf()
        }
        list.forEach { group ->
            map[group.createTime] = group
            group.bookList.forEach { book ->
                bookBookGroupMap.put(book, group.createTime)
            }
        }
        return map
    }

    /*
    * 加载书籍映射表，并收录未记录在列表中的书籍目录
    * */
    fun loadBookInfoMap(): LinkedHashMap<Long, BookWrapper> {
        val map = LinkedHashMap<Long, BookWrapper>()
        val list: List<BookWrapper> = try {
            gson.fromJson<ArrayList<BookWrapper>>(bookListFile.readText(), object : TypeToken<ArrayList<BookWrapper>>() {}.type)
        } catch (e: Exception) {
            ArrayList()
        }
        // List entries are kept only when their book.json exists.
        list.forEach { mapping ->
            if (getBookInfoFile(mapping).exists()) map[mapping.createTime] = mapping
        }
        // Each directory with a numeric name that isn't in the map yet and holds a book.json is
        // then loaded, so a directory 123 missing from the list still shows up. Its key is the
        // createTime read from the book, not the directory name.
        val unsyncedBookDirs = VirtualFile(bookDir).listFiles().filter {
            it.isDirectory() && !map.containsKey(it.name.toLongOrNull()) && "[0-9]+".toRegex().matches(it.name)
        }
        unsyncedBookDirs.forEach dir@{ dir ->
            val f = dir.getChildFile(bookFileName)
            if (!f.exists() || f.isFile().not()) {
                return@dir
            }
            val mappingInfo = loadBook(f.absolutePath).wrapper
            map[mappingInfo.createTime] = mappingInfo
        }
        map.values.forEach { bookMap[it.createTime] = it.name ?: "" }
        return map
    }

    /*
    * 融合两本书对象
    * */
    fun mergeBookInfo(book1: Book, book2: Book): Book {
        // Merges book2 into book1 by createTime and returns book1, which is changed in place;
        // book2's nodes are moved in by reference.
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
            // A volume present in both books receives only those chapters of book2 whose id
            // appears nowhere in book1.
            if (sameOriginGroup != null) { // 发现同ID的分组
                group.children.forEach { chapter ->
                    if (originIdChapterMap.indexOfKey(chapter.createTime) < 0) {
                        sameOriginGroup.children.add(chapter)
                    }
                }
            } else { // 分组不存在
                // A new volume is appended with all its chapters, and any of them already in book1
                // are removed from their old volume, so each such chapter moves instead of
                // appearing twice.
                book1.children.add(group)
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
    * 替换文件名中不能使用的字符
    * */
    fun processOutputFileName(name: String): String {
        // Replaces slashes, the other listed characters, line breaks and tabs with _, then trims:
        // a/b:c? becomes a_b_c_.
        return name.replace("[\\\\/:*?\"<>|\n\r\t]".toRegex(), "_").trim()
    }

    /*
    * 删除一本书籍
    * */
    fun removeBook(book: Book) {
        // Volumes are removed from last to first so indices stay valid; each chapter removal
        // deletes its content file, fires an event and saves the book. Group membership and the
        // shelf order are not changed here.
        for (i in book.children.lastIndex downTo 0) {
            removeGroup(book, i)
        }
        bookInfoMap.remove(book.createTime)
        saveBookList()
        // The whole book directory is deleted recursively after the list has been saved.
        VirtualFile(getBookDirPath(book)).delete(true)
        Router.dispatchEvent("event/book/onDeleted", 0, book)
    }

    /*
    * 删除一个章节
    * */
    fun removeChapter(book: Book, groupIndex: Int, chapterIndex: Int) {
        // The node is read before removal so the event can carry it; the book is saved after every
        // single chapter.
        val chapter = book.getChapter(groupIndex, chapterIndex)
        getContentFile(book, groupIndex, chapterIndex).delete()
        book.getGroup(groupIndex).children.removeAt(chapterIndex)
        Router.dispatchEvent("event/chapter/onDeleted", 0, mapOf("book" to book, "chapter" to chapter))
        saveBook(book)
    }

    /*
    * 删除一个分组
    * */
    fun removeGroup(book: Book, groupIndex: Int) {
        val group = book.getGroup(groupIndex)
        // Chapters are removed last to first for the same index reason. The volume node is removed
        // after the last chapter's save, so book.json reflects that removal only after a later
        // saveBook.
        for (i in group.children.lastIndex downTo 0) {
            removeChapter(book, groupIndex, i)
        }
        book.children.removeAt(groupIndex)
        Router.dispatchEvent("event/group/onDeleted", 0, mapOf("book" to book, "group" to group))
    }

    fun removeGroup(book: Book, group: Node) {
        val index = book.children.indexOf(group)
        if (index >= 0) removeGroup(book, index)
    }

    /*
    * 修改一个书籍分组的名称
    * */
    fun renameBookGroup(group: BookGroup, name: String): BookGroup {
        // Another group with the same name throws, while keeping the group's own name is allowed.
        // The returned group comes from bookGroupMap, and !! throws if it isn't there.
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
    @Synchronized
    fun saveBook(book: Book): BookWrapper {
        // Locked on BookUtil, the same monitor the asynchronous saveBook uses, so their writes
        // don't interleave; correctBook runs first so the wrapper and files reflect the repaired
        // tree.
        correctBook(book)
        val simpleBookInfo = book.wrapper
        val originBookInfo = bookInfoMap[book.createTime]
        // The list file is rewritten only when the fresh wrapper differs from the stored one; a
        // stored wrapper is updated in place, so other holders of it see the new values.
        if (simpleBookInfo != originBookInfo) {
            if (originBookInfo == null) {
                bookInfoMap[book.createTime] = simpleBookInfo
            } else {
                updateBookWrapper(book, originBookInfo)
            }
            saveBookList()
        }
        getBookInfoFile(book).writeText(gson.toJson(book))
        // Only chapters whose content is held in memory are written here.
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

    /*
    * 保存图书；asyncSaveInfo 为真时书籍列表信息在后台线程保存
    * */
    fun saveBook(book: Book, asyncSaveInfo: Boolean): BookWrapper {
        // Under the lock it gathers the serialised book, the list when the wrapper changed, and
        // JSON round-trip copies of in-memory chapter contents, so later edits to the live book
        // can't change what gets written. A new thread writes them under the same lock, and the
        // call returns at once.
        return if (asyncSaveInfo) {
            val writes = ArrayList<Pair<VirtualFile, String>>()
            val contents = ArrayList<Pair<VirtualFile, Content>>()
            val wrapper = synchronized(BookUtil) {
                correctBook(book)
                val simpleBookInfo = book.wrapper
                val originBookInfo = bookInfoMap[book.createTime]
                if (simpleBookInfo != originBookInfo) {
                    if (originBookInfo == null) bookInfoMap[book.createTime] = simpleBookInfo
                    else updateBookWrapper(book, originBookInfo)
                    writes.add(bookListFile to gson.toJson(bookInfoMap.values.sortedBy { it.createTime }))
                }
                writes.add(getBookInfoFile(book) to gson.toJson(book))
                book.children.forEach { group ->
                    group.children.forEach { chapter ->
                        chapter.content?.let {
                            contents.add(getContentFile(book, chapter) to gson.fromJson(gson.toJson(it), Content::class.java))
                        }
                    }
                }
                simpleBookInfo
            }
            Thread {
                synchronized(BookUtil) {
                    writes.forEach { it.first.writeText(it.second) }
                    contents.forEach { saveContent(it.second, it.first) }
                }
            }.start()
            wrapper
        } else saveBook(book)
    }

    fun saveBookGroupList() {
        // Groups are written sorted by createTime.
        val list = bookGroupMap.values.sortedBy { it.createTime }
        bookGroupListFile.writeText(gson.toJson(list))
    }

    /*
    * 保存书籍映射表
    * */
    fun saveBookList() {
        val sortedList = bookInfoMap.values.sortedBy { it.createTime }
        bookListFile.writeText(gson.toJson(sortedList))
    }

    /*
    * 保存书籍排序表
    * */
    fun saveBookOrder() {
        BookOrderItem.saveOrderList(bookOrderPath, bookOrderList)
    }

    /*
    * 保存内容
    * */
    fun saveContent(content: Content, path: String) = saveContent(content, VirtualFile(path))

    fun saveContent(content: Content, file: VirtualFile) {
        // A chapter/onCreated event carrying the path fires when the file didn't exist yet.
        if (file.notExists()) {
            Router.dispatchEvent("event/chapter/onCreated", 0, file.absolutePath)
        }
        file.writeText(gson.toJson(content))
    }

    /*
    * 最后编辑的位置，保存到信息数据库
    * */
    fun saveBookEditInfo(book: Book, groupIndex: Int, chapterIndex: Int) {
        // Indices out of range give null ids and names, but the indices themselves are stored as
        // passed. The DAO work runs on a new thread, which updates the book's existing record or
        // inserts a new one.
        val group = book.children.getOrNull(groupIndex)
        val chapter = group?.children?.getOrNull(chapterIndex)
        val info = BookEditInfo(
            book.createTime, group?.createTime, chapter?.createTime, groupIndex, chapterIndex, group?.name, chapter?.name
        )
        Thread {
            val dao = infoDatabaseManager.bookEditInfoDao()
            if (dao.getEditInfoOfBook(book.createTime) == null) dao.insert(info) else dao.update(info)
        }.start()
    }

    /*
    * 书籍的复制分享格式设置
    * */
    fun getBookSetting(book: Book): BookSetting {
        return try {
            // Missing or unreadable settings give a default BookSetting.
            gson.fromJson(VirtualFile(getBookDirPath(book), bookSettingFileName).readText(), BookSetting::class.java) ?: BookSetting()
        } catch (e: Exception) {
            BookSetting()
        }
    }

    fun saveBookSetting(book: Book, setting: BookSetting) {
        VirtualFile(getBookDirPath(book), bookSettingFileName).writeText(gson.toJson(setting))
    }

    /*
    * 文本指令列表
    * */
    fun getCommandListFile(book: Book) = VirtualFile(getBookDirPath(book), textCommandFileName)

    /**
     * A missing or unreadable file gives an empty list.
     */
    fun loadTextCommandList(book: Book): ArrayList<NooyFunction> {
        return try {
            gson.fromJson(getCommandListFile(book).readText(), object : TypeToken<ArrayList<NooyFunction>>() {}.type)
        } catch (e: Exception) {
            arrayListOf()
        }
    }

    fun saveTextCommandList(book: Book, commandList: List<NooyFunction>) {
        getCommandListFile(book).writeText(gson.toJson(commandList))
    }

    /*
    * 本书的快捷输入列表
    * */
    fun loadExtFunctionList(book: Book): ArrayList<NooyFunction> {
        return try {
            gson.fromJson<ArrayList<NooyFunction>>(VirtualFile(getBookDirPath(book), extFunctionFileName).readText(), object : TypeToken<ArrayList<NooyFunction>>() {}.type)
        } catch (e: Exception) {
            null
        } ?: arrayListOf()
    }

    fun saveExtFunctionList(book: Book, functionList: List<NooyFunction>) {
        VirtualFile(getBookDirPath(book), extFunctionFileName).writeText(gson.toJson(functionList))
    }

    /*
    * 查找替换历史
    * */
    fun getSearchHistory(book: Book): LiveData<List<SearchHistory>> = getSearchHistory(book.createTime)

    fun getSearchHistory(bookId: Long): LiveData<List<SearchHistory>> {
        // The first call loads from disk, and later calls return the same LiveData.
        return searchHistoryMap.getOrPut(bookId) {
            MutableLiveData<List<SearchHistory>>(loadSearchHistory(bookId))
        }
    }

    private fun searchHistoryFile(bookId: Long) = VirtualFile(getBookDirPath(bookId), searchHistoryFileName)

    private fun loadSearchHistory(bookId: Long): List<SearchHistory> {
        return try {
            gson.fromJson<ArrayList<SearchHistory>>(
                searchHistoryFile(bookId).readText(), object : TypeToken<ArrayList<SearchHistory>>() {}.type
            ) ?: arrayListOf()
        } catch (e: Exception) {
            arrayListOf()
        }
    }

    private fun saveSearchHistory(bookId: Long, list: List<SearchHistory>) {
        // Writes the file, then posts a copy of the list to the book's LiveData, creating the
        // LiveData first if needed.
        searchHistoryFile(bookId).writeText(gson.toJson(list))
        (getSearchHistory(bookId) as MutableLiveData).postValue(ArrayList(list))
    }

    fun addSearchHistories(book: Book, histories: List<SearchHistory>) = addSearchHistories(book.createTime, histories)

    fun addSearchHistories(bookId: Long, histories: List<SearchHistory>) {
        // Each history moves to the front after any entry with the same keyword and replacement is
        // removed, so later items end up first: existing [A, B] plus [B, C] becomes [C, B, A].
        val list = ArrayList(loadSearchHistory(bookId))
        histories.forEach { history ->
            list.removeAll { it.keyword == history.keyword && it.replacement == history.replacement }
            list.add(0, history)
        }
        saveSearchHistory(bookId, list)
    }

    fun removeSearchHistory(book: Book, histories: List<SearchHistory>) {
        val list = ArrayList(loadSearchHistory(book.createTime))
        // Entries match on keyword and replacement together.
        list.removeAll { item -> histories.any { it.keyword == item.keyword && it.replacement == item.replacement } }
        saveSearchHistory(book.createTime, list)
    }

    fun deleteAllSearchHistory(book: Book) {
        saveSearchHistory(book.createTime, listOf())
    }

    /*
    * 设置内容
    * */
    fun setContent(book: Book, groupIndex: Int, chapterIndex: Int, contentStr: String) {
        // Reuses the chapter's in-memory Content or creates one. updateChapter copies it onto the
        // chapter, since content is not a reserved field, and recounts the totals; the same object
        // is then saved to the chapter's content file.
        val chapter = book.children[groupIndex].children[chapterIndex]
        val content = chapter.content ?: Content()
        content.content = contentStr
        updateChapter(book, groupIndex, chapterIndex, Node(content = content))
        content.content = contentStr
        saveContent(content, getContentFile(book, chapter))
    }

    fun setContent(book: Book, chapter: Node, contentStr: String) {
        // Finds the chapter with indexOf in each volume; a chapter that isn't in the book changes
        // nothing.
        book.children.forEachIndexed { groupIndex, group ->
            val chapterIndex = group.children.indexOf(chapter)
            if (chapterIndex >= 0) {
                setContent(book, groupIndex, chapterIndex, contentStr)
                return
            }
        }
    }

    /*
    * 更新书籍封面，path 为图片文件路径
    * */
    fun updateBookCover(book: Book, path: String) {
        val source = File(path)
        // A missing source file is ignored without any error.
        if (!source.exists()) return
        // Copies the image into cover.png in the book directory and points cover at that copy.
        getBookLocalCoverFile(book).writeBytes(source.readBytes())
        book.cover = getBookLocalCoverFile(book).absolutePath
        book.updateTime = System.currentTimeMillis()
        saveBook(book)
    }

    /*
    * 对书籍映射表进行排序
    * */
    fun sortBookInfoMap() {
        // Rebuilds the LinkedHashMap in ascending createTime order.
        val list = bookInfoMap.keys.sorted()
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
        // Reflects over Book's declared fields, skipping names in noneNullableFields and static
        // fields, and copies every non-null value whose name isn't reserved. Primitive fields come
        // back boxed and so are always copied. The result is true whenever anything was copied,
        // even an equal value.
        val fields = Book::class.java.declaredFields
        var hasChanged = false
        for (field in fields) {
            if (field.name in noneNullableFields || java.lang.reflect.Modifier.isStatic(field.modifiers)) {
                continue
            }
            field.isAccessible = true
            val value = field.get(newBook)
            if (value != null && field.name !in reservedWords) {
                field[book] = value
                hasChanged = true
            }
        }
        return hasChanged
    }

    /*
    * 更新映射表信息
    * */
    fun updateBookWrapper(book: Book, bookWrapper: BookWrapper) {
        bookWrapper.name = book.name
        bookWrapper.author = book.author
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
        // lastEditInfo is "volume - chapter" when lastGroup and lastChapter point inside the tree
        // and null otherwise: lastGroup 0 and lastChapter 2 in a volume of three chapters use the
        // third chapter's name.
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
        val group = book.children[groupIndex]
        val chapter = group.children[chapterIndex]
        // Only a node carrying content triggers a recount of non-whitespace characters, so "ab
        // c\n" counts 3. The volume total is then summed from its chapters through updateGroup,
        // and the book total from its volumes.
        if (newNode.content != null) {
            val textLength = newNode.content?.content?.count { !it.isWhitespace() } ?: 0
            newNode.totalCount = textLength
            chapter.totalCount = textLength
            val groupTextCount = group.children.sumOf { it.totalCount ?: 0 }
            updateGroup(book, groupIndex, Node(totalCount = groupTextCount))
            book.totalCount = book.children.sumOf { it.totalCount ?: 0 }
        }
        // Any field copied from newNode, the totalCount set above included, stamps the chapter,
        // volume and book with the current time.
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
        // Same copy for a volume; the reserved names keep its id, times and sync status.
        if (updateNode(group, newNode, *nodeReservedWords)) {
            book.updateTime = System.currentTimeMillis()
            group.updateTime = System.currentTimeMillis()
        }
    }

    /*
    * 更新节点信息，返回值为是否更新
    * */
    fun updateNode(aimNode: Node, newNode: Node, vararg reservedWords: String): Boolean {
        // Works like updateBook, but over Node's fields and without the static check; the result
        // tells whether anything was copied.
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

    // 更新时跳过的字段
    val noneNullableFields = arrayListOf("children", "createTime", "updateTime", "fieldModifyMap", "extras")

    // 节点的特殊字段，不会随着其他数据的更新被更新
    var nodeReservedWords = arrayOf("createTime", "updateTime", "id", "syncStatus")
}
