/*
 * Checks that a private chat sent by one user while the other is offline is written to the chat
 * database once the receiver logs in to IM. Each test starts a REST server and an IM server on
 * loopback; the REST server issues the tokens the IM server is built around, and IMManager is
 * pointed at the IM port before the test runs. NooyIMManager.registerImListener is called before
 * any message moves, and the test then polls the chat_record table until the row appears.
 */
package com.velreno.write.network

import android.os.Looper
import com.syvafen.write.im.IMManager
import com.syvafen.write.im.entity.chat.ChatBody
import com.syvafen.write.im.entity.chat.ChatType
import com.syvafen.write.im.listener.IMLoginListener
import com.syvafen.write.im.listener.IMMessageListener
import com.velreno.write.common.network.retrofit.getUserService
import com.velreno.write.common.network.retrofit.initRetrofit
import com.velreno.write.common.utils.chatDatabase
import com.velreno.write.server.ImStandInServer
import com.velreno.write.server.RestStandInServer
import com.velreno.write.utils.NooyIMManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A chat message received over IM after login is stored in the chat database by NooyIMManager.
 */
@RunWith(RobolectricTestRunner::class)
class ImChatStoreTest {
    private val rest = RestStandInServer()
    private val im = ImStandInServer(rest)
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Port 0 lets each server bind a free port.
        rest.start(0)
        // start returns the bound port, which initManager uses on 127.0.0.1.
        val imPort = im.start(0)
        initRetrofit(app, rest.baseUrl())
        IMManager.getInstance().initManager("127.0.0.1", imPort, app, false)
    }

    @After
    fun tearDown() {
        // Logs the client out first, then stops the IM server and finally the REST server it was
        // built on.
        IMManager.getInstance().logout()
        im.stop()
        rest.stop()
    }

    private fun waitFor(condition: () -> Boolean) {
        // Polls for up to five seconds, idling the main looper each round so callbacks posted
        // there run. On a timeout it returns quietly and leaves the assertion that follows to
        // fail.
        val end = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun imLogin(username: String) {
        // The REST login blocks on the suspend call to obtain the access token; the IM result
        // arrives through the listener, so the method waits until onSuccess sets the flag.
        val token = runBlocking { getUserService().login(username, "secret123") }.data!!
        var success = false
        IMManager.getInstance().login(token.accessToken!!, object : IMLoginListener {
            override fun onSuccess() { success = true }
            override fun onError(code: Int, msg: String) {}
            override fun onTokenError() {}
        })
        waitFor { success }
    }

    /**
     * Returns the sender id and content of the row with that id, or null while no such row exists.
     */
    private fun storedMessage(id: String): Pair<String?, String?>? =
        chatDatabase.openHelper.readableDatabase
            .query("select fromId, content from chat_record where id = ?", arrayOf(id)).use {
                // Columns are read by position: 0 is fromId and 1 is content, in the order of the
                // select.
                if (it.moveToFirst()) it.getString(0) to it.getString(1) else null
            }

    @Test
    fun receivedChatMessageIsStored() {
        val writerId = rest.addAccount("writer", "secret123", "写手")
        val readerId = rest.addAccount("reader", "secret123", "读者")
        NooyIMManager.registerImListener()
        val sent = mutableListOf<String>()
        // Listens only for send acknowledgements, so the writer knows the server accepted the
        // message before logging out.
        val acks = object : IMMessageListener {
            override fun onMessage(chatBody: ChatBody) {}
            override fun onMessageList(messageList: List<ChatBody>) {}
            override fun onSendSuccess(id: String) { sent += id }
        }
        IMManager.getInstance().addMessageListener(acks)

        imLogin("writer")
        val chat = ChatBody(null, readerId.toString(), null, ChatType.CHAT_TYPE_PRIVATE.number, "今晚一起拼字吗", null)
        chat.id = "writer-1"
        IMManager.getInstance().send(chat)
        waitFor { "writer-1" in sent }
        // The ack listener is removed and the writer logged out, and the test waits until the
        // server counts the writer as offline, so the message can reach the reader only at the
        // reader's own login.
        IMManager.getInstance().removeMessageListener(acks)
        IMManager.getInstance().logout()
        waitFor { im.onlineCount(writerId) == 0 }

        imLogin("reader")
        waitFor { storedMessage("writer-1") != null }

        // fromId holds the writer's numeric id as a string.
        assertEquals(writerId.toString() to "今晚一起拼字吗", storedMessage("writer-1"))
    }
}
