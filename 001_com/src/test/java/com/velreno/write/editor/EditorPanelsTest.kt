package com.velreno.write.editor

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.velreno.quill.delta.buildDelta
import com.velreno.router.Router
import com.velreno.write.R
import com.velreno.write.books.BooksTestKit
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.common.view.SplitLayout
import com.velreno.write.view.activity.WriteActivity
import com.velreno.write.view.project.NooyEditorDrawerView
import com.velreno.write.view.project.chapter_editor.plain.PlainEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class EditorPanelsTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * A book with one volume of two chapters; the volume and the first chapter have a plot.
     */
    private fun storeBook(): Book {
        val book = Book(System.currentTimeMillis())
        book.name = "面板测试"
        val group = BookUtil.addGroup(book, "第一卷")
        val first = BookUtil.addChapter(book, group, "第一章", false)
        val second = BookUtil.addChapter(book, group, "第二章", false)
        BookUtil.saveBook(book)
        BookUtil.setContent(book, first, "第一章的正文")
        BookUtil.setContent(book, second, "第二章的正文")
        BookUtil.getOutlineObject(book, book.getGroup(0)).apply {
            content.content = buildDelta { insert("第一卷的剧情\n") }
            save()
        }
        BookUtil.getOutlineObject(book, book.getChapter(0, 0)).apply {
            content.content = buildDelta { insert("第一章的剧情\n") }
            save()
        }
        return book
    }

    private fun openChapter(book: Book): ActivityController<WriteActivity> {
        Router.to("activity/write").withData("book" to book, "groupIndex" to 0, "chapterIndex" to 0).navigate()
        val controller = Robolectric.buildActivity(WriteActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        BooksTestKit.idle()
        return controller
    }

    private fun tapFunction(controller: ActivityController<WriteActivity>, title: String) {
        val bar = controller.get().findViewById<ViewGroup>(R.id.topFunctionList)
        (0 until bar.childCount).map { bar.getChildAt(it) }.first { it.contentDescription == title }.performClick()
        BooksTestKit.idle()
    }

    private fun tapRow(list: RecyclerView, position: Int) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, list.measuredWidth, list.measuredHeight)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        BooksTestKit.idle()
    }

    private fun waitFor(condition: () -> Boolean) {
        repeat(300) {
            BooksTestKit.idle()
            if (condition()) return
            Thread.sleep(10)
        }
    }

    private fun tapText(root: View, text: String) {
        fun find(v: View): View? {
            if (v.visibility != View.VISIBLE) return null
            if (v is TextView && v.text.toString() == text) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        waitFor { find(root) != null }
        find(root)!!.performClick()
        BooksTestKit.idle()
    }

    @Test
    fun theSplitWindowOpensFromItsButtonAndShowsTheVolumePlotAndAnotherChapter() {
        val controller = openChapter(storeBook())
        val split = controller.get().findViewById<SplitLayout>(R.id.contentSplitLayout)
        assertTrue(split.isSubViewHidden)
        assertFalse(BooksTestKit.texts(split).contains("选择想打开的页面"))

        tapFunction(controller, "分屏")
        assertFalse(split.isSubViewHidden)
        assertTrue(BooksTestKit.texts(split).contains("选择想打开的页面"))

        val pageList = controller.get().findViewById<RecyclerView>(R.id.pageList)
        tapRow(pageList, 3)
        assertTrue(BooksTestKit.texts(split).contains("分卷剧情"))
        assertTrue(BooksTestKit.texts(split).any { it.contains("第一卷的剧情") })

        // back to the home page, then the second chapter editor takes the next chapter picked
        controller.get().findViewById<ImageView>(R.id.secondWindowBackIv).performClick()
        BooksTestKit.idle()
        tapRow(controller.get().findViewById(R.id.pageList), 0)
        com.velreno.write.common.data.changeCurChapter(1)
        val sub = controller.get().findViewById<View>(R.id.subEditorView)
        waitFor { sub.findViewById<PlainEditText>(R.id.contentEt).getTextString() == "第二章的正文" }
        assertEquals("第二章的正文", sub.findViewById<PlainEditText>(R.id.contentEt).getTextString())
        assertEquals("第一章的正文", controller.get().findViewById<View>(R.id.mainEditorView).findViewById<PlainEditText>(R.id.contentEt).getTextString())

        tapFunction(controller, "分屏")
        assertTrue(split.isSubViewHidden)
    }

    @Test
    fun theDrawerOpensFromItsButtonWithItsFourPages() {
        val controller = openChapter(storeBook())
        val drawerLayout = controller.get().findViewById<DrawerLayout>(R.id.drawerLayout)
        val drawer = controller.get().findViewById<NooyEditorDrawerView>(R.id.leftDrawerView)

        tapFunction(controller, "抽屉")
        // the drawer slides in frame by frame: let the clock run and settle it as drawing would
        repeat(100) {
            if (!drawerLayout.isDrawerOpen(drawer)) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                drawerLayout.computeScroll()
            }
        }
        assertTrue(drawerLayout.isDrawerOpen(drawer) || drawerLayout.isDrawerVisible(drawer))
        assertTrue(BooksTestKit.texts(drawer).containsAll(listOf("章节列表", "剧情设定", "资料仓库", "更多工具")))

    }
}
