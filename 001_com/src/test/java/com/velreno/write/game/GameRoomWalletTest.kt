/*
 * Drives the room wallet from a joined lobby. The writer is granted 30 coins, enters the reader's
 * room from the list and opens 房间钱袋 from the lobby's tools. It then deposits 10, which shows as
 * the balance, in the free-ticket tip and in the depositors' list, and after that 40, which is
 * more than the 30 granted and is refused with "硬币不足". GameTestKit supplies the server and the
 * reader's side and is started and stopped around each test.
 */
package com.velreno.write.game

import android.widget.EditText
import android.widget.TextView
import com.velreno.write.R
import com.velreno.write.books.BooksTestKit
import com.velreno.write.game.activity.GameRoomActivity
import com.velreno.write.game.activity.RoomWalletActivity
import com.velreno.write.game.state.GameState
import com.velreno.write.game.view.GameMultiPlayerPage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The room wallet, opened from the lobby: coins put in show as the room's balance and in the
 * depositors' list; more coins than the player has are refused with the server's message.
 */
@RunWith(RobolectricTestRunner::class)
class GameRoomWalletTest {
    private val kit = GameTestKit()

    @Before
    fun setUp() = kit.start()

    @After
    fun tearDown() = kit.stop()

    /**
     * Taps 投币, types the amount into the dialog's EditText, then confirms with 立即投币 and 确定; the
     * steps must run in this order because each looks in the dialog showing at that moment.
     */
    private fun deposit(wallet: RoomWalletActivity, coins: String) {
        BooksTestKit.tapText(kit.root(wallet), "投币")
        BooksTestKit.find(BooksTestKit.dialogRoot(), EditText::class.java)!!.setText(coins)
        BooksTestKit.tapText(BooksTestKit.dialogRoot(), "立即投币")
        BooksTestKit.tapText(BooksTestKit.dialogRoot(), "确定")
    }

    @Test
    fun depositedCoinsShowInTheWallet() {
        kit.rest.grantCoins("writer", 30, "签到奖励")
        kit.readerCreatesRoom()
        val game = kit.openGame()
        val page = BooksTestKit.find(kit.root(game), GameMultiPlayerPage::class.java)!!
        kit.waitFor { page.adapterGameRoom.list.isNotEmpty() }
        // Enters through GameManager rather than by tapping the row, then waits for both players
        // so the lobby has its room before the wallet opens.
        GameManager.doEnterRoom(game, page.adapterGameRoom.list.single())
        val lobby = BooksTestKit.launch(BooksTestKit.nextStarted(game)).get() as GameRoomActivity
        kit.waitFor { GameState.playerList.size == 2 }

        BooksTestKit.tapTool(kit.root(lobby), "房间钱袋")
        val wallet = BooksTestKit.launch(BooksTestKit.nextStarted(lobby)).get() as RoomWalletActivity
        deposit(wallet, "10")
        // The deposit's answer comes asynchronously, so the balance is read only after the success
        // toast.
        kit.waitFor { BooksTestKit.latestToastText() == "投币成功！" }

        assertEquals("10", wallet.findViewById<TextView>(R.id.coinValueTv).text.toString())
        assertEquals("该房间余额充足，将为所有人抵扣门票", wallet.findViewById<TextView>(R.id.freeTip).text.toString())
        // The depositors' list can fill in after the balance, so it gets its own wait.
        kit.waitFor { BooksTestKit.shows(kit.root(wallet), "10币") }
        assertTrue(BooksTestKit.shows(kit.root(wallet), "10币"))

        deposit(wallet, "40")
        kit.waitFor { BooksTestKit.latestToastText() == "硬币不足" }
        assertEquals("硬币不足", BooksTestKit.latestToastText())
        // A balance still at 10 shows the refused deposit changed nothing.
        assertEquals("10", wallet.findViewById<TextView>(R.id.coinValueTv).text.toString())
    }
}
