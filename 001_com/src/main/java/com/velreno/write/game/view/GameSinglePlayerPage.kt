/*
 * Shows the single-player setup page, where the user picks one of two game modes on a swipeable
 * tab pager and starts a game. GameState.roomInfo drives the layout: refreshPage locks the pager
 * to the mode of a room whose status is 2, and otherwise unlocks it and restores both pages.
 * Either setting view's confirm callback leads to createRoom, which requests a game id from the
 * game service and hands the room to GameHandler. The room observer and the activity's
 * bottom-padding listener are registered on attach and removed on detach.
 */
package com.velreno.write.game.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import com.velreno.easylivedata.observe
import com.velreno.easylivedata.removeObserver
import com.velreno.router.Router
import com.velreno.router.annotation.Route
import com.velreno.write.R
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.adapter.AdapterAnyViewPager
import com.velreno.write.common.entity.game.Room
import com.velreno.write.common.modal.ToolItem
import com.velreno.write.common.network.retrofit.getGameService
import com.velreno.write.common.utils.HttpErrorHandler
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.utils.extensions.startActivity
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.game.GameHandler
import com.velreno.write.game.activity.GameHistoryActivity
import com.velreno.write.game.state.GameState
import com.velreno.write.game.view.setting.GameChallengeSettingView
import com.velreno.write.game.view.setting.GameDefendSettingView
import com.velreno.write.view.toolbar.SimpleToolbar
import app.view.loadDrawableRes
import app.view.setContentLayout
import app.view.setGone
import app.view.setVisible
import org.jetbrains.anko.dimen
import kotlin.math.max
import kotlinx.android.synthetic.main.view_game_single_player_home.view.*

