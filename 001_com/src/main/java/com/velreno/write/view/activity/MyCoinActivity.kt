/*
 * Shows the user's coin balance and the ways to earn, claim and redeem coins, with each action
 * sent to a remote service and its outcome shown in a dialog or toast. onCreate wires every button
 * to a private handler. Network calls run in lifecycleScope, and failures go to HttpErrorHandler.
 * Balance and pending-claim values are read from the shared Nooy object, and the views are redrawn
 * when the two route events fire. The game entry checks two permissions first and records, in
 * public flags, which request it sent the user to.
 */
package com.velreno.write.view.activity

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ComponentName
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sytetix.ankin.adapter.DLRecyclerAdapter
import app.view.showToastMessage
import app.context.showToastMessage
import app.view.setOnClickHandler
import app.view.showSoftInput
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.write.R
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.data.Nooy
import com.velreno.write.common.entity.ucenter.CoinRewardActivity
import com.velreno.write.common.network.retrofit.coinService
import com.velreno.write.common.network.retrofit.userService
import com.velreno.write.common.network.service.user.RedemptionCoinReq
import com.velreno.write.common.utils.HttpErrorHandler
import com.velreno.write.common.utils.PermissionUtil
import com.velreno.write.common.view.NooyContainer
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.game.activity.FunnyWriteMainActivity
import com.velreno.write.view.toolbar.SimpleToolbar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.jetbrains.anko.clipboardManager
import org.jetbrains.anko.singleLine
import org.jetbrains.anko.withAlpha

import skin.support.content.res.SkinCompatResources

/**
 * Holds no balance of its own: every displayed number is read again from Nooy whenever a view is
 * refreshed.
 */
class MyCoinActivity : BaseActivity() {
    /**
     * Set to true only after goFunnyWrite asks for the floating-window permission, so other code
     * can tell that a permission request is in progress.
     */
    var requestGameFloatPermission = false
    /**
     * Set to true only after the user taps through to the permission editor for starting screens
     * from the background.
     */
    var requestBackgroundStartActivityPermission = false

    /**
     * Fetches a bind code and shows it in a dialog. A null data field shows a toast and stops, and
     * an exception is passed to HttpErrorHandler. Because it runs in lifecycleScope, leaving the
     * screen cancels the request.
     */
    private fun genWebPubBindCode() = lifecycleScope.launch {
        NooyDialog.showLoadingDialog(this@MyCoinActivity, "正在获取口令")
            .dismiss()
        val code = try {
            userService.generateUserBindCode().data ?: run {
                showToastMessage("获取口令失败，请重试")
                return@launch
            }
        } catch (err: Exception) {
            HttpErrorHandler.handleError(this@MyCoinActivity, err)
            return@launch
        }
        // The right button copies the code to the clipboard before launching the messaging app, so
        // the code can be pasted there, then dismisses the dialog.
        NooyDialog.showMessage(
            this@MyCoinActivity,
            title = "口令",
            message = "您的口令为：${code}，关注“笔落写作”公众号发送该口令即可完成绑定。绑定成功后可获得100糯米奖励，还可以直接在公众号快捷查询您的字数和排名哦~",
            rightBnTip = "复制并前往微信",
            onRightClick = {
                clipboardManager.setPrimaryClip(ClipData.newPlainText("笔落公众号口令", code))
                getWechatApi()
                it.dismiss()
            }, leftBnTip = "取消", onLeftClick = { it.dismiss() }
        )
    }

    /**
     * Builds an explicit launcher intent for the named package and activity.
     * FLAG_ACTIVITY_NEW_TASK starts it in its own task. Only ActivityNotFoundException, raised
     * when the app is missing, is caught and turned into a toast.
     */
    fun getWechatApi() {
        try {
            val intent = Intent(Intent.ACTION_MAIN)
            val cmp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.component = cmp
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            showToastMessage("检查到您手机没有安装微信，请安装后使用该功能")
        }
    }

    /**
     * Checks the floating-window permission first, then background start. It stops at the first
     * one missing, so the game screen opens only when both are granted.
     */
    private fun goFunnyWrite() {
        if (!PermissionUtil.checkFloatPermission(this@MyCoinActivity)) {
            requestFloatWindowPermission("笔落写作需要悬浮窗权限来实时显示游戏信息。")
            requestGameFloatPermission = true
            return
        }
        if (!PermissionUtil.hasBackgroundStartActivityPermission(this@MyCoinActivity)) {
            NooyDialog.showMessage(
                this@MyCoinActivity,
                leftBnTip = "取消",
                onLeftClick = { it.dismiss() },
                rightBnTip = "去授权",
                onRightClick = {
                    it.dismiss()
                    PermissionUtil.jump2PermissionEditorActivity(this@MyCoinActivity)
                    requestBackgroundStartActivityPermission = true
                },
                title = "权限不足",
                message = "为了您能够在笔落之外的界面成功返回笔落，需要允许“后台弹出界面”的权限"
            )
            return
        }
        // Reached only when both permission checks have passed.
        startActivity(FunnyWriteMainActivity::class.java)
    }

