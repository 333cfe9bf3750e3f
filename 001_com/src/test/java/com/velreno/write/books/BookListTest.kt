/*
 * Checks what the shelf shows at start and after its layout tools, and that tapping a book opens
 * its detail page with its chapters. Each test stores its book through BooksTestKit before
 * launching, so the launched shelf reads that book from storage.
 */
package com.velreno.write.books

import com.velreno.write.common.setting.BookListLayoutMethod
import com.velreno.write.common.setting.commonSetting
import com.velreno.write.start.AppLaunch
import com.velreno.write.view.activity.NovelDetailActivity
import com.velreno.write.view.project.chapter_manager.ChapterManagerView
import com.velreno.write.view.project.novel_manager.NovelManagerView
import com.velreno.write.view.project.novel_manager.layout.BookListViewGridLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h4000dp")
class BookListTest {

    @Test
    fun startShowsTheStoredBooksInTheList() {
        BooksTestKit.storeBook("长夜行", "第一卷" to listOf("第一章"))
        val main = AppLaunch.launch().get()
        // This test does not tap "写作", so it holds only if the start page already shows the book
        // list.
        val view = BooksTestKit.find(main.window.decorView, NovelManagerView::class.java)
        assertNotNull("首页没有书籍列表", view)
        assertTrue(BooksTestKit.texts(view!!).toString(), BooksTestKit.shows(view, "长夜行"))
    }

    @Test
    fun gridToolShowsTheGridAndKeepsTheChoice() {
        BooksTestKit.storeBook("网格之书")
        val main = AppLaunch.launch().get()
        val root = main.window.decorView
        BooksTestKit.tapText(root, "写作")
        BooksTestKit.tapTool(root, "网格")
        val view = BooksTestKit.find(root, NovelManagerView::class.java)!!
        // The grid tool swaps the shelf's list view for the grid layout and records the choice in
        // commonSetting, which outlives the test.
        assertTrue(view.bookListView is BookListViewGridLayout)
        assertTrue(BooksTestKit.shows(view, "网格之书"))
        assertEquals(BookListLayoutMethod.Grid, commonSetting.bookListLayoutMethod)
        // back to the list for the other tests
        BooksTestKit.tapTool(root, "列表")
        assertEquals(BookListLayoutMethod.List, commonSetting.bookListLayoutMethod)
    }

    @Test
    fun tappingABookOpensItsDetailWithItsChapters() {
        BooksTestKit.storeBook("雪国列车", "上卷" to listOf("出发", "风雪"))
        val main = AppLaunch.launch().get()
        BooksTestKit.tapText(main.window.decorView, "雪国列车")
        // The tap only records the detail intent; the test builds the page from it by hand.
        val intent = BooksTestKit.nextStarted(main)
        assertEquals(NovelDetailActivity::class.java.name, intent.component!!.className)
        val detail = BooksTestKit.launch(intent).get()
        val chapters = BooksTestKit.find(detail.window.decorView, ChapterManagerView::class.java)!!
        assertEquals("雪国列车", chapters.book!!.name)
        // Tapping the volume opens it, and both chapters must then be on screen.
        BooksTestKit.tapText(chapters, "上卷")
        assertTrue(BooksTestKit.texts(chapters).toString(), BooksTestKit.texts(chapters).containsAll(listOf("出发", "风雪")))
    }
}
