package com.velreno.write.start

import com.velreno.write.books.BooksTestKit
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.utils.core.BookUtil
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The main page reached from the launcher lists a book that is in the app's storage.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartBookListTest {

    @Test
    fun mainPageListsStoredBook() {
        BookUtil.saveBook(Book(1_600_000_000_123L).apply { name = "雪夜长歌" })

        val root = AppLaunch.launch().get().window.decorView

        // The shelf is scrolled to the book when it is below the screen's end.
        assertTrue("书架上没有存储中的书：${AppLaunch.shownTexts(root)}", BooksTestKit.shows(root, "雪夜长歌"))
    }
}
