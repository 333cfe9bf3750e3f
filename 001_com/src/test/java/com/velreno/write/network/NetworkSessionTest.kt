/*
 * Tests the session handling of the app's Retrofit client against a REST server on loopback,
 * started on a free port for each test with one account, "writer". setUp clears any saved token so
 * each test begins signed out. signIn saves the token to preferences and also installs it as the
 * current TokenResponse that the client's requests use. Failures arrive as HttpException, and the
 * JSON error body carries the code and msg that the tests check.
 */
package com.velreno.write.network

import com.velreno.write.common.network.TokenResponse
import com.velreno.write.common.network.retrofit.getUserService
import com.velreno.write.common.network.retrofit.initRetrofit
import com.velreno.write.common.network.retrofit.systemService
import com.velreno.write.common.network.retrofit.userService
import com.velreno.write.common.utils.SystemUtil
import com.velreno.write.server.RestStandInServer
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException

/**
 * The session rules of the app's Retrofit client (token header, refresh on 401-in-400, rate
 * limit and server time) against the REST stand-in on loopback.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkSessionTest {
    private val server = RestStandInServer()
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server.start(0)
        server.addAccount("writer", "secret123", "写手")
        initRetrofit(app, server.baseUrl())
        // Clears any token a previous test saved, so only signIn or setInstance sets the session.
        TokenResponse.clearToken(app)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun signIn(): TokenResponse = runBlocking {
        getUserService().login("writer", "secret123").data!!.also {
            it.saveTokenInfo(app)
            TokenResponse.setInstance(it)
        }
    }

    /**
     * Reading the error body consumes it, so each test parses it once and keeps the JSONObject.
     */
    private fun errorBody(e: HttpException) = JSONObject(e.response()!!.errorBody()!!.string())

    @Test
    fun signedInUserGetsOwnInfoWithTheTokenHeader() {
        signIn()
        val info = runBlocking { userService.getUserInfo() }.data!!
        assertEquals("写手", info.name)
    }

    @Test
    fun expiredTokenIsRefreshedAndTheRequestReplayed() {
        // A lifetime of 0 makes the token issued at sign-in already expired. Restoring the longer
        // lifetime lets the refreshed token work, so the first request must refresh and then be
        // sent again.
        server.setAccessTokenLifetime(0)
        val first = signIn()
        server.setAccessTokenLifetime(60_000)

        val info = runBlocking { userService.getUserInfo() }.data!!

        assertEquals("写手", info.name)
        val now = TokenResponse.instance!!
        // Both tokens rotate, and the new access token is the one saved under "accessToken" in the
        // "token" preferences.
        assertNotEquals(first.accessToken, now.accessToken)
        assertNotEquals(first.refreshToken, now.refreshToken)
        val saved = app.getSharedPreferences("token", 0).getString("accessToken", null)
        assertEquals(now.accessToken, saved)
    }

    @Test
    fun expiredTokenWithoutRefreshTokenAsksToSignIn() {
        // An access token the server does not know, with no refresh token, cannot be refreshed, so
        // the request fails with code 401 and the sign-in message.
        TokenResponse.setInstance(TokenResponse("stale", null))
        try {
            runBlocking { userService.getUserInfo() }
            fail("请求应失败")
        } catch (e: HttpException) {
            val body = errorBody(e)
            assertEquals(401, body.getInt("code"))
            assertEquals("请先登录", body.getString("msg"))
        }
    }

    @Test
    fun rejectedRefreshTokenReportsExpiredLogin() {
        server.setAccessTokenLifetime(0)
        signIn()
        // Keeps the expired access token but swaps in a refresh token the server never issued; the
        // refresh is rejected and the client reports code 402.
        TokenResponse.setInstance(TokenResponse(TokenResponse.instance!!.accessToken, "unknown"))
        try {
            runBlocking { userService.getUserInfo() }
            fail("请求应失败")
        } catch (e: HttpException) {
            assertEquals(402, errorBody(e).getInt("code"))
        }
    }

    @Test
    fun sixthRequestWithinOneSecondIsRefused() {
        signIn()
        // Five checkToken calls succeed in a row; the sixth, made right after them, must be
        // refused with the rate-limit message.
        repeat(5) { assertTrue(runBlocking { userService.checkToken() }.data!!) }
        try {
            runBlocking { userService.checkToken() }
            fail("第六次请求应被拒绝")
        } catch (e: HttpException) {
            assertEquals("请求太频繁", errorBody(e).getString("msg"))
        }
    }

    @Test
    fun clockFollowsTheServerTime() {
        // The server clock is moved 3,600,000 ahead, far beyond the 5,000 ms tolerance, so after
        // one request SystemUtil's clock must follow server.now() rather than the device clock.
        server.setClockOffset(3_600_000)
        runBlocking { systemService.getNoticeList() }
        val diff = SystemUtil.currentTimeMillis() - server.now()
        assertTrue("与服务器时间相差 $diff ms", Math.abs(diff) < 5_000)
    }
}