    /**
     * Claims all pending coins in one call and lists each reward in a result dialog.
     */
    private fun receiveCoin() = lifecycleScope.launch {
        val dialog = NooyDialog.showLoadingDialog(
            this@MyCoinActivity,
            "正在领取，请稍后……"
        )
        try {
            // A null list shows a toast, closes the loading dialog itself and returns. An empty
            // but non-null list still continues and opens the result dialog with no rows.
            val data = coinService.oneClickClaimCoin().data?.list ?: run {
                showToastMessage("领取失败，暂无可领取的糯米")
                dialog.dismiss()
                return@launch
            }
            // Asks Nooy to reload both the pending count and the balance after a successful claim.
            // Completion comes back through the route events handled below.
            Nooy.refreshWaitingGetCoins()
            Nooy.refreshCoinInfo()
            // Vertical scrolling and nested scrolling are switched off, so the list lays out as
            // plain content inside the dialog.
            val view = RecyclerView(this@MyCoinActivity).apply {
                layoutManager = object : LinearLayoutManager(this@MyCoinActivity) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
                isNestedScrollingEnabled = false
                adapter = object : DLRecyclerAdapter<CoinRewardActivity>(this@MyCoinActivity) {
                    init {
                        // Items are set once at construction; the list of claimed rewards never
                        // changes while the dialog is open.
                        setItems(data)
                    }

                    override fun getView(viewType: Int): Any =
                        R.layout.item_coin_one_click_claim_reason

                    override fun View.onItemInflate(
                        position: Int,
                        item: CoinRewardActivity,
                        viewHolder: DLViewHolder
                    ) {
                        findViewById<TextView>(R.id.coinRewardTitleTv).text =
                            item.title
                        findViewById<TextView>(R.id.coinRewardDesc).text =
                            item.content
                        // An empty url hides the detail button and clears its listener, so a
                        // recycled row never keeps a link from an earlier item.
                        if (item.url.isEmpty()) {
                            findViewById<TextView>(R.id.coinRewardDetailBtn).visibility =
                                View.GONE
                            findViewById<TextView>(R.id.coinRewardDetailBtn)
                                .setOnClickListener(null)
                        } else {
                            findViewById<TextView>(R.id.coinRewardDetailBtn).visibility =
                                View.VISIBLE
                            findViewById<TextView>(R.id.coinRewardDetailBtn)
                                .setOnClickListener {
                                    BrowserActivity.openUrl(this@MyCoinActivity, item.url)
                                }
                        }
                        // Prefixes the reward with a plus sign, e.g. coin 20 shows "+20".
                        findViewById<TextView>(R.id.coinValueTv).text =
                            "+${item.coin}"
                    }

                }
            }
            NooyDialog(this@MyCoinActivity).apply {
                setTitle("领取成功")
                setContentView(view)
                onRightButtonClick { it.dismiss() }
            }.show()
        } catch (err: Exception) {
            HttpErrorHandler.handleError(this@MyCoinActivity, err)
        }
        // Runs after both success and a caught exception. Only the null-list path dismisses the
        // loading dialog earlier.
        dialog.dismiss()
        // Launched on the main dispatcher outside lifecycleScope, so this balance refresh is not
        // cancelled when the activity is destroyed.
        GlobalScope.launch(Dispatchers.Main) {
            Nooy.refreshCoinInfo()
        }
    }

    /**
     * Opens a one-line input dialog for a redemption code and sends the code to coinService.
     */
    private fun redeemCoin() {
        NooyDialog.showInput(this,
            title = "兑换糯米",
            hint = "兑换码",
            onCancelClick = { it.dismiss() },
            onOkClick = { dialog, input ->
                val cdk = input[0]
                if (cdk.isEmpty()) {
                    // An empty code shows a toast and returns without closing the input dialog, so
                    // the user can type again.
                    showToastMessage("请输入兑换码")
                    return@showInput
                }
                val loading = NooyDialog
                    .showLoadingDialog(this@MyCoinActivity, "正在兑换糯米")
                lifecycleScope.launch {
                    try {
                        val ret =
                            coinService.useRedemptionCode(RedemptionCoinReq(code = cdk))
                        // A null result keeps the input dialog open for a retry.
                        if (ret.data == null) showToastMessage("兑换失败！请重试")
                        else {
                            // Adds the returned amount to the local balance right away, e.g. 50 +
                            // 30 shows 80, before the server refresh finishes. A null coin value
                            // adds 0.
                            Nooy.userInfo.coin += (ret.data?.coin ?: 0)
                            onCoinRefreshed()
                            showToastMessage("您已成功兑换${ret.data?.coin ?: 0}个糯米！")
                            Nooy.refreshCoinInfo()
                            // The input dialog is closed only on success.
                            dialog.dismiss()
                        }
                    } catch (err: Exception) {
                        HttpErrorHandler.handleError(this@MyCoinActivity, err)
                    }
                }
                loading.dismiss()
            },
            editTextInitializer = { input, _ ->
                input.maxLines = 1
                input.singleLine = true
                input.textSize = 12f
                // Raise the soft keyboard after a short delay
                Handler(Looper.getMainLooper()).postDelayed({ input.showSoftInput() }, 300L)
            }
        )
    }

