package com.velreno.write.start

import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.utils.core.BookUtil
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Pending until NovelManagerView (content/bookManager) is in the build: then move it to
 * src/test/java. The main page reached from the launcher lists a book that is in the app's storage.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartBookListTest {

    @Test
    fun mainPageListsStoredBook() {
        BookUtil.saveBook(Book(1_600_000_000_123L).apply { name = "雪夜长歌" })

        val root = AppLaunch.launch().get().window.decorView

        assertTrue("书架上没有存储中的书", AppLaunch.shownTexts(root).contains("雪夜长歌"))
    }
}
