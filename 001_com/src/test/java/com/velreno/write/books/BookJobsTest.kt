/*
 * Drives the book shelf through the launched app under Robolectric. Each test reaches the books
 * page by tapping "写作", acts on it by visible text through BooksTestKit, and then checks both what
 * the shelf shows and what BookUtil reads back from storage. Robolectric only records the pages an
 * activity starts, so a test takes the recorded intent with nextStarted, checks its target class,
 * and builds that page itself with launch. Storage outlives each test, so books are found by their
 * own names rather than by position or count.
 */
package com.velreno.write.books

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.velreno.write.R
import com.velreno.write.adapter.AdapterBookSort
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.start.AppLaunch
import com.velreno.write.view.activity.BookDetailEditActivity
import com.velreno.write.view.activity.CreateBookActivity
import com.velreno.write.view.project.novel_manager.NovelManagerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import android.os.Environment
import java.io.File
import java.nio.charset.Charset

/**
 * The 4000dp tall screen lets long lists lay out many rows at once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h4000dp")
class BookJobsTest {

    /**
     * Gives up after 200 rounds, about 4 s of sleeping plus idle time. The condition is checked
     * only after queued main-thread work has run.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(200) {
            BooksTestKit.idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("等待超时：$what")
    }

    private fun startOnBooks(): Pair<android.app.Activity, NovelManagerView> {
        val main = AppLaunch.launch().get()
        BooksTestKit.tapText(main.window.decorView, "写作")
        // The page is looked up after the tap, and the !! fails the test at once if no
        // NovelManagerView is shown.
        return main to BooksTestKit.find(main.window.decorView, NovelManagerView::class.java)!!
    }

    @Test
    fun createdBookIsStoredAndListed() {
        val (main, view) = startOnBooks()
        view.findViewById<View>(R.id.fab).performClick()
        val intent = BooksTestKit.nextStarted(main)
        assertEquals(CreateBookActivity::class.java.name, intent.component!!.className)
        // The creation page is built from the recorded intent, so any extras the shelf put on it
        // reach the page.
        val create = BooksTestKit.launch(intent).get()
        create.findViewById<EditText>(R.id.bookNameEt).setText("新建的书")
        create.findViewById<EditText>(R.id.authorNameEt).setText("某人")
        create.findViewById<EditText>(R.id.summaryEt).setText("一段简介")
        create.findViewById<View>(R.id.submitTv).performClick()
        BooksTestKit.idle()
        // isFinishing shows that submit accepted the input and closed the page, and the shelf
        // opened earlier must already list the new name.
        assertTrue(create.isFinishing)
        assertTrue(BooksTestKit.texts(view).toString(), BooksTestKit.shows(view, "新建的书"))
        // Reading the book back from the local book list shows that the author and summary were
        // saved, not just displayed.
        val stored = BookUtil.loadBookFromWrapper(BookUtil.getLocalBookList().first { it.name == "新建的书" })
        assertEquals("某人", stored.author)
        assertEquals("一段简介", stored.summary)
    }

    @Test
    fun emptyBookNameIsRefused() {
        // The count taken before submitting is the baseline; refusing the empty name must leave
        // the number of stored books unchanged.
        val before = BookUtil.getLocalBookList().size
        val create = Robolectric.buildActivity(CreateBookActivity::class.java).setup().get()
        create.findViewById<View>(R.id.submitTv).performClick()
        BooksTestKit.idle()
        assertEquals("书籍名称不能为空", BooksTestKit.latestToastText())
        assertFalse(create.isFinishing)
        assertEquals(before, BookUtil.getLocalBookList().size)
    }

    @Test
    fun txtNovelImportedFromTheToolbarIsListedWithItsChapters() {
        val body = "这一章的正文有好几句话，足够长了。".repeat(3)
        val dir = Environment.getExternalStorageDirectory().apply { mkdirs() }
        // The novel is written in GBK with CRLF line ends into the external storage root, where
        // the test then picks it in the import dialog.
        File(dir, "导入的小说.txt").writeBytes("第一章 开端\r\n$body\r\n第二章 发展\r\n$body\r\n".toByteArray(Charset.forName("GBK")))
        val (main, view) = startOnBooks()
        BooksTestKit.tapTool(main.window.decorView, "导入")
        BooksTestKit.tapText(BooksTestKit.dialogRoot(), "导入的小说.txt")
        BooksTestKit.tapText(BooksTestKit.dialogRoot(), "确定")
        // The test waits until the shelf shows the book, named after the file without ".txt".
        waitFor("导入完成") { BooksTestKit.shows(view, "导入的小说") }
        val book = BookUtil.loadBookFromWrapper(BookUtil.getLocalBookList().first { it.name == "导入的小说" })
        // Chapter names from every volume are flattened in order, so the check holds however the
        // import groups chapters into volumes.
        assertEquals(listOf("第一章 开端", "第二章 发展"), book.children.flatMap { it.children }.map { it.name })
    }

    @Test
    fun bookDetailsEditedFromTheListAreSaved() {
        val book = BooksTestKit.storeBook("旧书名")
        val (main, view) = startOnBooks()
        BooksTestKit.longTapText(view, "旧书名")
        BooksTestKit.tapText(BooksTestKit.dialogRoot(), "编辑信息")
        val intent = BooksTestKit.nextStarted(main)
        assertEquals(BookDetailEditActivity::class.java.name, intent.component!!.className)
        val controller = BooksTestKit.launch(intent)
        controller.get().findViewById<EditText>(R.id.bookNameEt).setText("新书名")
        // The new name is read from storage only after pause(), so the page must have stored the
        // edit by the time it pauses.
        controller.pause()
        assertEquals("新书名", BookUtil.loadBook(BookUtil.getBookPath(book)).name)
    }

    @Test
    fun bookPutIntoANewGroupIsListedUnderTheGroup() {
        BooksTestKit.storeBook("分组的书")
        val (_, view) = startOnBooks()
        BooksTestKit.longTapText(view, "分组的书")
        BooksTestKit.tapText(BooksTestKit.dialogRoot(), "设置分组")
        BooksTestKit.tapText(BooksTestKit.dialogRoot(), "新建分组")
        BooksTestKit.find(BooksTestKit.dialogRoot(), EditText::class.java)!!.setText("我的分组")
        BooksTestKit.tapText(BooksTestKit.dialogRoot(), "确定")
        assertTrue(BooksTestKit.texts(view).toString(), BooksTestKit.shows(view, "我的分组"))
        // Once the book sits in the group, it is no longer a top-level row; the group shows in its
        // place.
        assertFalse(BooksTestKit.shows(view, "分组的书"))
        val group = BookUtil.getGroupList().first { it.name == "我的分组" }
        val wrapper = BookUtil.getLocalBookList().first { it.name == "分组的书" }
        // The book's group is compared by createTime with the group just created.
        assertEquals(group.createTime, BookUtil.getBookGroup(wrapper)!!.createTime)
    }

    @Test
    fun sortDialogStoresTheNewOrder() {
        BooksTestKit.storeBook("排序甲")
        BooksTestKit.storeBook("排序乙")
        val (main, view) = startOnBooks()
        BooksTestKit.tapTool(main.window.decorView, "排序")
        val dialog = BooksTestKit.dialogRoot()
        val adapter = BooksTestKit.find(dialog, RecyclerView::class.java)!!.adapter as AdapterBookSort
        // drag the last book to the top
        val last = adapter.list.removeAt(adapter.list.lastIndex)
        // The list is changed in place without notifying the adapter; the test relies on confirm
        // taking the order from adapter.list.
        adapter.list.add(0, last)
        BooksTestKit.tapText(dialog, "确定")
        // The order list holds books by their createTime, so its first id must be the moved
        // book's. The same book must also lead the rebuilt list and, as the very same object, the
        // view's list.
        assertEquals(last.book!!.createTime, BookUtil.bookOrderList.first().id)
        assertEquals(last.book!!.name, BookUtil.buildBookList().first().book!!.name)
        assertEquals(last, view.bookList.first())
    }

    @Test
    fun selectedBooksAreDeletedToTheRecycleBin() {
        BooksTestKit.storeBook("要删的书")
        val (main, view) = startOnBooks()
        // listFiles returns null while the recycle folder does not exist, which counts as zero.
        val recycled = File(DataPaths.RECYCLE_DIR).listFiles()?.size ?: 0
        BooksTestKit.tapTool(main.window.decorView, "多选")
        BooksTestKit.tapText(view, "要删的书")
        BooksTestKit.tapTool(view, "删除")
        // The first "删除" was the tool; this one confirms in the dialog.
        BooksTestKit.tapText(BooksTestKit.dialogRoot(), "删除")
        waitFor("书籍删除") { !BooksTestKit.shows(view, "要删的书") }
        assertTrue(BookUtil.getLocalBookList().none { it.name == "要删的书" })
        // Recycling must add at least one entry to the recycle folder.
        assertTrue((File(DataPaths.RECYCLE_DIR).listFiles()?.size ?: 0) > recycled)
    }

    @Test
    fun bookExportedAsSingleTxtHoldsItsChapters() {
        val book = BooksTestKit.storeBook("导出的书", "第一卷" to listOf("开端"))
        // The indices 0, 0 address the first volume's first chapter, "开端".
        BookUtil.setContent(book, 0, 0, "第一章的正文")
        val (_, view) = startOnBooks()
        BooksTestKit.longTapText(view, "导出的书")
        BooksTestKit.tapText(BooksTestKit.dialogRoot(), "导出本书")
        BooksTestKit.tapText(BooksTestKit.dialogRoot(), "导出单个TXT文件")
        val dir = File(BookUtil.singleTxtOutDir)
        // The file is matched by name prefix, since the exported name may add to the book's name.
        waitFor("导出文件") { dir.listFiles()?.any { it.name.startsWith("导出的书") } == true }
        val text = dir.listFiles()!!.first { it.name.startsWith("导出的书") }.readText()
        assertTrue(text, "开端" in text && "第一章的正文" in text)
    }

    @Test
    fun bookExportedAsSingleWordHoldsItsChapters() {
        val book = BooksTestKit.storeBook("导出的Word书", "第一卷" to listOf("开端"))
        BookUtil.setContent(book, 0, 0, "第一章的正文")
        val (_, view) = startOnBooks()
        BooksTestKit.longTapText(view, "导出的Word书")
        BooksTestKit.tapText(BooksTestKit.dialogRoot(), "导出本书")
        BooksTestKit.tapText(BooksTestKit.dialogRoot(), "导出单个Word文件")
        val file = File(BookUtil.singleDocOutDir, "导出的Word书.docx")
        waitFor("导出文件") { file.exists() }
        // A .docx file is a zip archive; its body text is in word/document.xml, read here as
        // UTF-8.
        val xml = java.util.zip.ZipFile(file).use { zip -> zip.getInputStream(zip.getEntry("word/document.xml")).readBytes().toString(Charsets.UTF_8) }
        assertTrue(xml, "开端" in xml && "第一章的正文" in xml)
    }
}
