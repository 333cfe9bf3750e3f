/*
 * Each test stores a book with named volumes and chapters, makes it the current book, and builds
 * the detail page directly. It then drives the chapter view through the floating add menu, long
 * taps, tools and dialogs. Results are checked on a fresh load from storage, so a test passes only
 * if the change was saved. Where the screen must show the change too, the view's texts are checked
 * as well. Jobs that finish in the background are awaited until the stored book matches and the
 * view has left select mode.
 */
package com.velreno.write.books

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.velreno.write.R
import com.velreno.write.adapter.AdapterChapterSort
import com.velreno.write.common.data.changeCurBook
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.common.utils.core.ChapterTimeMachine
import com.velreno.write.common.view.SortableRecyclerView
import com.velreno.write.common.view.fab.NooyFloatingActionMenu
import com.velreno.write.view.activity.NovelDetailActivity
import com.velreno.write.view.project.chapter_manager.ChapterManagerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/**
 * Chapter management on the book detail page, as NovelDetailActivity shows it for the current book.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h4000dp")
class ChapterJobsTest {

    /**
     * Runs up to 200 rounds of idling and 20 ms sleeps; the condition runs only after queued
     * main-thread work.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(200) {
            BooksTestKit.idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("等待超时：$what")
    }

    private fun openDetail(book: Book): Pair<Activity, ChapterManagerView> {
        // Order matters here: the book is made current before the activity is built.
        changeCurBook(book)
        val activity = Robolectric.buildActivity(NovelDetailActivity::class.java).setup().get()
        BooksTestKit.idle()
        // The !! fails the test at once when the page has no chapter view.
        return activity to BooksTestKit.find(activity.window.decorView, ChapterManagerView::class.java)!!
    }

    /**
     * Loads a new copy from the book's path instead of using the in-memory book that the UI may
     * have changed.
     */
    private fun stored(book: Book): Book = BookUtil.loadBook(BookUtil.getBookPath(book))

    private fun typeAndConfirm(text: String?) {
        val dialog = BooksTestKit.dialogRoot()
        // A null text leaves the dialog's prefilled name as it is; otherwise the first EditText
        // found in the dialog gets the text.
        if (text != null) BooksTestKit.find(dialog, EditText::class.java)!!.setText(text)
        BooksTestKit.tapText(dialog, "确定")
    }

    @Test
    fun newVolumeAndChapterAreAddedAndSaved() {
        val book = BooksTestKit.storeBook("新章之书", "第一卷" to listOf("第一章"))
        val (_, view) = openDetail(book)
        // Each press of the add button opens a new menu dialog, so it is pressed again before the
        // second job.
        view.findViewById<NooyFloatingActionMenu>(R.id.fabMenu).addButton.performClick()
        BooksTestKit.tapText(BooksTestKit.dialogRoot(), "新建分卷")
        typeAndConfirm("第二卷")
        view.findViewById<NooyFloatingActionMenu>(R.id.fabMenu).addButton.performClick()
        BooksTestKit.tapText(BooksTestKit.dialogRoot(), "新建章节")
        typeAndConfirm("第一章 新的开始")
        val saved = stored(book)
        assertEquals(listOf("第一卷", "第二卷"), saved.children.map { it.name })
        assertTrue(saved.children.flatMap { it.children }.any { it.name == "第一章 新的开始" })
        assertTrue("第二卷" in BooksTestKit.texts(view))
    }

    @Test
    fun newChapterAfterChapterNineThousandNineHundredNinetyNineIsNamedTenThousand() {
        val book = BooksTestKit.storeBook("万章之书", "第一卷" to listOf("第九千九百九十九章"))
        val (_, view) = openDetail(book)
        view.findViewById<NooyFloatingActionMenu>(R.id.fabMenu).addButton.performClick()
        BooksTestKit.tapText(BooksTestKit.dialogRoot(), "新建章节")
        typeAndConfirm(null)
        // With no name typed, the default name for the new chapter counts on from the last
        // chapter: 9999 + 1 = 10000.
        assertEquals(listOf("第九千九百九十九章", "第一万章"), stored(book).children[0].children.map { it.name })
    }

    @Test
    fun chapterIsRenamed() {
        val book = BooksTestKit.storeBook("改名之书", "卷一" to listOf("旧章名"))
        val (_, view) = openDetail(book)
        // The volume is tapped first so that its chapters are laid out before the long tap.
        BooksTestKit.tapText(view, "卷一")
        BooksTestKit.longTapText(view, "旧章名")
        BooksTestKit.tapText(BooksTestKit.dialogRoot(), "重命名")
        typeAndConfirm("新章名")
        assertEquals("新章名", stored(book).children[0].children[0].name)
        assertTrue("新章名" in BooksTestKit.texts(view))
    }

    @Test
    fun deletedChapterLeavesTheBook() {
        val book = BooksTestKit.storeBook("删章之书", "卷一" to listOf("留下", "删掉"))
        val (_, view) = openDetail(book)
        BooksTestKit.tapText(view, "卷一")
        BooksTestKit.longTapText(view, "删掉")
        BooksTestKit.tapText(BooksTestKit.dialogRoot(), "删除")
        // The first "删除" picks the menu entry; the second confirms it in the dialog that follows.
        BooksTestKit.tapText(BooksTestKit.dialogRoot(), "删除")
        waitFor("章节删除") { stored(book).children[0].children.map { it.name } == listOf("留下") && !view.isInSelectMode }
    }

    @Test
    fun selectedChaptersMoveToAnotherVolume() {
        val book = BooksTestKit.storeBook("移章之书", "上卷" to listOf("甲", "乙"), "下卷" to listOf("丙"))
        val (activity, view) = openDetail(book)
        BooksTestKit.tapTool(activity.window.decorView, "多选章节")
        BooksTestKit.tapText(view, "上卷")
        BooksTestKit.tapText(view, "乙")
        BooksTestKit.tapTool(view, "移动")
        BooksTestKit.tapText(BooksTestKit.dialogRoot(), "下卷")
        BooksTestKit.tapText(BooksTestKit.dialogRoot(), "确定")
        // Moved chapters are appended after the target volume's own chapters, so 乙 follows 丙.
        waitFor("章节移动") { stored(book).children[1].children.map { it.name } == listOf("丙", "乙") && !view.isInSelectMode }
        assertEquals(listOf("甲"), stored(book).children[0].children.map { it.name })
    }

    @Test
    fun selectedVolumesMergeIntoAnother() {
        val book = BooksTestKit.storeBook("并卷之书", "卷甲" to listOf("一"), "卷乙" to listOf("二"))
        val (activity, view) = openDetail(book)
        BooksTestKit.tapTool(activity.window.decorView, "多选分卷")
        // Only 卷乙 is selected. Choosing 卷甲 as the target leaves one volume holding 一 and then 二.
        BooksTestKit.tapText(view, "卷乙")
        BooksTestKit.tapTool(view, "移动")
        BooksTestKit.tapText(BooksTestKit.dialogRoot(), "卷甲")
        BooksTestKit.tapText(BooksTestKit.dialogRoot(), "确定")
        waitFor("分卷合并") { stored(book).children.size == 1 && !view.isInSelectMode }
        assertEquals(listOf("一", "二"), stored(book).children[0].children.map { it.name })
    }

    @Test
    fun selectedChapterIsExportedAsTxt() {
        val book = BooksTestKit.storeBook("导章之书", "卷一" to listOf("要导出的章"))
        BookUtil.setContent(book, 0, 0, "这一章的正文")
        val (activity, view) = openDetail(book)
        BooksTestKit.tapTool(activity.window.decorView, "多选章节")
        BooksTestKit.tapText(view, "卷一")
        BooksTestKit.tapText(view, "要导出的章")
        BooksTestKit.tapTool(view, "导出")
        BooksTestKit.tapText(BooksTestKit.dialogRoot(), "导出为TXT文件")
        val dir = File(BookUtil.singleTxtOutDir)
        // The exported file is matched by the chapter name it contains.
        waitFor("导出文件") { dir.listFiles()?.any { "要导出的章" in it.name } == true }
        assertTrue("这一章的正文" in dir.listFiles()!!.first { "要导出的章" in it.name }.readText())
    }

    @Test
    fun selectedVolumeExportedAsOneTxtShowsSuccess() {
        val book = BooksTestKit.storeBook("导卷之书", "要导出的卷" to listOf("卷中一章"))
        BookUtil.setContent(book, 0, 0, "这一卷的正文")
        val (activity, view) = openDetail(book)
        BooksTestKit.tapTool(activity.window.decorView, "多选分卷")
        BooksTestKit.tapText(view, "要导出的卷")
        BooksTestKit.tapTool(view, "导出")
        BooksTestKit.tapText(BooksTestKit.dialogRoot(), "导出单个TXT文件")
        waitFor("导出成功") { "导出成功" in BooksTestKit.texts(BooksTestKit.dialogRoot()) }
        // The message counts one exported item and names the output folder, and the file is named
        // as book name, " - ", volume name.
        assertTrue("1个内容已成功导出到“${BookUtil.singleTxtOutDir}”文件夹。" in BooksTestKit.texts(BooksTestKit.dialogRoot()))
        assertTrue("这一卷的正文" in File(BookUtil.singleTxtOutDir, "导卷之书 - 要导出的卷.txt").readText())
    }

    @Test
    fun selectedChapterHistoryOpensFromTheHistoryTool() {
        val book = BooksTestKit.storeBook("历史之书", "卷一" to listOf("有历史的章"))
        // The same draft is passed as both history texts; the history dialog must show it.
        ChapterTimeMachine.putHistory(book, book.children[0].children[0], "那一夜的旧稿", "那一夜的旧稿")
        val (activity, view) = openDetail(book)
        BooksTestKit.tapTool(activity.window.decorView, "多选章节")
        BooksTestKit.tapText(view, "卷一")
        BooksTestKit.tapText(view, "有历史的章")
        BooksTestKit.tapTool(view, "历史")
        assertTrue(BooksTestKit.texts(BooksTestKit.dialogRoot()).any { "那一夜的旧稿" in it })
    }

    @Test
    fun chapterSortToolReordersChapters() {
        val book = BooksTestKit.storeBook("排章之书", "卷一" to listOf("第二章", "第一章"))
        val (activity, _) = openDetail(book)
        BooksTestKit.tapTool(activity.window.decorView, "章节排序")
        val dialog = BooksTestKit.dialogRoot()
        val adapter = BooksTestKit.find(dialog, SortableRecyclerView::class.java)!!.adapter as AdapterChapterSort
        // drag "第一章" above "第二章"
        val moved = adapter.list.removeAt(2)
        adapter.list.add(1, moved)
        // Confirm is clicked directly by the button id, and the idle that follows lets the save
        // run before storage is read.
        dialog.findViewById<TextView>(R.id.confirmButton).performClick()
        BooksTestKit.idle()
        assertEquals(listOf("第一章", "第二章"), stored(book).children[0].children.map { it.name })
    }
}
