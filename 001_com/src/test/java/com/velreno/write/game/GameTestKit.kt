package com.velreno.write.game

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import com.syvafen.write.im.IMManager
import com.syvafen.write.im.IMManagerApi
import com.syvafen.write.im.entity.chat.ChatBody
import com.syvafen.write.im.entity.chat.ChatType
import com.syvafen.write.im.entity.game.GameSyncData
import com.syvafen.write.im.entity.game.GameSyncStatus
import com.syvafen.write.im.entity.game.RoomNotify
import com.syvafen.write.im.listener.IMLoginListener
import com.syvafen.write.im.listener.IMMessageListener
import com.syvafen.write.im.listener.IMRoomListener
import com.velreno.write.books.BooksTestKit
import com.velreno.write.common.data.nooy
import com.velreno.write.common.network.TokenResponse
import com.velreno.write.common.setting.PagesSetting
import com.velreno.write.common.network.retrofit.gameService
import com.velreno.write.common.network.retrofit.getUserService
import com.velreno.write.common.network.retrofit.initRetrofit
import com.velreno.write.common.network.retrofit.userService
import com.velreno.write.game.activity.FunnyWriteMainActivity
import com.velreno.write.game.state.GameState
import com.velreno.write.server.ImStandInServer
import com.velreno.write.server.RestStandInServer
import com.velreno.write.start.AppLaunch
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

/**
 * What the game tests share: the REST and IM stand-ins on loopback, this app signed in as "writer",
 * and a second client ("reader") with its own token and its own IM connection.
 */
class GameTestKit {
    val rest = RestStandInServer()
    val im = ImStandInServer(rest)
    var writerId = 0
    var readerId = 0
    lateinit var readerToken: String

    /** What the second client receives over IM. */
    val readerNotices = mutableListOf<RoomNotify>()
    val readerChats = mutableListOf<ChatBody>()
    val readerData = mutableListOf<GameSyncData>()
    private val reader = IMManager()

    private val app get() = RuntimeEnvironment.getApplication()

    fun start() {
        // earlier tests' app starts left theirs too: keep the one pair this app's messenger adds
        dropGameListeners()
        GameMessenger.init()
        rest.start(0)
        val imPort = im.start(0)
        writerId = rest.addAccount("writer", "secret123", "写手")
        readerId = rest.addAccount("reader", "secret123", "读者")
        initRetrofit(app, rest.baseUrl())
        IMManager.getInstance().initManager("127.0.0.1", imPort, app, false)
        ShadowSettings.setCanDrawOverlays(true)
        GameState.clearState()
        GameState.gameInfoMap = null
        // the game opens on the page last chosen, and the setting outlives one test
        PagesSetting.Companion().edit { it.funnyWritePageIndex = 0 }
        // this app signs in as the writer
        val token = runBlocking { getUserService().login("writer", "secret123") }.data!!
        token.saveTokenInfo(app)
        TokenResponse.setInstance(token)
        nooy.userInfo = runBlocking { userService.getUserInfo() }.data!!
        imLogin(IMManager.getInstance(), token.accessToken!!)
        // the reader's client, on its own connection ("localhost" opens a second socket)
        readerToken = runBlocking { getUserService().login("reader", "secret123") }.data!!.accessToken!!
        reader.initManager("localhost", imPort, app, false)
        reader.addRoomListener(object : IMRoomListener {
            override fun onRoomStatus(status: GameSyncStatus) {}
            override fun onRoomGameData(data: GameSyncData) { readerData += data }
            override fun onRoomNotify(notify: RoomNotify) { readerNotices += notify }
        })
        reader.addMessageListener(object : IMMessageListener {
            override fun onMessage(chatBody: ChatBody) { readerChats += chatBody }
            override fun onMessageList(messageList: List<ChatBody>) {}
            override fun onSendSuccess(id: String) {}
        })
        imLogin(reader, readerToken)
    }

    fun stop() {
        IMManager.getInstance().logout()
        reader.logout()
        reader.destroy()
        im.stop()
        rest.stop()
        GameState.clearState()
        TokenResponse.clearToken(app)
        dropGameListeners()
    }

    /** The IM client outlives the test: drop the game's listeners that app starts added. */
    private fun dropGameListeners() {
        for (name in listOf("msgListeners", "roomListeners")) {
            val field = IMManager.getInstance().javaClass.getDeclaredField(name).apply { isAccessible = true }
            (field.get(IMManager.getInstance()) as MutableCollection<*>)
                .removeIf { it!!.javaClass.name.startsWith("com.velreno.write.game.") }
        }
    }

    fun imLogin(manager: IMManagerApi, token: String) {
        var success = false
        manager.login(token, object : IMLoginListener {
            override fun onSuccess() { success = true }
            override fun onError(code: Int, msg: String) {}
            override fun onTokenError() {}
        })
        waitFor { success }
    }

    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 8_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The reader's REST calls, with the reader's token. */
    fun <T> asReader(call: suspend () -> T): T = runBlocking { call() }

    fun readerCreatesRoom(mode: Int = 1, targetCount: Int = 20): Int = asReader {
        gameService.createRoom(
            com.velreno.write.common.entity.game.Room(
                mode = mode, size = 4, description = "来呀，上分呀。",
                config = com.velreno.write.common.entity.game.GameConfig().apply {
                    this.mode = mode
                    type = 1
                    this.targetCount = targetCount
                }
            ), readerToken
        ).data!!
    }

    /** A room message from the reader's client. */
    fun asReaderChat(roomId: Int, content: String) {
        val now = System.currentTimeMillis()
        reader.send(ChatBody(readerId.toString(), null, null, ChatType.CHAT_TYPE_ROOM.number, content, roomId.toString()).apply {
            id = "$roomId-$readerId-$now"
            createTime = now
        })
    }

    /** The app from its launcher, then the game as the personal centre's game tool opens it. */
    fun openGame(): Activity {
        val main = AppLaunch.launch().get()
        initRetrofit(app, rest.baseUrl())
        main.startActivity(Intent(main, FunnyWriteMainActivity::class.java))
        return BooksTestKit.launch(BooksTestKit.nextStarted(main)).get()
    }

    fun root(activity: Activity): View = activity.window.decorView
}
