/*
 * Checks that words typed in the chapter editor reach the writing calendar and the statistics
 * screen. Before each test, a book with one volume and one chapter is saved, the editor is opened
 * through the Router route with that book and indexes, text is inserted and the editor is left,
 * and the setup waits until the write-record DAO counts typed words. Each test then opens its
 * screen through a Router route, builds the activity from the intent the application recorded and
 * waits until a total text appears.
 */
package com.velreno.write.activities

import android.os.Looper
import android.widget.TextView
import com.velreno.router.Router
import com.velreno.write.R
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.common.utils.nooyDatabaseManager
import com.velreno.write.view.activity.WriteActivity
import com.velreno.write.view.activity.WriteCalendarActivity
import com.velreno.write.view.activity.WriteDataActivity
import com.velreno.write.view.project.chapter_editor.plain.PlainEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/**
 * The writing calendar and the writing statistics show the words typed in the chapter editor.
 */
@RunWith(RobolectricTestRunner::class)
class ActivitiesWritingStatisticsTest {
    /**
     * Router navigation starts activities from the application, so started intents are read from
     * its shadow.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * At most 300 rounds of idle and 10 ms sleep; on timeout it returns quietly and the following
     * assertions fail.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
    }

    /** Types six characters into a new chapter in the editor and leaves it, which stores a write record. */
    @Before
    fun writeInTheEditor() {
        // The book's id comes from the current time.
        val book = Book(System.currentTimeMillis())
        book.name = "码字统计"
        // A volume and one chapter in it make groupIndex 0 and chapterIndex 0 valid.
        val group = BookUtil.addGroup(book, "第一卷")
        BookUtil.addChapter(book, group, "第一章", false)
        BookUtil.saveBook(book)
        Router.to("activity/write").withData("book" to book, "groupIndex" to 0, "chapterIndex" to 0).navigate()
        // The editor is built from the intent Router recorded, so it receives the book and both
        // indexes.
        val controller = Robolectric.buildActivity(WriteActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // The five characters inserted here give the 5字 totals the tests expect.
        controller.get().findViewById<PlainEditText>(R.id.contentEt).insert("窗外在下雨")
        // Leaving the editor stores the write record.
        controller.get().onBackPressed()
        // The range 0 to Long.MAX_VALUE counts typed words over all time; the record is written
        // asynchronously.
        waitFor { nooyDatabaseManager.writeRecordDao().getTypeCount(0, Long.MAX_VALUE) > 0 }
    }

    @Test
    fun calendarShowsTodaysWords() {
        Router.to("content/writingCalendar").navigate()
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(WriteCalendarActivity::class.java, intent).setup().get()
        val monthTotal = activity.findViewById<TextView>(R.id.monthTotalTv)
        waitFor { monthTotal.text.isNotEmpty() }

        // Today is taken at assertion time; MONTH counts from 0, so January shows as "1月".
        val today = Calendar.getInstance()
        // Today's five characters are the only words of the month.
        assertEquals("本月码字：5字", monthTotal.text.toString())
        assertTrue(activity.findViewById<TextView>(R.id.dayInfoTv).text.toString()
            .startsWith("${today.get(Calendar.MONTH) + 1}月${today.get(Calendar.DAY_OF_MONTH)}日：码字5字"))
    }

    @Test
    fun statisticsShowTodayAndTotalWords() {
        Router.to("content/writingStatistics").navigate()
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(WriteDataActivity::class.java, intent).setup().get()
        val total = activity.findViewById<TextView>(R.id.totalOverviewTv)
        waitFor { total.text.isNotEmpty() }

        assertTrue(activity.findViewById<TextView>(R.id.todayOverviewTv).text.startsWith("今日码字：5字"))
        // Yesterday shows 0, since the only record was stored today.
        assertTrue(activity.findViewById<TextView>(R.id.yesterdayOverviewTv).text.startsWith("昨日码字：0字"))
        // The running total matches today's five words.
        assertTrue(total.text.startsWith("累计码字：5字"))
    }
}
