/*
 * Drives IMManager against an IM server on loopback. Each test gets a new pair of REST and IM
 * servers, the account "writer", and Retrofit and IMManager pointed at them. Login outcomes are
 * captured by Result, whose flags the listener callbacks set, and messages by Messages. waitFor
 * polls those flags while idling the main looper, so each assertion runs only after a callback or
 * a five-second timeout. The offline-delivery test keeps one Messages listener across both logins,
 * so it records the writer's send ack and the reader's receipt together.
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
import com.velreno.write.server.ImStandInServer
import com.velreno.write.server.RestStandInServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The IM client logs in to the socket server with the REST login's token; a token the server
 * does not know is reported as a token error, so the app can refresh it; a message sent to a
 * user who is offline reaches that user at the next login.
 */
@RunWith(RobolectricTestRunner::class)
class ImClientTest {
    private val rest = RestStandInServer()
    private val im = ImStandInServer(rest)
    /**
     * Filled in setUp. userId is the writer's id, used to ask the server how many connections that
     * user has.
     */
    private var imPort = 0
    private var userId = 0
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Records which login callback fired. onError sets nothing, so a plain error leaves both flags
     * false and the test times out on its wait.
     */
    private class Result : IMLoginListener {
        var success = false
        var tokenError = false
        override fun onSuccess() { success = true }
        override fun onError(code: Int, msg: String) {}
        override fun onTokenError() { tokenError = true }
    }

    @Before
    fun setUp() {
        rest.start(0)
        imPort = im.start(0)
        userId = rest.addAccount("writer", "secret123", "写手")
        initRetrofit(app, rest.baseUrl())
        IMManager.getInstance().initManager("127.0.0.1", imPort, app, false)
    }

    @After
    fun tearDown() {
        IMManager.getInstance().logout()
        im.stop()
        rest.stop()
    }

    private fun waitFor(condition: () -> Boolean) {
        // Polls for up to five seconds and idles the main looper between checks so posted
        // callbacks run; a timeout simply returns.
        val end = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun signedInUserLogsInToIm() {
        // Blocks on the REST login to get the token that the IM login needs.
        val token = runBlocking { getUserService().login("writer", "secret123") }.data!!
        val result = Result()

        IMManager.getInstance().login(token.accessToken!!, result)
        waitFor { result.success }

        assertTrue("IM 登录未成功", result.success)
        // The server must count exactly one connection for the writer.
        assertEquals(1, im.onlineCount(userId))
    }

    @Test
    fun unknownTokenIsReportedAsTokenError() {
        val result = Result()

        // The server never issued this token, so the IM login must end in onTokenError rather than
        // onSuccess.
        IMManager.getInstance().login("expired-token", result)
        waitFor { result.tokenError }

        assertTrue("未报告 token 错误", result.tokenError)
        // A rejected token must leave the writer with no connection.
        assertEquals(0, im.onlineCount(userId))
    }

    /**
     * Single messages and batches both go into received, so a delivery at login counts whether it
     * arrives alone or in a list.
     */
    private class Messages : IMMessageListener {
        val received = mutableListOf<ChatBody>()
        val sent = mutableListOf<String>()
        override fun onMessage(chatBody: ChatBody) { received += chatBody }
        override fun onMessageList(messageList: List<ChatBody>) { received += messageList }
        override fun onSendSuccess(id: String) { sent += id }
    }

    /**
     * Returns the Result even when the wait times out, so callers check success themselves.
     */
    private fun imLogin(username: String): Result {
        val token = runBlocking { getUserService().login(username, "secret123") }.data!!
        return Result().also {
            IMManager.getInstance().login(token.accessToken!!, it)
            waitFor { it.success }
        }
    }

    @Test
    fun messageToOfflineUserArrivesAtNextLogin() {
        val readerId = rest.addAccount("reader", "secret123", "读者")
        val messages = Messages()
        IMManager.getInstance().addMessageListener(messages)

        imLogin("writer")
        val chat = ChatBody(null, readerId.toString(), null, ChatType.CHAT_TYPE_PRIVATE.number, "今晚一起拼字吗", null)
        chat.id = "writer-1"
        // The writer waits for the send ack, then logs out and waits until the server shows the
        // writer offline, so the reader is not yet logged in when the message is sent.
        IMManager.getInstance().send(chat)
        waitFor { "writer-1" in messages.sent }
        IMManager.getInstance().logout()
        waitFor { im.onlineCount(userId) == 0 }

        assertTrue(imLogin("reader").success)
        waitFor { messages.received.isNotEmpty() }

        // The same listener saw the writer's ack and the reader's single receipt, whose from is
        // the writer's id as a string.
        assertEquals(listOf("writer-1"), messages.sent)
        assertEquals("今晚一起拼字吗", messages.received.single().content)
        assertEquals(userId.toString(), messages.received.single().from)
        IMManager.getInstance().removeMessageListener(messages)
    }
}
