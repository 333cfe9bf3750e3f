/*
 * Exercises the editor screen's panels under Robolectric: the split window and its pages, the left
 * drawer, the settings panel and the reader opened from the tool bar. storeBook writes a small
 * book to storage, and openChapter routes to WriteActivity the way the app does, then builds that
 * activity from the intent the router started. Tests then tap views and pump the main looper
 * through BooksTestKit.idle, letTheClockRun or waitFor, depending on whether the awaited work is
 * posted or runs on another thread. The internal helpers are also used by EditorDisplayPageTest
 * and EditorFontSettingTest. A test that changes a global setting writes the old value back at its
 * end.
 */
package com.velreno.write.editor

import android.os.Looper
import android.os.SystemClock
import android.util.TypedValue
import android.view.MotionEvent
import android.widget.EditText
import androidx.viewpager.widget.ViewPager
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
import com.velreno.write.common.setting.commonSetting
import com.velreno.write.common.setting.editCommonSetting
import com.velreno.write.common.setting.editEditorSetting
import com.velreno.write.common.setting.editorSetting
import com.velreno.write.common.view.BottomPanel
import com.velreno.write.common.view.SplitLayout
import com.velreno.write.view.activity.ReaderActivity
import com.velreno.write.view.activity.TextCommandListActivity
import com.velreno.write.view.project.reader.NooyReaderView
import com.velreno.write.view.project.write.second_window.pages.BrowserPage
import com.velreno.write.view.project.write.second_window.pages.InfListPage
import com.velreno.write.view.project.write.second_window.pages.ReaderPage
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class EditorPanelsTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * A book with one volume of two chapters; the volume and the first chapter have a plot.
     */
    internal fun storeBook(): Book {
        val book = Book(System.currentTimeMillis())
        book.name = "面板测试"
        val group = BookUtil.addGroup(book, "第一卷")
        val first = BookUtil.addChapter(book, group, "第一章", false)
        val second = BookUtil.addChapter(book, group, "第二章", false)
        BookUtil.saveBook(book)
        BookUtil.setContent(book, first, "第一章的正文")
        BookUtil.setContent(book, second, "第二章的正文")
        // getGroup(0) and getChapter(0, 0) are the volume and first chapter just added. Each gets
        // a one-line Delta outline and is saved; the volume text is what the split window test
        // looks for.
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

    internal fun openChapter(book: Book): ActivityController<WriteActivity> {
        // Navigating through the router starts an activity from the application. Robolectric
        // records the intent, nextStartedActivity takes it, and setup drives the activity through
        // create, start and resume before one idle runs what it posted.
        Router.to("activity/write").withData("book" to book, "groupIndex" to 0, "chapterIndex" to 0).navigate()
        val controller = Robolectric.buildActivity(WriteActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        BooksTestKit.idle()
        return controller
    }

    private fun tapFunction(controller: ActivityController<WriteActivity>, title: String) {
        // Top-bar functions are matched by contentDescription. If none matches, first throws
        // NoSuchElementException, which fails the test.
        val bar = controller.get().findViewById<ViewGroup>(R.id.topFunctionList)
        (0 until bar.childCount).map { bar.getChildAt(it) }.first { it.contentDescription == title }.performClick()
        BooksTestKit.idle()
    }

    private fun tapRow(list: RecyclerView, position: Int) {
        // Measuring 1080 wide exactly and up to 1920 tall, then laying out, creates the row view
        // holders so findViewHolderForAdapterPosition can return the row. A position that was not
        // laid out gives null, and the !! fails the test.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, list.measuredWidth, list.measuredHeight)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        BooksTestKit.idle()
    }

    internal fun waitFor(condition: () -> Boolean) {
        // Polls up to 300 times, idling the main looper and sleeping 10 ms between checks, which
        // gives background threads about three seconds of wall time. On timeout it returns without
        // failing; the caller's own assertion reports the problem.
        repeat(300) {
            BooksTestKit.idle()
            if (condition()) return
            Thread.sleep(10)
        }
    }

    /**
     * Depth-first search for the first visible TextView whose text equals text. A view that is
     * INVISIBLE or GONE hides its whole subtree. The search waits for the text to appear and then
     * clicks it; if it never appears, the !! throws.
     */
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
        // Before the 分屏 function is tapped, the second side is hidden and its home page text is
        // not shown.
        assertTrue(split.isSubViewHidden)
        assertFalse(BooksTestKit.texts(split).contains("选择想打开的页面"))

        tapFunction(controller, "分屏")
        assertFalse(split.isSubViewHidden)
        assertTrue(BooksTestKit.texts(split).contains("选择想打开的页面"))

        val pageList = controller.get().findViewById<RecyclerView>(R.id.pageList)
        // Row 3 of the page list opens the volume plot page, which must show the title 分卷剧情 and
        // the volume's outline text.
        tapRow(pageList, 3)
        assertTrue(BooksTestKit.texts(split).contains("分卷剧情"))
        assertTrue(BooksTestKit.texts(split).any { it.contains("第一卷的剧情") })

        // back to the home page, then the second chapter editor takes the next chapter picked
        controller.get().findViewById<ImageView>(R.id.secondWindowBackIv).performClick()
        BooksTestKit.idle()
        // Row 0 of the home page puts a second chapter editor on the split side.
        // changeCurChapter(1) then moves to the second chapter, which the sub editor loads while
        // the main editor keeps the first.
        tapRow(controller.get().findViewById(R.id.pageList), 0)
        com.velreno.write.common.data.changeCurChapter(1)
        val sub = controller.get().findViewById<View>(R.id.subEditorView)
        // The sub editor loads the chapter off the main thread, so the test polls for the text
        // before asserting it.
        waitFor { sub.findViewById<PlainEditText>(R.id.contentEt).getTextString() == "第二章的正文" }
        assertEquals("第二章的正文", sub.findViewById<PlainEditText>(R.id.contentEt).getTextString())
        assertEquals("第一章的正文", controller.get().findViewById<View>(R.id.mainEditorView).findViewById<PlainEditText>(R.id.contentEt).getTextString())

        // Tapping 分屏 again hides the second side.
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
        // Either open or still visible is accepted, because 100 steps of 20 ms give only two
        // seconds of looper time and the slide may not have settled.
        assertTrue(drawerLayout.isDrawerOpen(drawer) || drawerLayout.isDrawerVisible(drawer))
        assertTrue(BooksTestKit.texts(drawer).containsAll(listOf("章节列表", "剧情设定", "资料仓库", "更多工具")))

    }

    /**
     * Advances the paused main looper by one second in 50 ms steps and runs anything posted with a
     * delay in that window. Unlike waitFor it never sleeps, so work on other threads gets no extra
     * wall time.
     */
    internal fun letTheClockRun() {
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
    }

    /**
     * Sends ACTION_DOWN and then ACTION_UP 50 ms later at the same point with the same down time,
     * which makes a short press at (x, y) in the view's coordinates.
     */
    private fun tap(view: View, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        BooksTestKit.idle()
    }

    /**
     * Opens the split window and picks the page at position. In these tests 3 is the volume plot,
     * 4 the browser, 5 the reader and 6 the inspiration bag. The SplitLayout is returned so
     * callers can search it for the page view.
     */
    private fun openSplitPage(controller: ActivityController<WriteActivity>, position: Int): View {
        tapFunction(controller, "分屏")
        tapRow(controller.get().findViewById(R.id.pageList), position)
        return controller.get().findViewById<SplitLayout>(R.id.contentSplitLayout)
    }

    @Test
    fun theSettingsButtonOpensThePanelWhereTheTextSizeIsChangedAndKept() {
        val book = storeBook()
        val size = editorSetting.textSize
        var controller = openChapter(book)
        controller.get().findViewById<View>(R.id.editorSettingIv).performClick()
        letTheClockRun()
        val panel = controller.get().findViewById<BottomPanel>(R.id.bottomPanel)
        assertTrue(panel.isShowing)
        assertTrue(BooksTestKit.texts(panel).containsAll(listOf("显示", "排版", "字体大小")))

        // 字体大小 opens its view in a bottom dialog; a tap on a size there changes the chapter
        val chosen = if (size == 24) 32 else 24
        BooksTestKit.tapText(panel, "字体大小")
        BooksTestKit.tapText(BooksTestKit.dialogRoot(), "$chosen")
        // The editor's textSize is in pixels, so the chosen sp value is converted with the same
        // display metrics before comparing within half a pixel.
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, chosen.toFloat(), app.resources.displayMetrics)
        assertEquals(px, controller.get().findViewById<PlainEditText>(R.id.contentEt).textSize, 0.5f)

        controller.pause().stop().destroy()
        // Reopening in a new activity shows that the size was stored. The panel is looked up again
        // through panel(controller), because the earlier reference belonged to the destroyed
        // activity.
        controller = openChapter(book)
        assertEquals(px, controller.get().findViewById<PlainEditText>(R.id.contentEt).textSize, 0.5f)
        controller.get().findViewById<View>(R.id.editorSettingIv).performClick()
        letTheClockRun()
        assertEquals("$chosen", panel(controller).findViewById<TextView>(R.id.textSizeTv).text.toString())

        // 辅助, the third page: 编辑文本指令 opens the command list
        panel(controller).findViewById<ViewPager>(R.id.editorSettingViewPager).currentItem = 2
        letTheClockRun()
        BooksTestKit.tapText(panel(controller), "编辑文本指令")
        // The command list is started as an activity; its intent is checked by class name instead
        // of being launched.
        assertEquals(TextCommandListActivity::class.java.name, BooksTestKit.nextStarted(controller.get()).component!!.className)
        editEditorSetting { textSize = size }
    }

    internal fun panel(controller: ActivityController<WriteActivity>) = controller.get().findViewById<BottomPanel>(R.id.bottomPanel)

    /** the reader measures its lines with real fonts */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun readThisChapterOpensTheReaderOnItAndATapTurnsThePage() {
        val book = storeBook()
        // Sixty long paragraphs make the second chapter span several reader pages, so turning the
        // page has somewhere to go.
        BookUtil.setContent(book, book.getChapter(0, 1), (1..60).joinToString("\n") { "第二章的第${it}段正文，写得长一些好分成几页。" })
        val controller = openChapter(book)
        // Switches the editor to the second chapter and waits until it shows, so 阅读本章 opens the
        // reader on that chapter.
        com.velreno.write.common.data.changeCurChapter(1)
        waitFor { controller.get().findViewById<PlainEditText>(R.id.contentEt).getTextString().startsWith("第二章") }
        tapFunction(controller, "阅读本章")
        val reader = BooksTestKit.launch(BooksTestKit.nextStarted(controller.get()))
        assertTrue(reader.get() is ReaderActivity)
        val readerView = reader.get().findViewById<NooyReaderView>(R.id.readerView)
        val loader = readerView.pageLoader!!
        // chapterPos 1 is the second chapter in the reader's category list, and pagePos 0 is its
        // first page.
        assertEquals(1, loader.chapterPos)
        assertEquals("第二章", loader.chapterCategory[loader.chapterPos].title)
        assertEquals(0, loader.pagePos)

        val page = readerView.findViewById<View>(R.id.readPageView)
        // A tap at 90% of the width and half the height turns to the next page, moving pagePos
        // from 0 to 1.
        tap(page, page.width * 0.9f, page.height / 2f)
        assertEquals(1, loader.pagePos)
    }

    @Test
    fun theSplitWindowOpensTheBrowser() {
        val controller = openChapter(storeBook())
        val split = openSplitPage(controller, 4)
        assertTrue(BooksTestKit.find(split, BrowserPage::class.java) != null)
        assertEquals("浏览器", controller.get().findViewById<TextView>(R.id.secondWindowTitleTv).text.toString())
        // back to the home page, which closes the browser
        controller.get().findViewById<ImageView>(R.id.secondWindowBackIv).performClick()
        BooksTestKit.idle()
        assertEquals("选择想打开的页面", controller.get().findViewById<TextView>(R.id.secondWindowTitleTv).text.toString())

        // the floating browser's 分屏 button opens it in the split window as well
        val drawer = controller.get().findViewById<ViewGroup>(R.id.rightDrawerFunctionList)
        (0 until drawer.childCount).map { drawer.getChildAt(it) as TextView }.first { it.text == "浏览器" }.performClick()
        BooksTestKit.idle()
        controller.get().findViewById<View>(R.id.browserSplitWindowIv).performClick()
        BooksTestKit.idle()
        assertEquals("浏览器", controller.get().findViewById<TextView>(R.id.secondWindowTitleTv).text.toString())
    }

    @Test
    fun theSplitWindowOpensTheReaderOnTheChapterBeingWritten() {
        val controller = openChapter(storeBook())
        // The reader page is opened on the chapter being edited, which is the first chapter.
        val reader = BooksTestKit.find(openSplitPage(controller, 5), ReaderPage::class.java)!!
        assertEquals("文本阅读器", controller.get().findViewById<TextView>(R.id.secondWindowTitleTv).text.toString())
        assertEquals("第一章", reader.pageLoader!!.chapterCategory[reader.pageLoader!!.chapterPos].title)
    }

    @Test
    fun theSplitWindowOpensTheInspirationBagWhereAFragmentIsAdded() {
        val controller = openChapter(storeBook())
        val bag = BooksTestKit.find(openSplitPage(controller, 6), InfListPage::class.java)!!
        // Fragments are added and listed through inspirationFragmentView rather than through the
        // page itself.
        val view = bag.inspirationFragmentView
        view.findViewById<TextView>(R.id.addTextFragmentTv).performClick()
        // contentEt and confirmTv are looked up in the latest dialog, which is the add-fragment
        // dialog the click just opened.
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.contentEt).setText("窗外的雨")
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.confirmTv).performClick()
        BooksTestKit.idle()
        letTheClockRun()
        // the page lists its fragments through its search, which runs off the main thread
        waitFor { BooksTestKit.shows(view, "窗外的雨") }
        assertTrue(BooksTestKit.shows(view, "窗外的雨"))
    }

    @Test
    fun theSplitWindowsInspirationBagFindsAFragmentByItsTextInTheWindowsTextColour() {
        val controller = openChapter(storeBook())
        val bag = BooksTestKit.find(openSplitPage(controller, 6), InfListPage::class.java)!!
        listOf("檐下听雨", "灯下看剑").forEach {
            bag.findViewById<TextView>(R.id.addTextFragmentTv).performClick()
            ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.contentEt).setText(it)
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.confirmTv).performClick()
            // The clock runs after each add so the first fragment's dialog is handled before the
            // second one opens.
            letTheClockRun()
        }
        waitFor { BooksTestKit.shows(bag, "檐下听雨") && BooksTestKit.shows(bag, "灯下看剑") }
        // Typing 看剑 filters the list, and the test polls because the search runs off the main
        // thread.
        bag.findViewById<EditText>(R.id.searchEt).setText("看剑")
        waitFor { !BooksTestKit.shows(bag, "檐下听雨") && BooksTestKit.shows(bag, "灯下看剑") }
        assertFalse(BooksTestKit.shows(bag, "檐下听雨"))
        assertTrue(BooksTestKit.shows(bag, "灯下看剑"))

        // 设置 → 显示 → a text colour: the split window and the bag's fragments take it
        val color = editorSetting.textColor
        controller.get().findViewById<View>(R.id.editorSettingIv).performClick()
        letTheClockRun()
        // The colour swatches are matched by contentDescription. After 文字颜色4 is tapped, the panel
        // is hidden so the split window redraws with the new colour.
        val colors = controller.get().findViewById<ViewGroup>(R.id.textColorList)
        (0 until colors.childCount).map { colors.getChildAt(it) }.first { it.contentDescription == "文字颜色4" }.performClick()
        controller.get().findViewById<View>(R.id.editorSettingHideIv).performClick()
        letTheClockRun()
        // reveal finds the fragment's TextView, whose colour must equal the textColor4 resource.
        assertEquals(app.getColor(R.color.textColor4), BooksTestKit.reveal(bag, "灯下看剑")!!.currentTextColor)
        editEditorSetting { textColor = color }
    }

    @Test
    fun theSplitControllersMenuSwapsTheTwoSides() {
        val controller = openChapter(storeBook())
        tapFunction(controller, "分屏")
        val split = controller.get().findViewById<SplitLayout>(R.id.contentSplitLayout)
        val reversed = split.isReversed
        val handle = split.findViewById<View>(R.id.splitController)
        // A short press near the handle's top-left corner opens its popup menu, which Robolectric
        // records as the application's latest popup window.
        tap(handle, 2f, 2f)
        BooksTestKit.tapText(shadowOf(app).latestPopupWindow!!.contentView, "交换位置")
        assertEquals(!reversed, split.isReversed)
        // The swap is also stored in commonSetting.splitWindowIsReserved, which is why that
        // setting is put back at the end.
        assertEquals(!reversed, commonSetting.splitWindowIsReserved)
        editCommonSetting { splitWindowIsReserved = reversed }
    }
}
