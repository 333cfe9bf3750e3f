/*
 * Stores a one-volume book whose chapter numbers skip a value, opens the book detail page for it
 * and runs the "修正序号" tool. The test then waits for the tool's dialog to finish scanning, confirms
 * it, and reads the book back from storage to check the renumbered chapter names.
 */
package com.velreno.write.books

import android.view.View
import com.velreno.write.R
import com.velreno.write.common.data.changeCurBook
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.view.activity.NovelDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The "修正序号" tool of the chapter manager renumbers the chapters of a volume.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h4000dp")
class ChapterRenumberTest {

    /**
     * Polls up to 200 times, idling the main looper before each check and sleeping 20 ms after a
     * miss. The scan gets roughly 4 s of sleep in all, after which the test fails with the given
     * label.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(200) {
            BooksTestKit.idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("等待超时：$what")
    }

    /**
     * changeCurBook runs inside also, after the controller is built but before setup(), so the
     * current book is already set when the activity is created.
     */
    private fun openDetail(book: com.velreno.write.common.entity.novel.plus.Book) =
        Robolectric.buildActivity(NovelDetailActivity::class.java).also { changeCurBook(book) }.setup().get()

    private fun stored(book: com.velreno.write.common.entity.novel.plus.Book) = BookUtil.loadBook(BookUtil.getBookPath(book))

    @Test
    fun renumberFixesChapterNumbers() {
        val book = BooksTestKit.storeBook("序号之书", "第一卷" to listOf("第一章 起", "第三章 承", "第四章 转"))
        val activity = openDetail(book)
        BooksTestKit.tapTool(activity.window.decorView, "修正序号")
        val dialog = BooksTestKit.latestDialog
        // The scan finishes once the loading overlay is hidden, and only then does the confirm
        // button act on the scanned result.
        waitFor("扫描完成") { dialog.findViewById<View>(R.id.loadingRoot).visibility != View.VISIBLE }
        dialog.findViewById<View>(R.id.correctOrderOkTv).performClick()
        BooksTestKit.idle()
        // Names are renumbered by position while the text after the number stays: 第三章 承 becomes
        // 第二章 承 and 第四章 转 becomes 第三章 转.
        assertEquals(listOf("第一章 起", "第二章 承", "第三章 转"), stored(book).children[0].children.map { it.name })
    }
}
