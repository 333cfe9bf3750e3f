/*
 * Tests the personal centre and the screens it opens under Robolectric through PersonalTestKit,
 * which starts the REST server, signs in "writer" and opens the pages. setUp gives every test a
 * writer on tower layer 2 with tower 3 as the next layer and 120 coins from one grant, so screens
 * can be checked against known figures. Tests click views found by text or icon, use kit.follow to
 * get the activity started by the current one, and use kit.waitFor until server results reach the
 * views. State held in shared objects such as Nooy, NoticeManager and the theme settings is read
 * directly alongside the views.
 */
package com.velreno.write.personal

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.velreno.router.Router
import com.velreno.write.R
import com.velreno.write.common.data.Nooy
import com.velreno.write.common.data.nooy
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.setting.editThemeSetting
import com.velreno.write.common.setting.themeSetting
import com.velreno.write.common.utils.NooyThemeManager
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.common.utils.nooyDatabaseManager
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.service.NooyService
import com.velreno.write.start.AppLaunch
import com.velreno.write.utils.NoticeManager
import com.velreno.write.view.activity.AboutActivity
import com.velreno.write.view.activity.BrowserActivity
import com.velreno.write.view.activity.CoinFlowActivity
import com.velreno.write.view.activity.MyCoinActivity
import com.velreno.write.view.activity.TaskActivity
import com.velreno.write.view.activity.UserInfoActivity
import com.velreno.write.view.activity.WriteActivity
import com.velreno.write.view.project.chapter_editor.plain.PlainEditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * 我的 (the personal centre) reached from the main page's bottom bar, and the screens it opens:
 * tasks, coins with their flow, the notices, the quick dark-mode switch and (through the settings)
 * the about screen; all data from the REST stand-in, which counts the write records the app syncs.
 */
@RunWith(RobolectricTestRunner::class)
class PersonalCenterTest {
    private val kit = PersonalTestKit()

    @Before
    fun setUp() {
        kit.start()
        // Tower 3 needs 100000; with the writer on layer 2 it shows as the next layer, and the
        // single grant of 120 is the starting balance.
        kit.server.addTower(3, "青云阁", "累计码字十万", 100000)
        kit.server.setTowerLayer("writer", 2)
        kit.server.grantCoins("writer", 120, "注册奖励")
        kit.signIn()
    }

    @After
    fun tearDown() = kit.stop()

    private fun shows(view: View, text: String) = kit.findText(view, text) != null

    @Test
    fun personalCentreShowsNameCoinsAndTower() {
        val pc = kit.openPersonalCenter()

        // Waits for the tower line before checking the name and the balance as well.
        kit.waitFor(pc) { shows(pc, "码字塔第2层 · 下一层：青云阁") }
        assertTrue(shows(pc, "写手"))
        assertTrue(shows(pc, "120"))
        assertTrue(shows(pc, "码字塔第2层 · 下一层：青云阁"))
    }

    @Test
    fun tappingTheNameOpensTheUserInfo() {
        val pc = kit.openPersonalCenter()

        kit.click(kit.findText(pc, "写手")!!)

        // follow returns the activity that the main page started after the tap.
        assertEquals(UserInfoActivity::class.java, kit.follow(kit.main).javaClass)
    }

