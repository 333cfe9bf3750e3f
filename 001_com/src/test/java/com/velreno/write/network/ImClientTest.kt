package com.velreno.write.network

import android.os.Looper
import com.syvafen.write.im.IMManager
import com.syvafen.write.im.listener.IMLoginListener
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
 * does not know is reported as a token error, so the app can refresh it.
 */
@RunWith(RobolectricTestRunner::class)
class ImClientTest {
    private val rest = RestStandInServer()
    private val im = ImStandInServer(rest)
    private var imPort = 0
    private var userId = 0
    private val app get() = RuntimeEnvironment.getApplication()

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
        val end = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun signedInUserLogsInToIm() {
        val token = runBlocking { getUserService().login("writer", "secret123") }.data!!
        val result = Result()

        IMManager.getInstance().login(token.accessToken!!, result)
        waitFor { result.success }

        assertTrue("IM 登录未成功", result.success)
        assertEquals(1, im.onlineCount(userId))
    }

    @Test
    fun unknownTokenIsReportedAsTokenError() {
        val result = Result()

        IMManager.getInstance().login("expired-token", result)
        waitFor { result.tokenError }

        assertTrue("未报告 token 错误", result.tokenError)
        assertEquals(0, im.onlineCount(userId))
    }
}
