/*
 * Shows a room's coin wallet: the coin balance, whether that balance covers everyone's ticket, and
 * a ranked list of depositors. The room id and starting balance come from the launching intent,
 * and coinNum is then kept locally. Depositing goes through three steps: a number-input dialog, a
 * confirmation dialog, then a network call on the IO dispatcher. A successful deposit adds the
 * amount to the local balance, then refreshes the tip and the ranking. The tip is also recomputed
 * whenever GameState reports room info for this room.
 */
package com.velreno.write.game.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.InputType
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.velreno.easylivedata.observe
import com.velreno.write.R
import com.velreno.write.adapter.AdapterRoomDepositSummary
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.entity.game.game.RoomDepositCmd
import com.velreno.write.common.entity.game.game.RoomDepositSummaryDTO
import com.velreno.write.common.network.PageInfo
import com.velreno.write.common.network.retrofit.gameService
import com.velreno.write.common.utils.ColorUtils
import com.velreno.write.common.utils.HttpErrorHandler
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.game.state.GameState
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import kotlinx.android.synthetic.main.activity_room_wallet.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.anko.toast
import org.jetbrains.anko.withAlpha
import app.view.setGone
import app.view.setOnClickHandler
import app.view.setVisible
import app.view.showSoftInput
import skin.support.content.res.SkinCompatResources

class RoomWalletActivity : BaseActivity() {

