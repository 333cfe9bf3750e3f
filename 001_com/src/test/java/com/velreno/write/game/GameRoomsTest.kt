/*
 * Exercises rooms end to end through GameTestKit, which runs the server and a second client, the
 * reader, whose notices and chats it records. This app, the writer, creates rooms through
 * GameCreateActivity opened from the game's 创建房间 tool, or joins the reader's room from the list.
 * After each action the test waits on GameState or the lobby, because the answers arrive
 * asynchronously. The checks cover the create screen's labels and validation, a time race kept
 * through an unchanged settings save, chat both ways, and a kick in each direction.
 */
package com.velreno.write.game

import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.flyco.tablayout.CommonTabLayout
import com.syvafen.write.im.entity.game.RoomNotify
import com.velreno.write.R
import com.velreno.write.books.BooksTestKit
import com.velreno.write.books.BooksTestKit.idle
import com.velreno.write.common.network.retrofit.gameService
import com.velreno.write.common.utils.extensions.colorSkinCompat
import com.velreno.write.game.activity.GameCreateActivity
import com.velreno.write.game.activity.GameRoomActivity
import com.velreno.write.game.state.GameState
import com.velreno.write.game.view.GameMultiPlayerPage
import com.velreno.write.view.project.ChatMessageView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Rooms: creating one from the room list, entering another player's room through its info
 * dialog, the lobby's chat both ways, and the owner kicking a player (the lobby naming the players).
 */
@RunWith(RobolectricTestRunner::class)
class GameRoomsTest {
    /**
     * A fresh kit for each test; setUp and tearDown start and stop its server and clients.
     */
    private val kit = GameTestKit()

    @Before
    fun setUp() = kit.start()

    @After
    fun tearDown() = kit.stop()

    /**
     * Set by openCreateScreen or by a test, so later steps can find the game's room list page.
     */
    private lateinit var game: android.app.Activity

    /**
     * Opens the game, taps 创建房间, picks 拼字 in the dialog that follows and launches the activity
     * that choice started; callers fill in the form from there.
     */
    private fun openCreateScreen(): GameCreateActivity {
        game = kit.openGame()
        BooksTestKit.tapTool(kit.root(game), "创建房间")
        BooksTestKit.tapText(BooksTestKit.dialogRoot(), "拼字")
        return BooksTestKit.launch(BooksTestKit.nextStarted(game)).get() as GameCreateActivity
    }

    @Test
    fun createdRoomOpensItsLobbyAndShowsInTheList() {
        val create = openCreateScreen()
        // the two race tabs and the target's label read on the white card
        assertEquals("目标字数：", create.findViewById<TextView>(R.id.pkValueTip).text.toString())
        val tabs = create.findViewById<CommonTabLayout>(R.id.pkTypeTabLayout)
        assertEquals(listOf("字数赛", "时间赛"), (0..1).map { tabs.getTitleView(it).text.toString() })
        (0..1).forEach { assertNotEquals(create.colorSkinCompat(R.color.panelBackground), tabs.getTitleView(it).currentTextColor) }
        create.findViewById<EditText>(R.id.pkValueEt).setText("500")
        create.findViewById<EditText>(R.id.maxPlayerNumEt).setText("4")
        create.findViewById<TextView>(R.id.confirmButton).performClick()

        val lobby = BooksTestKit.launch(BooksTestKit.nextStarted(create)).get() as GameRoomActivity
        // One player, the creator, and a roomInfo.userId equal to writerId make the writer the
        // owner, which is why the button reads 开始游戏.
        kit.waitFor { GameState.playerList.size == 1 }
        assertEquals(kit.writerId, GameState.roomInfo?.userId)
        assertEquals("开始游戏", lobby.findViewById<TextView>(R.id.startOrPrepareBtn).text.toString())

        val page = BooksTestKit.find(kit.root(game), GameMultiPlayerPage::class.java)!!
        // The page loaded its list when the game opened, before this room existed, so it is
        // refreshed before the wait.
        page.refreshRoomList()
        kit.waitFor { page.adapterGameRoom.list.isNotEmpty() }
        assertEquals(listOf(lobby.roomId), page.adapterGameRoom.list.map { it.id })
        assertEquals("写手的房间", page.adapterGameRoom.list.single().name)
    }

