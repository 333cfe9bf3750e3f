package com.velreno.write.game

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvafen.write.im.IMManager
import com.velreno.router.Router
import com.velreno.write.common.network.TokenResponse
import com.velreno.write.R
import com.velreno.write.books.BooksTestKit
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.network.retrofit.gameService
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.game.activity.GameRoomActivity
import com.velreno.write.game.activity.detail.PkDetailActivity
import com.velreno.write.game.state.GameState
import com.velreno.write.game.view.GameMultiPlayerPage
import com.velreno.write.game.view.float_.window.FunnyWriteFloatPkContentView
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
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * The typing race: both players ready, the owner starts, text typed in the chapter editor moves
 * this player's progress in the lobby and in the float, and reaching the target ends the game
 * with a result in the history and its detail.
 */
@RunWith(RobolectricTestRunner::class)
class GameRaceTest {
    private val kit = GameTestKit()
    private lateinit var game: Activity
    private lateinit var lobby: GameRoomActivity
    private var roomId = 0

    @Before
    fun setUp() = kit.start()

    @After
    fun tearDown() = kit.stop()

    private fun idleFor(millis: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    /** The reader's room (target 20 characters), entered from the list; both ready; the reader starts. */
    private fun startRace() {
        roomId = kit.readerCreatesRoom(targetCount = 20)
        game = kit.openGame()
        val page = BooksTestKit.find(kit.root(game), GameMultiPlayerPage::class.java)!!
        kit.waitFor { page.adapterGameRoom.list.isNotEmpty() }
        GameManager.doEnterRoom(game, page.adapterGameRoom.list.single())
        lobby = BooksTestKit.launch(BooksTestKit.nextStarted(game)).get() as GameRoomActivity
        kit.waitFor { GameState.playerList.size == 2 }

        BooksTestKit.tapText(kit.root(lobby), "准备")
        kit.waitFor { kit.readerNotices.any { it.code == 2 } }
        // the ready notice makes this app fetch the room again: let those answers land before the start,
        // or one that comes after it puts back the waiting room
        kit.waitFor { GameState.playerList.any { it.id == kit.writerId && it.readyStatus == 1 } }
        repeat(5) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
        kit.asReader { gameService.start(roomId, kit.readerToken) }
        // the lobby and the game's state hear of the start one after the other: wait for both
        val button = lobby.findViewById<TextView>(R.id.startOrPrepareBtn)
        kit.waitFor { button.text.toString() == "游戏中" && GameState.roomInfo?.status == 2 }
        assertEquals(2, GameState.roomInfo?.status)
        assertEquals("游戏中", button.text.toString())
    }

    private fun openEditor(): ActivityController<WriteActivity> {
        val book = Book(System.currentTimeMillis())
        book.name = "拼字用书"
        val chapter = BookUtil.addChapter(book, BookUtil.addGroup(book, "第一卷"), "第一章", false)
        BookUtil.saveBook(book)
        BookUtil.setContent(book, chapter, "")
        Router.to("activity/write").withData("book" to book, "groupIndex" to 0, "chapterIndex" to 0).navigate()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        return Robolectric.buildActivity(WriteActivity::class.java, intent).setup()
    }

    /** Types in the editor and lets its auto-save (which counts the words) run. */
    private fun type(editor: ActivityController<WriteActivity>, text: String) {
        val et = editor.get().findViewById<PlainEditText>(R.id.contentEt)
        et.setSelection(et.getTextString().length)
        et.insert(text)
        idleFor(1500)
    }

    @Test
    fun typedTextMovesProgressInTheLobbyAndTheFloat() {
        startRace()
        val editor = openEditor()
        idleFor(500)
        assertTrue("悬浮球没有显示", GameManager.floatBallHelper.isShowing)

        type(editor, "一二三四五")
        kit.waitFor { GameState.gameSyncData?.list?.any { it.userId == kit.writerId && it.num == 5 } == true }

        // the lobby lists each player's count
        val data = lobby.findViewById<RecyclerView>(R.id.gameDataList)
        data.measure(0, 0)
        data.layout(0, 0, 1080, 600)
        assertTrue(BooksTestKit.texts(data).toString(), BooksTestKit.texts(data).contains("5字"))
        // so does the float: its ball shows this player's count, and a tap opens the window
        val ball = GameManager.floatBallHelper.view
        assertEquals("5字", ball.findViewById<TextView>(R.id.floatBallValueTv).text.toString())
        val now = SystemClock.uptimeMillis()
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10f, 10f, 0))
        idleFor(100)
        assertTrue("悬浮窗没有打开", GameManager.floatWindowHelper.isShowing)
        val content = BooksTestKit.find(GameManager.floatWindowHelper.view, FunnyWriteFloatPkContentView::class.java)!!
        assertEquals(listOf(5, 0), content.adapterPlayerData.list.map { it.num })
        // the reader's client saw the same progress
        assertTrue(kit.readerData.any { d -> d.list.any { it.userId == kit.writerId && it.num == 5 } })
    }

    @Test
    fun aPlayerBackAfterLosingTheAppReturnsToTheRunningGame() {
        startRace()
        // the app is gone (its state with it); signing in to IM again brings the game back
        IMManager.getInstance().logout()
        GameState.clearState()
        kit.imLogin(IMManager.getInstance(), TokenResponse.instance!!.accessToken!!)
        kit.waitFor { GameState.roomInfo?.status == 2 && GameState.playerList.size == 2 }

        assertEquals(roomId, GameState.roomId)
        assertEquals(listOf(kit.readerId, kit.writerId), GameState.playerList.map { it.id })
        assertEquals(20, GameState.gameProgress?.targetCount)
    }

    @Test
    fun reachingTheTargetEndsTheGameWithAResultInTheHistory() {
        startRace()
        val editor = openEditor()
        type(editor, "这是一段足够长的文字，写满二十个字就能赢下这一局")
        kit.waitFor { GameState.roomInfo == null }
        assertTrue(lobby.isFinishing)
        assertTrue(kit.readerNotices.any { it.code == 9 })

        BooksTestKit.tapTool(kit.root(game), "对战历史")
        val history = BooksTestKit.launch(BooksTestKit.nextStarted(game)).get()
        kit.waitFor { BooksTestKit.shows(kit.root(history), "第1名") }
        assertTrue(BooksTestKit.texts(kit.root(history)).containsAll(listOf("字数赛", "目标字数：20字", "第1名")))

        BooksTestKit.tapText(kit.root(history), "第1名")
        val detail = BooksTestKit.launch(BooksTestKit.nextStarted(history)).get() as PkDetailActivity
        kit.waitFor { detail.adapter.list.size == 2 }
        assertEquals(listOf(kit.writerId, kit.readerId), detail.adapter.list.map { it.id })
        assertTrue(detail.adapter.list.first().num!! >= 20)
    }
}