    private val adapter by lazy {
        AdapterRoomDepositSummary(this)
    }
    /**
     * Zero means the id extra was missing, so onCreate finishes the activity at once.
     */
    private var roomId = 0
    /**
     * Starts from the intent extra and is only increased locally after each successful deposit,
     * not re-fetched from the server.
     */
    private var coinNum = 0
    private var pageInfo: PageInfo<RoomDepositSummaryDTO>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_room_wallet)
        // Both extras default to 0 when absent; only a zero roomId is rejected.
        roomId = intent.getIntExtra(KEY_ROOM_ID, 0)
        coinNum = intent.getIntExtra(KEY_COIN_NUM, 0)
        if (roomId == 0) {
            finish()
            return
        }
        toolbar.setTitle("房间${roomId}的钱袋")
        smartRefreshLayout.setRefreshHeader(ClassicsHeader(this))
        smartRefreshLayout.setRefreshFooter(ClassicsFooter(this))
        richManList.adapter = adapter
        richManList.layoutManager = LinearLayoutManager(this)
        smartRefreshLayout.setOnRefreshListener { refreshRichManList() }
        depositCoin.setOnClickHandler {
            NooyDialog.showInput(
                this, "投币", "", "投币个数",
                inputType = InputType.TYPE_CLASS_NUMBER,
                cancelBnTip = "取消",
                onCancelClick = { it.dismiss() },
                okBnTip = "立即投币",
                onOkClick = { dialog, result ->
                    if (result[0].isEmpty()) {
                        this@RoomWalletActivity.toast("请输入投币个数")
                    } else if ((result[0].toIntOrNull() ?: 0) <= 0) {
                        this@RoomWalletActivity.toast("硬币个数必须大于0")
                    } else {
                        dialog.dismiss()
                        depositCoin(result[0].toIntOrNull() ?: 0)
                    }
                }
            ) { inputText, _ ->
                Handler(Looper.getMainLooper()).postDelayed({
                    inputText.showSoftInput()
                }, 300)
            }
        }
        GameState::roomInfo.observe(this) {
            // Room info for other rooms, or null, is ignored, because the free-ticket tip only
            // applies when this is the current room.
            if (it?.id == roomId) {
                refreshInfo()
            }
        }
        refreshInfo()
        smartRefreshLayout.autoRefresh()
    }

    /**
     * Public entry point that shows a confirmation dialog; the network deposit only happens
     * through doDeposit once the user confirms.
     */
    fun depositCoin(num: Int) {
        fun doDeposit(activity: RoomWalletActivity, num: Int) {
            // The loading dialog is dismissed in finally, so it closes on success and on any
            // exception handled by HttpErrorHandler.
            activity.lifecycleScope.launch {
                val dialog = NooyDialog.showLoadingDialog(
                    activity,
                    "正在投币"
                )
                try {
                    withContext(Dispatchers.IO) {
                        gameService.deposit(RoomDepositCmd(activity.roomId, num))
                    }
                    activity.toast("投币成功！")
                    // The balance is updated optimistically by the deposited amount before the
                    // list reload confirms it.
                    activity.coinNum += num
                    activity.refreshInfo()
                    activity.smartRefreshLayout.autoRefresh()
                } catch (e: Exception) {
                    HttpErrorHandler.handleError(activity, e)
                } finally {
                    dialog.dismiss()
                }
            }
        }

        val color = ColorUtils.colorToString(SkinCompatResources.getColor(this, R.color.colorPrimary))
        // Room id and amount are highlighted in the skin's primary color, converted to a string
        // for the HTML font tag.
        val message = Html.fromHtml(
            "投放的硬币无法退还，您确定要为房间<font color=\"$color\">$roomId</font>投币<font color=\"$color\">${num}</font>个吗？"
        )
        val dialog = NooyDialog.showMessage(
            this, "投币", message,
            "取消", { it.dismiss() },
            "确定", {
                it.dismiss()
                doDeposit(this, num)
            }
        )
        // 投币数量较大时，确认按钮需倒计时5秒后才可点击
        if (num > 50) {
            val handler = Handler(Looper.getMainLooper())
            dialog.rightButton().isEnabled = false
            dialog.rightButton().isClickable = false
            dialog.rightButton().setTextColor(
                SkinCompatResources.getColor(dialog.context, R.color.mainTextColor).withAlpha(150)
            )
            dialog.rightButton().setOnClickListener(null)
            val now = System.currentTimeMillis()
            // Polls every 200 ms against the start time rather than counting ticks, so delayed
            // callbacks cannot shorten the wait.
            handler.post(object : Runnable {
                override fun run() {
                    val elapsed = System.currentTimeMillis() - now
                    // The unlock needs strictly more than 5000 ms. For example, at 2300 ms elapsed
                    // the label reads 5 - 2 = 3, and at exactly 5000 ms it reads 0 for one more
                    // tick.
                    if (elapsed > 5000) {
                        dialog.rightButton().isClickable = true
                        dialog.rightButton().isEnabled = true
                        dialog.rightButton().text = "确定"
                        dialog.rightButton()
                            .setTextColor(SkinCompatResources.getColor(dialog.context, R.color.colorPrimary))
                        dialog.rightButton().setOnClickListener {
                            dialog.dismiss()
                            doDeposit(this@RoomWalletActivity, num)
                        }
                        // Returning here skips the repost, which ends the polling loop.
                        return
                    } else {
                        dialog.rightButton().text =
                            "确定(${5 - elapsed / 1000})"
                    }
                    handler.postDelayed(this, 200)
                }
            })
        }
    }

    private fun refreshInfo() {
        coinValueTv.text = coinNum.toString()
        if (GameState.roomInfo?.id == roomId) {
            freeRoomTipRoot.setVisible()
            // Tickets are free for everyone when the balance is at least twice the player count;
            // for example, 3 players need 6 coins, so 5 coins shows the shortfall tip.
            if (coinNum >= GameState.playerList.size * 2) {
                freeIcon.setVisible()
                freeTip.text = "该房间余额充足，将为所有人抵扣门票"
                freeRoomTipRoot.setBackgroundColor(resources.getColor(R.color.success).withAlpha(20))
                freeTip.setTextColor(resources.getColor(R.color.success))
            } else {
                freeIcon.setGone()
                freeTip.text = "该房间余额不足，门票将由成员自行承担"
                freeRoomTipRoot.setBackgroundColor(resources.getColor(R.color.colorDanger).withAlpha(20))
                freeTip.setTextColor(resources.getColor(R.color.colorDanger))
            }
        } else {
            freeRoomTipRoot.setGone()
        }
    }

    /**
     * Page 1 replaces the list and finishes a refresh; any other page appends and finishes a
     * load-more. The pull-to-refresh listener always requests page 1 with 100 items.
     */
    private fun refreshRichManList(pageNum: Int = 1, pageSize: Int = 100) {
        lifecycleScope.launch {
            try {
                val resp = withContext(Dispatchers.IO) {
                    gameService.roomDepositRank(roomId, pageNum, pageSize)
                }
                if (resp.isSuccess) {
                    val data = resp.data
                    if (data != null) {
                        this@RoomWalletActivity.pageInfo = data
                        if (pageNum == 1) {
                            adapter.setItems(data.list ?: emptyList())
                            // Load-more is allowed only when the first page returned at least one
                            // item.
                            smartRefreshLayout.setEnableLoadMore(adapter.list.isNotEmpty())
                            smartRefreshLayout.finishRefresh(true)
                        } else {
                            adapter.addItems(data.list ?: emptyList())
                            smartRefreshLayout.finishLoadMore(true)
                        }
                    } else {
                        // A successful response without data clears the list on page 1 and reports
                        // load-more failure on later pages.
                        if (pageNum == 1) {
                            adapter.clear()
                            smartRefreshLayout.finishRefresh()
                        } else {
                            smartRefreshLayout.finishLoadMore(false)
                        }
                    }
                } else {
                    toast("加载失败，请重试！")
                    // A non-success response always finishes the refresh as failed, whichever page
                    // was requested.
                    smartRefreshLayout.finishRefresh(false)
                }
            } catch (e: Exception) {
                HttpErrorHandler.handleError(this@RoomWalletActivity, e)
                if (pageNum == 1) {
                    smartRefreshLayout.finishRefresh(false)
                } else {
                    smartRefreshLayout.finishLoadMore(false)
                }
            }
        }
    }

    companion object {

        /**
         * Intent extra keys that callers must use to pass the room id and the current coin
         * balance.
         */
        const val KEY_ROOM_ID = "roomId"
        const val KEY_COIN_NUM = "coinNum"
    }
}