@Route(path = "content/funnyWrite/singlePlayer")
class GameSinglePlayerPage : FrameLayout {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        Router.register(this)
    }

    val adapterViewPager = AdapterAnyViewPager()
    val challengeSettingView = GameChallengeSettingView(context)
    val defendSettingView = GameDefendSettingView(context)

    // Changes that arrive while the page is detached are ignored; onAttachedToWindow calls
    // refreshPage itself, so the page catches up when it is shown again.
    private val roomInfoObserver = object : Observer<Room?> {
        override fun onChanged(roomInfo: Room?) {
            if (!isAttachedToWindow) return
            refreshPage()
        }
    }

    private val roomInfo: Room? by GameState::roomInfo.observe(roomInfoObserver)

    // Pads the pager only by the part of the bottom inset that overlaps it. For example, with a
    // screen height of 2000, a visible pager bottom of 1800 and a padding of 300, the result is
    // 300 - 200 = 100; a padding of 150 gives -50, which max clamps to 0.
    private val onBottomPaddingChangeListener: (Int) -> Unit = { padding ->
        val rect = Rect()
        gameSettingViewPager.getGlobalVisibleRect(rect)
        gameSettingViewPager.setPadding(
            0, 0, 0, max(
                padding - (resources.displayMetrics.heightPixels - rect.bottom), 0
            )
        )
    }

    // The properties declared above this block are initialized first, so both setting views
    // already exist here. The layout must be set before initTab because the pager and tab views
    // come from it. initTab must fill the adapter before refreshPage checks how many pages it
    // holds.
    init {
        setContentLayout(R.layout.view_game_single_player_home)
        initTab()
        refreshPage()

        bindEvents()
        findViewById<SimpleToolbar>(R.id.toolbar)
            .setToolItem(
                ToolItem(
                    "挑战历史",
                    loadDrawableRes(R.drawable.ic_history)
                ) { startActivity(GameHistoryActivity::class.java, "isSingle" to true) }
            )
    }

    private fun observeData() {
        GameState::roomInfo.observe(roomInfoObserver)
    }

    private fun cancelObserveData() {
        GameState::roomInfo.removeObserver(roomInfoObserver)
    }

    /**
     * 更新页面内容
     */
    private fun refreshPage() {
        // Reads the state directly rather than the delegated property, so it always sees the
        // current shared value.
        val roomInfo = GameState.roomInfo
        // Status 2: a game is already set up, so the tabs are locked to its mode
        if (roomInfo?.status == 2) {
            gameTypeTabLayout.setGone()
            // The tabs are hidden and swiping is disabled, so the user cannot leave the mode that
            // the existing room already uses.
            gameSettingViewPager.setDragDisabled(true)
            // 玩法Type
            roomInfo?.let {
                when (it.mode) {
                    4 -> {
                        challengeSettingView.initRoomInfo(GameState.roomInfo, true)
                        gameSettingViewPager.currentItem = 0
                    }
                    else -> {
                        defendSettingView.initRoomInfo(GameState.roomInfo, true)
                        gameSettingViewPager.currentItem = 1
                    }
                }
            }
        } else {
            gameSettingViewPager.setDragDisabled(false)
            // When fewer than two pages remain, the code appends whichever setting view the first
            // page is not. It expects the list to hold at least one page.
            if (adapterViewPager.getViewList().size < 2) {
                adapterViewPager.apply {
                    if (getViewList()[0] is GameChallengeSettingView) {
                        addView("守卫城池", defendSettingView)
                    } else {
                        addView("闯关", challengeSettingView)
                    }
                }
            }
            gameTypeTabLayout.setVisible()
            // Both forms are reset with a null room, so leftover values from a locked room do not
            // carry over.
            challengeSettingView.initRoomInfo(null, true)
            defendSettingView.initRoomInfo(null, true)
        }
    }

    private fun initTab() {
        gameSettingViewPager.adapter = adapterViewPager
        val horizontalPadding = context.dimen(R.dimen.horizontalPadding)

        // Each setting view is wrapped in a FrameLayout so it gets horizontalPadding margins on
        // all four sides. Adding the pages in this order makes challenge index 0 and defend index
        // 1, which jump2Mode and refreshPage depend on.
        adapterViewPager.addView("闯关", FrameLayout(context).apply {
            addView(challengeSettingView, LayoutParams(-1, -1).apply {
                setMargins(horizontalPadding, horizontalPadding, horizontalPadding, horizontalPadding)
            })
        })
        adapterViewPager.addView("守卫城池", FrameLayout(context).apply {
            addView(defendSettingView, LayoutParams(-1, -1).apply {
                setMargins(horizontalPadding, horizontalPadding, horizontalPadding, horizontalPadding)
            })
        })
        gameTypeTabLayout.setViewPager(gameSettingViewPager)
    }

    // Mode 4 selects page 0. Any other mode, for example 1, selects page 1.
    fun jump2Mode(mode: Int) {
        // Mode 4 is the challenge tab, every other mode uses the defend tab
        when (mode) {
            4 -> {
                gameSettingViewPager.currentItem = 0
            }
            else -> {
                gameSettingViewPager.currentItem = 1
            }
        }
    }

    private fun createRoom(room: Room) {
        // The size is set on the caller's room object before the request, and the same object then
        // receives the id and is passed on.
        room.size = 1
        asyncUi {
            val loadingDialog = NooyDialog.showLoadingDialog(context, "正在创建游戏")
            try {
                // A null config or a null response data makes !! throw. The catch below handles
                // that like a network error.
                val resultResponse = getGameService().startSingle(room.config!!)
                room.id = resultResponse.data!!
                when (room.mode) {
                    // Only the challenge start needs the stage level, which is taken from the
                    // challenge form.
                    4 -> GameHandler.handleChallengeStart(
                        room,
                        challengeSettingView.stageLevel ?: return@asyncUi
                    )
                    else -> GameHandler.handleDefendStart(room)
                }
            } catch (e: Exception) {
                HttpErrorHandler.handleError(context, e)
            }
            // The dialog is dismissed after either a successful start or a handled error.
            loadingDialog.dismiss()
        }
    }

    fun bindEvents() {
        // Both forms go through the same createRoom, and the room's mode decides which GameHandler
        // call runs.
        challengeSettingView.onConfirm { _, room -> createRoom(room) }
        defendSettingView.onConfirm { _, room -> createRoom(room) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (context as? BaseActivity)?.addOnBottomPaddingChangeListener(onBottomPaddingChangeListener)
        observeData()
        refreshPage()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        (context as? BaseActivity)?.removeOnBottomPaddingChangeListener(onBottomPaddingChangeListener)
        // This mirrors onAttachedToWindow, so the activity and GameState keep no reference to a
        // detached page.
        cancelObserveData()
    }
}
