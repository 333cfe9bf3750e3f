package com.velreno.write.game

import android.content.Intent
import android.os.Looper
import com.velreno.write.common.network.retrofit.initRetrofit
import com.velreno.write.common.setting.PagesSetting
import com.velreno.write.game.activity.FunnyWriteMainActivity
import com.velreno.write.game.state.GameState
import com.velreno.write.books.BooksTestKit
import com.velreno.write.game.view.GameMultiPlayerPage
import com.velreno.write.game.view.GameSinglePlayerPage
import com.velreno.write.server.RestStandInServer
import com.velreno.write.start.AppLaunch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The game's main screen, opened from the app the way the personal centre's game tool opens it:
 * the 多人 page lists the rooms, the tab bar offers 多人 and 单人, and the page last chosen is
 * where the game opens next.
 */
@RunWith(RobolectricTestRunner::class)
class GameMainScreenTest {
    private val server = RestStandInServer()

    @Before
    fun setUp() {
        server.start(0)
        server.addGameRoom(1001, "一起码字", 1, 1, 1, 5, 2000)
        GameState.gameInfoMap = null
        // the setting outlives one test
        PagesSetting.Companion().edit { it.funnyWritePageIndex = 0 }
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun gameOpensOnTheRoomListAndRemembersThePageChosen() {
        val main = AppLaunch.launch().get()
        initRetrofit(main.application, server.baseUrl())
        main.startActivity(Intent(main, FunnyWriteMainActivity::class.java))
        val intent = shadowOf(main).nextStartedActivity
        val game = Robolectric.buildActivity(FunnyWriteMainActivity::class.java, intent).setup().get()

        val page = AppLaunch.findView(game.window.decorView, GameMultiPlayerPage::class.java)
        assertNotNull(page)
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (page!!.adapterGameRoom.list.isNotEmpty()) return@repeat
            Thread.sleep(50)
        }
        val shown = AppLaunch.shownTexts(game.window.decorView)
        assertEquals(listOf("一起码字"), page!!.adapterGameRoom.list.map { it.name })
        assertEquals(listOf("多人", "单人"), shown.takeLast(2))

        // 单人 shows the single-player page, and the game opens on it next time
        BooksTestKit.tapText(game.window.decorView, "单人")
        assertNotNull(AppLaunch.findView(game.window.decorView, GameSinglePlayerPage::class.java))
        assertEquals(1, PagesSetting.Companion().instance.funnyWritePageIndex)
        val again = Robolectric.buildActivity(FunnyWriteMainActivity::class.java, intent).setup().get()
        assertNotNull(AppLaunch.findView(again.window.decorView, GameSinglePlayerPage::class.java))
    }
}