    @Test
    fun emptyTargetGetsTheCreateScreensOwnMessage() {
        val create = openCreateScreen()
        create.findViewById<EditText>(R.id.pkValueEt).setText("")
        create.findViewById<EditText>(R.id.maxPlayerNumEt).setText("4")
        create.findViewById<TextView>(R.id.confirmButton).performClick()
        // Runs the pending main-looper work so that the toast has been posted before it is read.
        idle()

        assertEquals("目标字数不能为空", BooksTestKit.latestToastText())
        // Asking the server as the reader confirms that the empty target created no room.
        assertTrue(kit.asReader { gameService.listRoomVo(1).data!!.list!!.isEmpty() })
    }

    @Test
    fun timeRaceSavedUnchangedStaysATimeRace() {
        val create = openCreateScreen()
        val tabs = create.findViewById<CommonTabLayout>(R.id.pkTypeTabLayout)
        (tabs.getChildAt(0) as ViewGroup).getChildAt(1).performClick()
        create.findViewById<EditText>(R.id.pkValueEt).setText("60")
        create.findViewById<EditText>(R.id.maxPlayerNumEt).setText("4")
        create.findViewById<TextView>(R.id.confirmButton).performClick()
        val lobby = BooksTestKit.launch(BooksTestKit.nextStarted(create)).get() as GameRoomActivity
        // Waits until GameState holds this room, so the lobby has it loaded before its settings
        // are opened.
        kit.waitFor { GameState.roomInfo?.id == lobby.roomId }

        // the lobby's 房间设置, saved as it opens
        BooksTestKit.tapTool(kit.root(lobby), "房间设置")
        val settings = BooksTestKit.launch(BooksTestKit.nextStarted(lobby)).get() as GameCreateActivity
        assertEquals("目标时间：", settings.findViewById<TextView>(R.id.pkValueTip).text.toString())
        // Saved with nothing changed.
        settings.findViewById<TextView>(R.id.confirmButton).performClick()
        kit.waitFor { settings.isFinishing }
        assertEquals("修改成功", BooksTestKit.latestToastText())
        // Read back from the server as the reader; type 2 with targetTime 60 shows the unchanged
        // save kept the time race and its target of 60.
        val config = kit.asReader { gameService.roomAndUsers(lobby.roomId, kit.readerToken) }.data!!.room!!.config!!
        assertEquals(2, config.type)
        assertEquals(60, config.targetTime)
    }

