/*
 * Launches the app through AppLaunch and checks the main page. The checks cover the content path
 * PageMain shows first, the four visible tab labels, and that each bottom-bar tab puts its page in
 * the content view. They also cover that a later launch reopens the tab chosen last. That choice
 * is kept in PagesSetting's mainPageIndex, which tearDown sets back to 0.
 */
package com.velreno.write.start

import android.os.Looper
import android.widget.TextView
import com.velreno.write.common.setting.PagesSetting
import com.velreno.write.view.activity.MainActivity
import com.velreno.write.view.pages.main.BottomBarMain
import com.velreno.write.view.pages.main.PageMain
import com.velreno.write.view.project.inspiration.InspirationListWithToolbar
import com.velreno.write.view.project.material_manager.MaterialManagerWithToolbar
import com.velreno.write.view.project.novel_manager.NovelManagerWithToolbar
import com.velreno.write.view.project.personal_center.PersonalCenterViewNew
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @After
    fun tearDown() {
        // The second test leaves tab 2 chosen in the stored setting. Without this reset, later
        // launches would open the inspiration page instead of the bookshelf.
        PagesSetting.Companion().edit { it.mainPageIndex = 0 }
    }

    @Test
    fun launcherOpensMainPage() {
        val activity = AppLaunch.launch().get()

        assertEquals(MainActivity::class.java, activity.javaClass)
        val root = activity.window.decorView
        val page = AppLaunch.findView(root, PageMain::class.java)
        assertNotNull("主页面未显示", page)
        // This is the bookshelf's path, the first tab's, because mainPageIndex is 0 at the start.
        assertEquals("content/bookManagerWithToolbar", page!!.contentPath)
        assertNotNull("书架未显示", AppLaunch.findView(page, NovelManagerWithToolbar::class.java))
        val bottomBar = AppLaunch.findView(page, BottomBarMain::class.java)
        assertNotNull("底栏未显示", bottomBar)
        // shownTexts skips hidden views and empty texts, so this is exactly the visible tab labels
        // in layout order.
        assertEquals(listOf("写作", "设定", "灵感", "我的"), AppLaunch.shownTexts(bottomBar!!))
    }

    @Test
    fun bottomBarTabsShowTheirPagesAndTheStartOpensTheLastTab() {
        val root = AppLaunch.launch().get().window.decorView
        val page = AppLaunch.findView(root, PageMain::class.java)!!
        val bottomBar = AppLaunch.findView(page, BottomBarMain::class.java)!!
        val shown = listOf(
            NovelManagerWithToolbar::class.java,
            MaterialManagerWithToolbar::class.java,
            InspirationListWithToolbar::class.java,
            PersonalCenterViewNew::class.java
        )

        // Counting down from 3 means every click, the first included, picks a tab other than the
        // one shown. The loop assumes child i of the bar is tab i and a TextView.
        for (i in 3 downTo 0) {
            (bottomBar.getChildAt(i) as TextView).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The shown path must equal the i-th entry of mainPages, so the tab order follows that
            // list.
            assertEquals(PagesSetting.Companion().instance.mainPages[i].path, page.contentPath)
            assertNotNull("第${i + 1}个页面未显示", AppLaunch.findView(page.contentView, shown[i]))
        }

        (bottomBar.getChildAt(2) as TextView).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The second launch happens in the same test, after the click on tab 2 stored that index.
        // The page it shows is therefore the inspiration page.
        val again = AppLaunch.findView(AppLaunch.launch().get().window.decorView, PageMain::class.java)!!
        assertEquals("content/inspirationManagerWithToolBar", again.contentPath)
    }
}