    @Test
    fun aWrittenChaptersRecordsAreSyncedAndClimbTheTowerAndCompleteTheWordTask() {
        // Registers tower 3 again with a goal of 5, adds tower 4 above it, and adds a daily task
        // that needs 5 characters and pays 8 coins.
        kit.server.addTower(3, "青云阁", "累计码字五字", 5)
        kit.server.addTower(4, "揽月台", "累计码字十万", 100000)
        kit.server.addDailyTask(1, "码字五字", "今日码字满5字", 8, 5)
        val app = RuntimeEnvironment.getApplication()
        val book = Book(System.currentTimeMillis()).apply { name = "码字同步" }
        BookUtil.addChapter(book, BookUtil.addGroup(book, "第一卷"), "第一章", false)
        BookUtil.saveBook(book)
        // The router starts the editor, and the activity is built from the Intent the app
        // recorded, so it opens on the book's first group and first chapter.
        Router.to("activity/write").withData("book" to book, "groupIndex" to 0, "chapterIndex" to 0).navigate()
        val editor = Robolectric.buildActivity(WriteActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val root = editor.get().window.decorView
        // The five characters inserted here are the 5 that the record count waits for.
        editor.get().findViewById<PlainEditText>(R.id.contentEt).insert("窗外在下雨")
        editor.get().onBackPressed()
        val records = nooyDatabaseManager.writeRecordDao()
        // Waits until the write records count 5, the length of the inserted text.
        kit.waitFor(root) { records.getTypeCount(0, Long.MAX_VALUE) == 5 }
        // the service the start runs syncs the records when it starts and when the editor is left
        val service = Robolectric.buildService(NooyService::class.java, shadowOf(app).nextStartedService).create()
        // Destroying the editor leaves it, which is when the service syncs; the test waits until
        // no unsynced record is left.
        editor.destroy()
        kit.waitFor(root) { records.getRecordsBySyncStatus(false).isEmpty() }
        assertTrue(records.getRecordsBySyncStatus(false).isEmpty())

        // leaving the editor opened the book's page; the personal centre is reached from the launcher
        shadowOf(app).nextStartedActivity
        val pc = kit.openPersonalCenter()
        // The 5 written characters meet tower 3's goal, so the centre moves to layer 3 and names
        // tower 4, while the finished daily task leaves its 8 coins pending.
        kit.waitFor(pc) { shows(pc, "码字塔第3层 · 下一层：揽月台") && Nooy.coinNeedReceive == 8 }
        service.destroy()
        assertTrue(shows(pc, "码字塔第3层 · 下一层：揽月台"))
        assertEquals(8, Nooy.coinNeedReceive)
    }

    @Test
    fun taskCentreListsDailyTasksWithTheirState() {
        kit.server.addDailyTask(1, "码字一千", "今日码字满1000字", 10, 1000)
        kit.server.addDailyTask(2, "分享作品", "分享一次作品", 5, 0)
        // Task 1 is completed and the writer checked in once, so the list should show a one-day
        // check-in, task 1 done and task 2 in progress.
        kit.server.completeTask("writer", 1)
        kit.server.checkIn("writer")
        val pc = kit.openPersonalCenter()

        kit.click(kit.findText(pc, "任务中心")!!)
        val tasks = kit.follow(kit.main)

        assertEquals(TaskActivity::class.java, tasks.javaClass)
        val root = tasks.window.decorView
        kit.waitFor(root) { shows(root, "分享作品") }
        assertTrue(shows(root, "已签到1天"))
        val states = listOf("码字一千", "分享作品").map {
            // Climbs the parents from the task's name until it reaches a row that holds
            // completeTaskTv, then reads that row's state label.
            var row = kit.findText(root, it)!!.parent as View
            while (row.findViewById<TextView>(R.id.completeTaskTv) == null) row = row.parent as View
            row.findViewById<TextView>(R.id.completeTaskTv).text.toString()
        }
        assertEquals(listOf("已完成", "进行中"), states)
    }

    @Test
    fun coinsOpenFromPersonalCentreAndPendingCoinsAreClaimed() {
        kit.server.addDailyTask(1, "码字一千", "今日码字满1000字", 30, 1000)
        kit.server.completeTask("writer", 1)
        val pc = kit.openPersonalCenter()
        // The centre must load the 30 pending coins before the coin screen is opened.
        kit.waitFor(pc) { Nooy.coinNeedReceive == 30 }

        kit.click(kit.findText(pc, "糯米")!!)
        val coins = kit.follow(kit.main)

        assertEquals(MyCoinActivity::class.java, coins.javaClass)
        val root = coins.window.decorView
        assertTrue(shows(root, "120"))
        assertTrue(shows(root, "您有30个糯米待领取"))
        kit.click(kit.findText(root, "一键领取")!!)
        // Looks for the "领取成功" text in the latest dialog, and gives null while no dialog has been
        // shown.
        fun claimedDialog() = ShadowDialog.getLatestDialog()?.let { kit.findText(it.window!!.decorView, "领取成功") }
        // Claiming adds the pending 30 to the 120, so both the screen and the stored user info
        // show 150.
        kit.waitFor(root) { shows(root, "150") && claimedDialog() != null }
        assertEquals(150, nooy.userInfo.coin)
        assertTrue(claimedDialog() != null)
    }

    @Test
    fun redeemCodeAddsCoinsAndAWrongCodeIsRefused() {
        kit.server.addRedemptionCode("SPRING2024", 50)
        // Opens the coin screen directly rather than from the centre.
        val coins = Robolectric.buildActivity(MyCoinActivity::class.java).setup().get()
        val root = coins.window.decorView

        fun redeem(code: String): NooyDialog {
            kit.click(kit.findText(root, "兑换糯米")!!)
            val dialog = ShadowDialog.getLatestDialog() as NooyDialog
            val content = dialog.window!!.decorView
            AppLaunch.findView(content, EditText::class.java)!!.setText(code)
            kit.click(kit.findText(content, "确定")!!)
            return dialog
        }

        // A refused code is detected by a new toast. The input dialog must stay open with the
        // balance still at 120, and the test then dismisses it by hand before trying again.
        val toasts = ShadowToast.shownToastCount()
        val wrong = redeem("NOPE")
        kit.waitFor(root) { ShadowToast.shownToastCount() > toasts }
        assertTrue("错误的兑换码不应关闭输入框", wrong.isShowing)
        assertEquals(120, nooy.userInfo.coin)
        wrong.dismiss()

        val right = redeem("SPRING2024")
        // The accepted code closes the dialog and adds its 50 to 120.
        kit.waitFor(root) { !right.isShowing }
        assertEquals(170, nooy.userInfo.coin)
        assertTrue(shows(root, "170"))
    }

    @Test
    fun coinFlowListsTheRecords() {
        // A debit of 20 on top of setUp's grant of 120, so the flow must list both records with
        // their signs.
        kit.server.grantCoins("writer", -20, "趣味码字门票")
        val coins = Robolectric.buildActivity(MyCoinActivity::class.java).setup().get()

        kit.click(kit.findText(coins.window.decorView, "糯米流水")!!)
        val flow = kit.follow(coins)

        assertEquals(CoinFlowActivity::class.java, flow.javaClass)
        val root = flow.window.decorView
        kit.waitFor(root) { shows(root, "-20") }
        assertTrue(shows(root, "趣味码字门票"))
        assertTrue(shows(root, "+120"))
    }

    @Test
    fun noticeToolShowsTheLatestNoticeAndReadingItClearsTheBadge() {
        kit.server.publishNotice("停服维护", "今晚十点维护一小时", null)
        // the hourly refresh, due in a fresh process; the page opens once it has landed
        NoticeManager.refreshNotice()
        // Sleeps in 20 ms steps for up to 15 seconds, without idling the looper, until
        // latestNotice is set.
        val deadline = System.currentTimeMillis() + 15_000
        while (NoticeManager.latestNotice == null && System.currentTimeMillis() < deadline) Thread.sleep(20)
        val pc = kit.openPersonalCenter()
        val notice = kit.findIcon(pc, "通知")!!
        // The badge is a second child beside the icon in its parent, so a childCount of 2 means it
        // is shown.
        kit.waitFor(pc) { (notice.parent as ViewGroup).childCount == 2 }

        kit.click(notice)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(kit.findText(dialog.window!!.decorView, "今晚十点维护一小时") != null)
        kit.click(kit.findText(dialog.window!!.decorView, "关闭")!!)

        // Finds the icon again and counts its parent's children; the badge must be gone once the
        // notice is closed.
        val badgeShown = (kit.findIcon(pc, "通知")!!.parent as ViewGroup).childCount == 2
        assertTrue("读过的通知仍有红点", !badgeShown)
    }

    @Test
    fun darkModeQuickSwitchTurnsNightModeOnAndOff() {
        // start in day mode (other tests leave a night-mode schedule behind)
        editThemeSetting { nightModeStatus = 0 }
        // Turns night mode off as well as clearing the stored status, so the first tap starts from
        // day mode.
        NooyThemeManager.closeNightMode()
        val pc = kit.openPersonalCenter()
        val root = kit.main.window.decorView
        kit.waitFor(root) { shows(pc, "深色模式") }
        try {
            kit.click(kit.findText(pc, "深色模式")!!)
            // The first tap turns night mode on and stores status 1; the second turns it off and
            // stores 0.
            kit.waitFor(root) { NooyThemeManager.isNightMode }
            assertTrue(NooyThemeManager.isNightMode)
            assertEquals(1, themeSetting.nightModeStatus)

            kit.click(kit.findText(pc, "深色模式")!!)
            kit.waitFor(root) { !NooyThemeManager.isNightMode }
            assertEquals(0, themeSetting.nightModeStatus)
        } finally {
            // Resets both the mode and the stored status even when an assertion fails, so the next
            // test starts in day mode.
            NooyThemeManager.closeNightMode()
            editThemeSetting { nightModeStatus = 0 }
        }
    }

    @Test
    fun helpOpensInTheInAppBrowserFromThePersonalCentreAndTheSettings() {
        val pc = kit.openPersonalCenter()
        kit.waitFor(kit.main.window.decorView) { shows(pc, "使用帮助") }
        kit.click(kit.findText(pc, "使用帮助")!!)
        val help = kit.follow(kit.main)
        assertEquals(BrowserActivity::class.java, help.javaClass)
        // Reads the URL the WebView loaded through its Robolectric shadow; the route through the
        // settings must load the same page.
        val page = shadowOf(help.findViewById<android.webkit.WebView>(R.id.webView)).lastLoadedUrl
        assertTrue(page.startsWith("http"))

        kit.click(kit.findText(pc, "更多设置")!!)
        val settings = kit.follow(kit.main)
        kit.waitFor(settings.window.decorView) { shows(settings.window.decorView, "帮助") }
        kit.click(kit.findText(settings.window.decorView, "帮助")!!)
        val help2 = kit.follow(settings)
        assertEquals(BrowserActivity::class.java, help2.javaClass)
        assertEquals(page, shadowOf(help2.findViewById<android.webkit.WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun aboutShowsTheNewVersionFoundByCheckUpdate() {
        val pc = kit.openPersonalCenter()
        kit.waitFor(kit.main.window.decorView) { shows(pc, "更多设置") }
        kit.click(kit.findText(pc, "更多设置")!!)
        val settings = kit.follow(kit.main)
        kit.waitFor(settings.window.decorView) { shows(settings.window.decorView, "关于") }
        kit.click(kit.findText(settings.window.decorView, "关于")!!)
        val about = kit.follow(settings)
        assertEquals(AboutActivity::class.java, about.javaClass)
        val root = about.window.decorView

        // Published after About has opened, so the version shown must come from the check that the
        // tap starts.
        kit.server.publishVersion(99999, "9.9.9", "http://127.0.0.1/none.apk", 1, "修复若干问题", 0)

        kit.click(kit.findText(root, "检查更新")!!)
        // Waits for the check's result to replace the screen text before asserting the version
        // line and the notes.
        kit.waitFor(root) { shows(root, "发现新版本 9.9.9") }

        assertTrue(shows(root, "发现新版本 9.9.9"))
        assertTrue(shows(root, "修复若干问题"))
    }
}