    @Test
    fun enteredRoomChatsBothWaysAndTheOwnerKicks() {
        val roomId = kit.readerCreatesRoom()
        game = kit.openGame()
        val page = BooksTestKit.find(kit.root(game), GameMultiPlayerPage::class.java)!!
        kit.waitFor { page.adapterGameRoom.list.isNotEmpty() }

        // tap the room, then 进入房间 in its info dialog
        page.findViewById<RecyclerView>(R.id.roomListView).let { list ->
            list.measure(0, 0)
            // Measuring and laying out the RecyclerView gives it a size, so it binds rows and
            // findViewHolderForAdapterPosition(0) is not null.
            list.layout(0, 0, 1080, 1920)
            list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        }
        idle()
        BooksTestKit.tapText(BooksTestKit.dialogRoot(), "进入房间")
        // Waits for GameState.roomId to switch to the chosen room before taking the started
        // activity, so the join has been answered.
        kit.waitFor { GameState.roomId == roomId }
        val lobby = BooksTestKit.launch(BooksTestKit.nextStarted(game)).get() as GameRoomActivity
        kit.waitFor { GameState.playerList.size == 2 }
        assertEquals(listOf(kit.readerId, kit.writerId), GameState.playerList.map { it.id })
        // Chat starts only once the reader has the JOIN notice and the lobby's chat list exists,
        // so the message goes to a room both sides are in.
        kit.waitFor { kit.readerNotices.any { it.code == RoomNotify.RoomNotifyCode.JOIN.value } && lobby.hasChatListInitialized }

        // this app writes in the lobby; the reader's client receives it
        lobby.findViewById<EditText>(R.id.messageEt).setText("我来了")
        lobby.findViewById<TextView>(R.id.sendMessageBtn).performClick()
        kit.waitFor { kit.readerChats.any { it.content == "我来了" } }
        // The reader's last chat carries the room id as its group id, so the message went to this
        // room's chat.
        assertEquals(roomId.toString(), kit.readerChats.last().groupId)

        // the reader answers in the room; the lobby shows it
        kit.asReaderChat(roomId, "欢迎")
        val chat = lobby.findViewById<ChatMessageView>(R.id.chatListView)
        kit.waitFor { chat.chatAdapter.list.any { it.content == "欢迎" } }
        // Order is checked as well: the writer's message first, the reply second.
        assertEquals(listOf("我来了", "欢迎"), chat.chatAdapter.list.map { it.content })

        // the reader owns the room and kicks this app out
        kit.asReader { gameService.kickBody(roomId, kit.writerId, kit.readerToken) }
        // The kick is sent from the reader's side; the lobby finishing, roomInfo cleared and the
        // toast show that this app handled it.
        kit.waitFor { lobby.isFinishing }
        assertTrue(lobby.isFinishing)
        assertEquals(null, GameState.roomInfo)
        assertEquals("你已被房主移出房间", BooksTestKit.latestToastText())
    }

    @Test
    fun ownerKicksAPlayerFromTheLobby() {
        val create = openCreateScreen()
        create.findViewById<EditText>(R.id.pkValueEt).setText("500")
        create.findViewById<EditText>(R.id.maxPlayerNumEt).setText("4")
        create.findViewById<TextView>(R.id.confirmButton).performClick()
        val lobby = BooksTestKit.launch(BooksTestKit.nextStarted(create)).get() as GameRoomActivity
        kit.waitFor { GameState.playerList.size == 1 }
        // The reader joins through the service rather than through a screen, and the lobby must
        // then show two players.
        kit.asReader { gameService.joinRoom(lobby.roomId, "", kit.readerToken) }
        kit.waitFor { GameState.playerList.size == 2 }

        val players = lobby.findViewById<RecyclerView>(R.id.playerListView)
        // the players' rows show the names they registered, which the lobby asks the server for
        fun names() = (0..1).map {
            // Measures and lays out again on each call, since the rows bind anew as the names come
            // back from the server.
            players.measure(0, 0)
            players.layout(0, 0, 1080, 600)
            players.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.playerName).text.toString()
        }
        kit.waitFor { names() == listOf("写手", "读者") }
        assertEquals(listOf("写手", "读者"), names())
        // Row 1 is the reader; its close icon opens the dialog whose 踢出 confirms the kick.
        players.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<ImageView>(R.id.closeIv).performClick()
        idle()
        BooksTestKit.tapText(BooksTestKit.dialogRoot(), "踢出")
        // The reader's KICKED notice shows that the server carried out the kick before the lobby's
        // list is checked.
        kit.waitFor { kit.readerNotices.any { it.code == RoomNotify.RoomNotifyCode.KICKED.value } }

        kit.waitFor { GameState.playerList.size == 1 }
        assertEquals(listOf(kit.writerId), GameState.playerList.map { it.id })
        // The KICKED notice's data carries the kicked player's id as a string.
        assertEquals(kit.readerId.toString(), kit.readerNotices.last { it.code == RoomNotify.RoomNotifyCode.KICKED.value }.data)
    }
}
