package com.velreno.write.books

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velreno.write.R
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.start.AppLaunch
import com.velreno.write.view.project.plot.PlotListView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The book detail page's 剧情 tab: the chapters of one volume with their plot summaries.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h4000dp")
class PlotListTest {

    private fun writePlot(book: Book, groupIndex: Int, chapterIndex: Int, summary: String) {
        BookUtil.getOutlineObject(book, book.children[groupIndex].children[chapterIndex]).apply {
            head.summary = summary
            save()
        }
    }

    /** The rows the list shows, top to bottom: chapter name and plot summary. */
    private fun rows(view: PlotListView): List<Pair<String, String>> {
        val list = view.findViewById<RecyclerView>(R.id.plotList)
        if (list.visibility != View.VISIBLE) return emptyList()
        return (0 until list.childCount).map { list.getChildAt(it) }.sortedBy { it.top }.map {
            BooksTestKit.texts(it).let { t -> t[0] to t[1] }
        }
    }

    /** Opens the volume menu under the volume name and picks [volume] there. */
    private fun pickVolume(view: PlotListView, volume: String) {
        view.findViewById<View>(R.id.groupName).performClick()
        BooksTestKit.idle()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        popup.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST)
        )
        popup.layout(0, 0, popup.measuredWidth, popup.measuredHeight)
        BooksTestKit.tapText(popup, volume)
    }

    @Test
    fun plotTabListsAVolumesChapterPlotsAndSwitchesVolumeAndOrder() {
        val book = BooksTestKit.storeBook(
            "剧情之书", "上卷" to listOf("甲", "乙"), "下卷" to listOf("丙", "丁"))
        writePlot(book, 0, 0, "甲的剧情")
        writePlot(book, 0, 1, "乙的剧情")
        writePlot(book, 1, 0, "丙的剧情")
        val main = AppLaunch.launch().get()
        BooksTestKit.tapText(main.window.decorView, "剧情之书")
        val detail = BooksTestKit.launch(BooksTestKit.nextStarted(main)).get()
        val root = detail.window.decorView
        BooksTestKit.tapText(root, "剧情")
        try {
            val view = BooksTestKit.find(root, PlotListView::class.java)!!
            assertEquals(listOf("甲" to "甲的剧情", "乙" to "乙的剧情"), rows(view))

            BooksTestKit.tapTool(root, "倒序")
            assertEquals(listOf("乙" to "乙的剧情", "甲" to "甲的剧情"), rows(view))

            pickVolume(view, "下卷")
            assertTrue(BooksTestKit.texts(view).contains("下卷"))
            assertEquals(listOf("丁" to "暂无摘要", "丙" to "丙的剧情"), rows(view))

            // saving gives every volume a chapter, so a volume is empty only between adding and saving it
            BookUtil.addGroup(view.book!!, "空卷")
            pickVolume(view, "空卷")
            assertEquals(emptyList<Pair<String, String>>(), rows(view))
            assertTrue(BooksTestKit.texts(view).toString(), BooksTestKit.texts(view).contains("本卷暂无章节"))
        } finally {
            // the detail page opens on the tab chosen last: back to 章节 for the other tests
            BooksTestKit.tapText(root, "章节")
        }
    }
}