    /**
     * For num above 0, shows the pending row with the number colored in the skin's primary color
     * between two text parts, e.g. 3 becomes a colored "3". Zero or a negative value hides the
     * row.
     */
    private fun updateReceiveCoinNum(num: Int) {
        if (num > 0) {
            findViewById<LinearLayout>(R.id.receiveCoinRoot).visibility = View.VISIBLE
            findViewById<TextView>(R.id.receiveCoinTip).text =
                SpannableStringBuilder("您有")
                    .append(
                        num.toString(),
                        ForegroundColorSpan(
                            SkinCompatResources.getColor(
                                this,
                                R.color.colorPrimary
                            )
                        ),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    .append("个糯米待领取")
        } else findViewById<LinearLayout>(R.id.receiveCoinRoot).visibility = View.GONE

    }

    /**
     * Fired by the router when a balance refresh completes, and also called directly after a
     * redemption. It redraws the balance from Nooy.userInfo.coin.
     */
    @OnRouteEvent(
        eventName = "event/refreshCoinCompleted"
    )
    fun onCoinRefreshed() {
        findViewById<TextView>(R.id.coinValueTv).text = Nooy.userInfo.coin.toString()
    }

    /**
     * Fills the balance from the cached Nooy value first. Later changes arrive through the
     * route-event handlers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_coin)
        findViewById<SimpleToolbar>(R.id.toolbar).setTitle("我的糯米")
        findViewById<TextView>(R.id.coinValueTv).text = Nooy.userInfo.coin.toString()
        findViewById<NooyContainer>(R.id.redeemCoin).setOnClickHandler {
            redeemCoin()
        }
        findViewById<NooyContainer>(R.id.coinFlow).setOnClickHandler {
            startActivity(CoinFlowActivity::class.java)
        }
        // Tints five buttons with the primary skin color at alpha 25 out of 255, giving a faint
        // background that follows the skin.
        arrayOf<TextView>(
            findViewById(R.id.coinRewardDetailBtn),
            findViewById(R.id.coinUsageDepositCoin),
            findViewById(R.id.coinGenJoinFunnyWrite),
            findViewById(R.id.coinGenTask),
            findViewById(R.id.coinGenSubWepub),
        ).forEach {
            it.backgroundTintList = ColorStateList.valueOf(
                SkinCompatResources.getColor(
                    this,
                    R.color.colorPrimary
                ).withAlpha(25)
            )
        }
        // Three different buttons lead to the same permission-checked game entry.
        findViewById<TextView>(R.id.coinRewardDetailBtn).setOnClickHandler {
            goFunnyWrite()
        }

        findViewById<TextView>(R.id.coinUsageDepositCoin).setOnClickHandler {
            goFunnyWrite()
        }
        findViewById<TextView>(R.id.coinGenJoinFunnyWrite).setOnClickHandler {
            goFunnyWrite()
        }
        findViewById<TextView>(R.id.coinGenTask).setOnClickHandler {
            startActivity(TaskActivity::class.java)
        }
        findViewById<TextView>(R.id.coinGenSubWepub).setOnClickHandler {
            genWebPubBindCode()
        }
        findViewById<TextView>(R.id.receiveCoin).setOnClickHandler {
            receiveCoin()
        }
        // Sets the pending-claim row from the cached count. onNeedClaimCoinRefreshed updates it
        // later.
        updateReceiveCoinNum(Nooy.coinNeedReceive)
    }

    /**
     * Re-reads Nooy.coinNeedReceive after the router reports a refresh, so the pending row shows
     * or hides to match.
     */
    @OnRouteEvent(eventName = "event/refreshCoinNeedReceiveCompleted")
    fun onNeedClaimCoinRefreshed() {
        updateReceiveCoinNum(Nooy.coinNeedReceive)
    }
}
