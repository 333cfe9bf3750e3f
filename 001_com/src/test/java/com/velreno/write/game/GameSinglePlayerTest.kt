/*
 * Drives the game's single-player page against the REST and IM servers that GameTestKit runs on
 * loopback. It picks a word count, a time and a level split in the challenge setting view,
 * confirms, and waits on GameState for the room. It then gives the challenge up through the float
 * window and its confirm dialog, and waits until GameState no longer holds the room. Last, it
 * checks the challenge history list and the detail page of that challenge. The kit is started
 * before each test and stopped after it, because GameState and the IM client's listeners outlive a
 * single test.
 */
package com.velreno.write.game

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.velreno.write.R
import com.velreno.write.books.BooksTestKit
import com.velreno.write.common.view.NooyContainer
import com.velreno.write.game.activity.detail.ChallengeDetailActivity
import com.velreno.write.game.state.GameState
import com.velreno.write.game.view.GameSinglePlayerPage
import com.velreno.write.game.view.setting.GameChallengeSettingView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Single player: a challenge chosen on the 单人 page starts, is given up from the float, and shows
 * as failed in the challenge history and its detail.
 */
@RunWith(RobolectricTestRunner::class)
class GameSinglePlayerTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets its own kit with fresh
     * REST and IM servers.
     */
    private val kit = GameTestKit()

    @Before
    fun setUp() = kit.start()

    @After
    fun tearDown() = kit.stop()

    /** Opens a picker of the challenge setting view and taps one of its entries. */
    private fun pick(view: GameChallengeSettingView, container: Int, entry: String) {
        // The container click opens a popup window, not a dialog, so the entry is looked up in
        // Robolectric's latest popup window.
        view.findViewById<NooyContainer>(container).performClick()
        BooksTestKit.idle()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        // The popup's content has an exact width of 1080 and an unspecified height, and it is laid
        // out at that size so its entries are measured and placed before the tap.
        popup.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        popup.layout(0, 0, popup.measuredWidth, popup.measuredHeight)
        BooksTestKit.tapText(popup, entry)
    }

    @Test
    fun givenUpChallengeShowsInTheHistory() {
        val game = kit.openGame()
        BooksTestKit.tapText(kit.root(game), "单人")
        val page = BooksTestKit.find(kit.root(game), GameSinglePlayerPage::class.java)!!
        val challenge = page.challengeSettingView
        // The count options arrive from the server, so the test waits for countList before opening
        // the picker. waitFor stops after 8 seconds without failing, and the next step then fails
        // instead.
        kit.waitFor { challenge.countList.isNotEmpty() }
        pick(challenge, R.id.countContainer, "1000字")
        // The time options are keyed by the chosen count, so timeMap must hold an entry for 1000
        // before the time picker is opened.
        kit.waitFor { challenge.timeMap[1000] != null }
        pick(challenge, R.id.timeContainer, "30分钟")
        pick(challenge, R.id.distributionContainer, "3关均分（共3关）")
        challenge.findViewById<TextView>(R.id.confirmButton).performClick()
        kit.waitFor { GameState.roomInfo?.status == 2 }
        // Checks the mode the room was created with, and a size of 1 for the single player.
        assertEquals(4, GameState.roomInfo?.mode)
        assertEquals(1, GameState.roomInfo?.size)

        // the float shows over the game; its window offers 放弃
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // The half-second advance of the main looper above lets the float ball appear. The message
        // says the float ball did not show.
        assertTrue("悬浮球没有显示", GameManager.floatBallHelper.isShowing)
        // The helpers are called directly to hide the ball and show the window, instead of tapping
        // the ball.
        GameManager.floatBallHelper.animateHide()
        GameManager.floatWindowHelper.animateShow()
        BooksTestKit.tapText(GameManager.floatWindowHelper.view, "放弃")
        // The first 放弃 is in the float window, and the second confirms it in the dialog that
        // opens. The room info becomes null once the give-up has gone through.
        BooksTestKit.tapText(BooksTestKit.dialogRoot(), "放弃")
        kit.waitFor { GameState.roomInfo == null }

        BooksTestKit.tapTool(kit.root(game), "挑战历史")
        val history = BooksTestKit.launch(BooksTestKit.nextStarted(game)).get()
        // The history loads from the server, so the test waits for the failed label before
        // checking the mode, count, level and result texts of the row.
        kit.waitFor { BooksTestKit.shows(kit.root(history), "挑战失败") }
        assertTrue(BooksTestKit.texts(kit.root(history)).containsAll(listOf("闯关·1人", "1000字 共3关", "挑战失败")))

        BooksTestKit.tapText(kit.root(history), "挑战失败")
        val detail = BooksTestKit.launch(BooksTestKit.nextStarted(history)).get() as ChallengeDetailActivity
        // The detail's level list loads on its own, and it must hold one entry with hasSuccess
        // false for the challenge that was given up.
        kit.waitFor { detail.adapterLevelList.list.isNotEmpty() }
        assertEquals(1, detail.adapterLevelList.list.size)
        assertEquals(false, detail.adapterLevelList.hasSuccess)
    }
}
