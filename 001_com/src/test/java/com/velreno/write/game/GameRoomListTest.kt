/*
 * Checks that the multiplayer room page, set straight into a bare Activity, fills its room list
 * from a local REST server seeded with one game info and two rooms, and that a search by room
 * number narrows the list to that room. Each test polls until the asynchronous answers reach the
 * adapter, then asserts on the adapter's list and the page's texts.
 */
package com.velreno.write.game

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.velreno.write.common.network.retrofit.initRetrofit
import com.velreno.write.game.view.GameMultiPlayerPage
import com.velreno.write.game.state.GameState
import com.velreno.write.server.RestStandInServer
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

/**
 * The multiplayer room list loads rooms and ticket prices from the REST stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class GameRoomListTest {
    private val server = RestStandInServer()

    @Before
    fun setUp() {
        // Port 0 lets the server pick a free port, which baseUrl() reports, so initRetrofit has to
        // run after start.
        server.start(0)
        server.addGameInfo(1, "拼字", 10)
        server.addGameRoom(1001, "一起码字", 1, 1, 1, 5, 2000)
        server.addGameRoom(1002, "日更三千", 2, 2, 3, 4, 3000)
        initRetrofit(RuntimeEnvironment.getApplication(), server.baseUrl())
        // GameState is shared across tests, so its cached game info is reset here and the page has
        // to fetch it again.
        GameState.gameInfoMap = null
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /**
     * Depth-first walk that collects the text of every TextView under view, in child order; other
     * leaf views add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Runs the queued main-looper work and then checks condition, up to 100 times with 50 ms
     * sleeps, about five seconds; if the condition never holds it returns quietly and the asserts
     * after it report the failure.
     */
    private fun waitFor(page: View, condition: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun roomListShowsRoomsWithTicketPrice() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val page = GameMultiPlayerPage(activity)
        activity.setContentView(page)

        // Both parts are waited on, since the room names and the 门票 text can fill in at different
        // times.
        waitFor(page) { page.adapterGameRoom.list.size == 2 && texts(page).any { it.contains("门票") } }

        assertEquals(listOf("一起码字", "日更三千"), page.adapterGameRoom.list.map { it.name })
        val shown = texts(page)
        assertTrue(shown.toString(), shown.contains("门票：10"))
        assertTrue(shown.toString(), shown.contains("已开始"))
    }

    @Test
    fun searchShowsOnlyTheRoomWithThatNumber() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val page = GameMultiPlayerPage(activity)
        activity.setContentView(page)
        waitFor(page) { page.adapterGameRoom.list.size == 2 }

        // The wait for a one-item list is what shows that the search's answer has arrived.
        page.searchRoom(1002)
        waitFor(page) { page.adapterGameRoom.list.size == 1 }

        assertEquals(listOf(1002), page.adapterGameRoom.list.map { it.id })
    }
}
