package com.velreno.write.start

import android.os.Looper
import android.widget.TextView
import com.velreno.write.view.activity.MainActivity
import com.velreno.write.view.pages.main.BottomBarMain
import com.velreno.write.view.pages.main.PageMain
import com.velreno.write.view.toolbar.SimpleToolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun launcherOpensMainPage() {
        val activity = AppLaunch.launch().get()

        assertEquals(MainActivity::class.java, activity.javaClass)
        val root = activity.window.decorView
        val page = AppLaunch.findView(root, PageMain::class.java)
        assertNotNull("主页面未显示", page)
        assertEquals("content/bookManager", page!!.contentPath)
        val toolbar = AppLaunch.findView(page, SimpleToolbar::class.java)
        assertNotNull("工具栏未显示", toolbar)
        // the page hands its tool items to the toolbar through the router when it shows
        assertEquals(listOf("新建", "搜索"), toolbar!!.toolItems.map { it.title })
        assertNotNull("底栏未显示", AppLaunch.findView(page, BottomBarMain::class.java))
    }

    @Test
    fun bottomBarTabSwitchesMainPageContent() {
        val root = AppLaunch.launch().get().window.decorView
        val page = AppLaunch.findView(root, PageMain::class.java)!!
        val bottomBar = AppLaunch.findView(page, BottomBarMain::class.java)!!

        (bottomBar.getChildAt(0) as TextView).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("content/materialManager", page.contentPath)

        (bottomBar.getChildAt(1) as TextView).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("content/bookManager", page.contentPath)
        assertEquals("toolbar/novelManager", page.toolBarPath)
    }
}
