/*
 * Runs the floating game window that stays on screen while a writing game is in progress. It shows
 * the room's mode and remaining targets, a game-content area and a list of recent room messages,
 * and it can slide a chat panel up or down. Room, sync-data and current-activity changes reach it
 * through observers that are registered while it is attached. Router events reach it too: game
 * finished, hide request and new message. Either source triggers refreshLayout and refreshRoomAim.
 * The chat panel's position lives in isChatViewShowing and in a spring animation that moves the
 * panel and its hide button together.
 */
package com.velreno.write.game.view.float_.window

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.dynamicanimation.animation.FloatValueHolder
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.view.setGone
import app.view.setContentLayout
import app.view.setContentView
import app.view.setOnClickHandler
import app.view.setVisible
import com.syvafen.write.im.entity.game.GameResult
import com.syvafen.write.im.entity.game.GameSyncData
import com.velreno.easylivedata.observe
import com.velreno.easylivedata.removeObserver
import com.velreno.router.RouteCore
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.write.R
import com.velreno.write.app
import com.velreno.write.common.entity.chat.ChatRecordEntity
import com.velreno.write.common.entity.game.Room
import com.velreno.write.common.utils.UserInfoManager
import com.velreno.write.common.utils.extensions.startActivity
import com.velreno.write.game.GameManager
import com.velreno.write.game.GameUtils
import com.velreno.write.game.state.GameState
import com.velreno.write.game.view.adapter.AdapterGameFloatRecentMessage
import com.velreno.write.game.view.float_.window.single.SingleGameFloatContentView
import com.velreno.write.game.view.float_.window.single.SingleGameFloatResultView
import kotlin.math.max

class FunnyWriteFloatFrameView : FrameLayout {

    /**
     * Each constructor body runs after all property initializers of the class, so
     * adapterRecentMessage and recentMessageLayoutManager already exist when bindEvents and
     * initRecentMessageList use them.
     */
    constructor(context: Context) : super(context) {
        setContentLayout(R.layout.view_funny_write_float_window_frame)
        bindEvents()
        initRecentMessageList()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setContentLayout(R.layout.view_funny_write_float_window_frame)
        bindEvents()
        initRecentMessageList()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setContentLayout(R.layout.view_funny_write_float_window_frame)
        bindEvents()
        initRecentMessageList()
    }

    /**
     * Wires the home button, the hide button and both ways into the chat panel: tapping a
     * recent-message row or the area around the list.
     */
    private fun bindEvents() {
        findViewById<ImageView>(R.id.gameHomeIv).setOnClickHandler {
            // With a current activity the room screen is started from it, retrying with
            // FLAG_ACTIVITY_NEW_TASK if that throws. With no activity, a PendingIntent with
            // NEW_TASK is sent instead, since Android requires that flag when starting an activity
            // from a non-activity context.
            app.curActivity?.run {
                try {
                    startActivity(GameManager.roomActivity)
                } catch (e: Exception) {
                    startActivity(
                        GameManager.roomActivity,
                        Intent.FLAG_ACTIVITY_NEW_TASK
                    )
                }
            } ?: PendingIntent.getActivity(
                context,
                0,
                Intent(context, GameManager.roomActivity)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                PendingIntent.FLAG_UPDATE_CURRENT
            ).send()
        }
        findViewById<ImageView>(R.id.hideMessageViewIv).setOnClickHandler {
            hideChatView()
        }
        adapterRecentMessage.onItemClick { recyclerView, item, position ->
            showChatView()
        }
        findViewById<FrameLayout>(R.id.recentMessageRoot).setOnClickHandler {
            showChatView()
        }
    }

    private fun initRecentMessageList() {
        findViewById<RecyclerView>(R.id.recentMessageList).run {
            adapter = adapterRecentMessage
            layoutManager = recentMessageLayoutManager
        }
    }

    /**
     * An empty shared list leaves the adapter's current rows untouched. Otherwise the rows are
     * replaced and the list jumps, unanimated, to the last message.
     */
    private fun refreshRecentMessageList() {
        if (GameState.recentMessageList.isNotEmpty()) {
            adapterRecentMessage.setItems(GameState.recentMessageList)
            findViewById<RecyclerView>(R.id.recentMessageList)
                .scrollToPosition(adapterRecentMessage.lastIndex)
        }
    }

    /**
     * Paired with unRegisterObserver: attach registers, detach removes, so the three observers
     * only fire while the view is in a window.
     */
    private fun registerObserver() {
        GameState::roomInfo.observe(roomInfoObserver)
        GameState::gameSyncData.observe(gameSyncDataObserver)
        GameManager::currentActivity.observe(currentActivityObserver)
    }

    /**
     * Moves the chat panel and its hide button by the same offset so the button stays aligned with
     * the panel's top. The spring's update listener keeps the same rule.
     */
    fun setChatViewTranslationY(y: Float) {
        findViewById<FloatChatMessageView>(R.id.chatMessageView).translationY = y
        findViewById<ImageView>(R.id.hideMessageViewIv).translationY = y
    }

    private fun unRegisterObserver() {
        GameState::roomInfo.removeObserver(roomInfoObserver)
        GameState::gameSyncData.removeObserver(gameSyncDataObserver)
        GameManager::currentActivity.removeObserver(currentActivityObserver)
    }

    /**
     * A fromId that is missing or not positive gives uid 0, so no user lookup is made. Otherwise
     * the lookup's callback redraws every row so names or avatars fetched later appear.
     */
    fun addNewMessage(chatEntity: ChatRecordEntity) {
        val uid = chatEntity.fromId?.toInt() ?: 0
        if (uid > 0) {
            UserInfoManager.getUserInfo(uid, true) {
                adapterRecentMessage.notifyDataSetChanged()
            }
        }
        // The row is added at once. The scroll is posted so it runs after the list has laid out
        // the new item, and any failure of that scroll is ignored.
        adapterRecentMessage.addItem(chatEntity)
        findViewById<RecyclerView>(R.id.recentMessageList).post {
            try {
                findViewById<RecyclerView>(R.id.recentMessageList).smoothScrollToPosition(
                    adapterRecentMessage.lastIndex
                )
            } catch (ignore: Exception) {
            }
        }
    }

    /**
     * Hidden means translationY equals the panel's own height, pushing it down by its full size.
     * The flag is cleared first so onSizeChanged and the end listener see the new state.
     */
    fun hideChatView(animated: Boolean = true) {
        isChatViewShowing = false
        if (animated) {
            chatMessageViewAnimation.run {
                setStartValue(findViewById<FloatChatMessageView>(R.id.chatMessageView).translationY)
                // A downward start speed of a third of the height, e.g. height 900 gives 300 px/s,
                // then the spring's target is moved to the height.
                setStartVelocity(findViewById<FloatChatMessageView>(R.id.chatMessageView).height.toFloat() / 3)
                animateToFinalPosition(findViewById<FloatChatMessageView>(R.id.chatMessageView).height.toFloat())
            }
        } else {
            setChatViewTranslationY(
                findViewById<FloatChatMessageView>(R.id.chatMessageView).height.toFloat()
            )
        }
    }

    /**================================================================================
     *
     * Override
     *
     ================================================================================ */
    override fun onAttachedToWindow() {
        // Router registration and observers come first so events during the refresh are not
        // missed. The order is then layout before targets.
        super.onAttachedToWindow()
        Router.register(this)
        registerObserver()
        refreshLayout()
        refreshRoomAim()
        // Room status 1 shows the chat panel in refreshLayout, so the queued previews are dropped.
        // Any other status puts the shared queue back into the list.
        if (roomInfo?.status == 1) {
            GameState.clearRecentMessage()
        } else {
            refreshRecentMessageList()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Undoes Router.register from attach; with the observer removal this stops all callbacks
        // into a detached view.
        RouteCore.destroyObject(this)
        unRegisterObserver()
    }

    /**================================================================================
     *
     * Event Binding
     *
     ================================================================================ */
    @OnRouteEvent(eventName = "events/game/onFinished")
    fun onGameFinished(result: GameResult) {
        // Only single mode swaps views on finish, from the content view to the result view,
        // because its content depends on status 2.
        if (GameState.isInSingleMode()) {
            refreshLayout()
        }
    }

    @OnRouteEvent(eventName = "action/game/hideFloatMessageList")
    fun onHideFloatMessageListCalled() {
        hideChatView()
    }

    @OnRouteEvent(eventName = "events/game/receivedMessage")
    fun onReceivedRoomMessage(chatEntity: ChatRecordEntity) {
        // When the room screen is the current activity, incoming messages are not added to the
        // floating list.
        if (GameManager.currentActivity == GameManager.roomActivity) return
        addNewMessage(chatEntity)
    }

    /**================================================================================
     *
     * UI 相关
     *
     ================================================================================ */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Posted so the panel's height is its new measured value. A hidden panel is re-offset by
        // that height, e.g. from 600 to 800 if it grew, and a shown one stays at 0.
        findViewById<FloatChatMessageView>(R.id.chatMessageView).post {
            if (!isChatViewShowing) {
                setChatViewTranslationY(
                    findViewById<FloatChatMessageView>(R.id.chatMessageView).height.toFloat()
                )
            } else {
                setChatViewTranslationY(0f)
            }
        }
    }

    /**================================================================================
     *
     * 数据相关
     *
     ================================================================================ */
    fun refreshLayout() {
        // Does nothing until attached, and nothing while roomInfo is null, so calls from observers
        // before attach are ignored.
        if (!isAttachedToWindow) return
        roomInfo?.run {
            // Single mode hides all chat controls without animation and clears the container
            // before adding a cached view. Status 2 gets the content view; any other status gets
            // the result view. Views are created once and reused.
            if (GameState.isInSingleMode()) {
                hideChatView(animated = false)
                findViewById<ImageView>(R.id.hideMessageViewIv).setGone()
                findViewById<FrameLayout>(R.id.recentMessageRoot).setGone()
                findViewById<ImageView>(R.id.gameHomeIv).setGone()
                findViewById<FrameLayout>(R.id.gameContentContainer).removeAllViews()
                multiPlayerListContentView = null
                if (this.status == 2) {
                    if (singleGameFloatContentView == null)
                        singleGameFloatContentView = SingleGameFloatContentView(context)
                    findViewById<FrameLayout>(R.id.gameContentContainer)
                        .setContentView(singleGameFloatContentView!!)
                } else {
                    if (singleGameFloatResultView == null)
                        singleGameFloatResultView = SingleGameFloatResultView(context)
                    findViewById<FrameLayout>(R.id.gameContentContainer)
                        .setContentView(singleGameFloatResultView!!)
                }
            } else {
                findViewById<FrameLayout>(R.id.recentMessageRoot).setVisible()
                findViewById<ImageView>(R.id.gameHomeIv).setVisible()
                findViewById<FrameLayout>(R.id.gameContentContainer).removeAllViews()
                // Switching to multiplayer drops the single-mode content view, and the PK content
                // view is created on first need.
                singleGameFloatContentView = null
                if (multiPlayerListContentView == null)
                    multiPlayerListContentView = FunnyWriteFloatPkContentView(context)
                findViewById<FrameLayout>(R.id.gameContentContainer)
                    .setContentView(multiPlayerListContentView!!)

                // Status 1 opens the chat panel instantly with no hide button. For other statuses
                // an open panel is closed instantly and the hide button is offered.
                if (this.status == 1) {
                    showChatView(animated = false)
                    findViewById<ImageView>(R.id.hideMessageViewIv).setGone()
                } else {
                    if (isChatViewShowing)
                        hideChatView(animated = false)
                    findViewById<ImageView>(R.id.hideMessageViewIv).setVisible()
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun refreshRoomAim() {
        // Like refreshLayout, it needs an attached view, a room and a room config; without a
        // config nothing here is updated.
        if (!isAttachedToWindow) return
        roomInfo?.let { room ->
            room.config?.run {
                // the room's mode drives the display; the config's mode only the targets
                val mode = room.mode
                val gameModeColor = GameUtils.getGameModeColor(mode ?: -1)
                val modeName = GameUtils.getGameModeName(mode ?: -1)
                findViewById<LinearLayout>(R.id.gameTypeContainer).run {
                    // Alpha 30 of 255 turns the mode colour into a faint tint for the label's
                    // background, while the icon and text use the full colour.
                    backgroundTintList =
                        ColorStateList.valueOf(ColorUtils.setAlphaComponent(gameModeColor, 30))
                }
                findViewById<ImageView>(R.id.gameTypeIv).run {
                    setColorFilter(gameModeColor)
                }
                findViewById<TextView>(R.id.gameTypeTv).setTextColor(gameModeColor)
                // Resets the time icon every call because mode 3 stage 1 swaps it for the blood
                // icon.
                findViewById<ImageView>(R.id.aimTimeIv).setImageResource(R.drawable.ic_time)
                // Status 1 shows configured targets. Config mode 1 shows only the count when type
                // is 1 and only the time otherwise; other config modes show both.
                if (room.status == 1) {
                    if (this.mode == 1) {
                        if (type == 1) {
                            findViewById<ImageView>(R.id.aimCountIv).setVisible()
                            findViewById<TextView>(R.id.aimCountTv).setVisible()
                            findViewById<ImageView>(R.id.aimTimeIv).setGone()
                            findViewById<TextView>(R.id.aimTimeTv).setGone()
                        } else {
                            findViewById<ImageView>(R.id.aimCountIv).setGone()
                            findViewById<TextView>(R.id.aimCountTv).setGone()
                            findViewById<ImageView>(R.id.aimTimeIv).setVisible()
                            findViewById<TextView>(R.id.aimTimeTv).setVisible()
                        }
                    } else {
                        findViewById<ImageView>(R.id.aimCountIv).setVisible()
                        findViewById<TextView>(R.id.aimCountTv).setVisible()
                        findViewById<ImageView>(R.id.aimTimeIv).setVisible()
                        findViewById<TextView>(R.id.aimTimeTv).setVisible()
                    }
                    findViewById<TextView>(R.id.gameTypeTv).text = modeName
                    // The count label form is picked by the room mode: per person for 2, levels
                    // plus total for 4, plain count otherwise.
                    findViewById<TextView>(R.id.aimCountTv).text = when (mode) {
                        2 -> "${targetCount}字/人"
                        4 -> "${levelNum}关共${targetCount}字"
                        else -> "${targetCount}字"
                    }
                    // Config mode 3 shows half the target time, a missing time counting as 0, so
                    // 30 shows 15. Other modes show targetTime as it is.
                    findViewById<TextView>(R.id.aimTimeTv).text =
                        "${if (this.mode == 3) (this.targetTime ?: 0) / 2 else this.targetTime}分钟"
                } else {
                    // Any other status shows live progress, and the room mode picks the layout.
                    // Remaining count and time come from GameState and are clamped at 0; time is
                    // truncated to whole minutes by toInt.
                    if (mode == 1) {
                        findViewById<TextView>(R.id.gameTypeTv).text =
                            if (type == 1) "字数赛" else "时间赛"
                        findViewById<TextView>(R.id.aimCountTv).let { aimCountTv ->
                            if (type == 1) {
                                aimCountTv.setVisible()
                                findViewById<ImageView>(R.id.aimCountIv).setVisible()
                                findViewById<TextView>(R.id.aimTimeTv).setGone()
                                findViewById<ImageView>(R.id.aimTimeIv).setGone()
                                aimCountTv.text = "剩${max(GameState.remainCount, 0)}字"
                            } else {
                                aimCountTv.setGone()
                                findViewById<ImageView>(R.id.aimCountIv).setGone()
                                findViewById<TextView>(R.id.aimTimeTv).setVisible()
                                findViewById<ImageView>(R.id.aimTimeIv).setVisible()
                                findViewById<TextView>(R.id.aimTimeTv).text =
                                    "剩${max((GameState.remainTime).toInt(), 0)}分钟"
                            }
                        }
                    } else if (mode == 2) {
                        findViewById<TextView>(R.id.aimCountTv).setVisible()
                        findViewById<ImageView>(R.id.aimCountIv).setVisible()
                        findViewById<TextView>(R.id.aimTimeTv).setVisible()
                        findViewById<ImageView>(R.id.aimTimeIv).setVisible()
                        findViewById<TextView>(R.id.gameTypeTv).text = "协作"
                        findViewById<TextView>(R.id.aimCountTv).text =
                            "剩${max(GameState.remainCount, 0)}字"
                        findViewById<TextView>(R.id.aimTimeTv).text =
                            "剩${max(GameState.remainTime.toInt(), 0)}分"
                    } else if (mode == 3) {
                        // Without progress data the method returns, keeping the colours set above
                        // and whatever texts were shown before.
                        val gameProgress = GameState.gameProgress ?: return
                        when (gameProgress.stageIndex) {
                            0 -> {
                                //布防
                                findViewById<TextView>(R.id.gameTypeTv).text = "布防"
                                findViewById<ImageView>(R.id.aimCountIv).setVisible()
                                findViewById<TextView>(R.id.aimCountTv).setVisible()
                                findViewById<ImageView>(R.id.aimTimeIv).setVisible()
                                findViewById<TextView>(R.id.aimTimeTv).setVisible()

                                val targetTime = GameState.gameProgress?.targetTime ?: 0
                                // Elapsed whole minutes since the stage began, by integer
                                // division. With targetTime 20 and 7.5 minutes passed, passTime is
                                // 7, and the text shows 10 - 7 = 3.
                                val passTime =
                                    (System.currentTimeMillis() - (GameState.gameProgress?.stageStartTime
                                        ?: 0L)) / 1000 / 60
                                findViewById<TextView>(R.id.aimTimeTv).text =
                                    "剩${max(targetTime / 2 - passTime, 0)}分钟"
                                findViewById<TextView>(R.id.aimCountTv).text =
                                    "${GameState.gameProgress?.stageCount}字"
                            }
                            1 -> {
                                //守城
                                findViewById<TextView>(R.id.gameTypeTv).text = "守城"
                                findViewById<ImageView>(R.id.aimCountIv).setVisible()
                                findViewById<TextView>(R.id.aimCountTv).setVisible()

                                findViewById<ImageView>(R.id.aimTimeIv).setVisible()
                                findViewById<TextView>(R.id.aimTimeTv).setVisible()
                                findViewById<ImageView>(R.id.aimTimeIv)
                                    .setImageResource(R.drawable.ic_blood)

                                // Stage 1 reuses the time slot for remaining blood, totalCount
                                // minus loseCount, and the count slot for targetCount minus
                                // totalCount. For example, 500 written, 120 lost and a target of
                                // 800 give 380 and 300.
                                val totalCount = gameProgress.totalCount
                                val stageCount = gameProgress.stageCount
                                val blood = totalCount - gameProgress.loseCount

                                findViewById<TextView>(R.id.aimTimeTv).text = "剩${max(blood, 0)}"
                                findViewById<TextView>(R.id.aimCountTv).text =
                                    "剩${max((gameProgress.targetCount - totalCount), 0)}字"
                            }
                            else -> {
                                //打扫战场
                                findViewById<TextView>(R.id.gameTypeTv).text = "打扫战场"
                                findViewById<ImageView>(R.id.aimCountIv).setGone()
                                findViewById<TextView>(R.id.aimCountTv).setGone()
                                findViewById<ImageView>(R.id.aimTimeIv).setVisible()
                                findViewById<TextView>(R.id.aimTimeTv).setVisible()

                                // The last stage counts the full targetTime, not half, against
                                // minutes since its own start.
                                val startTime = gameProgress.stageStartTime
                                val passTime = (System.currentTimeMillis() - startTime) / 1000 / 60
                                val targetTime = gameProgress.targetTime

                                findViewById<TextView>(R.id.aimTimeTv).text =
                                    "剩${max(targetTime - passTime, 0)}分钟"
                            }
                        }
                    } else if (mode == 4) {
                        //闯关
                        findViewById<TextView>(R.id.aimCountTv).setVisible()
                        findViewById<ImageView>(R.id.aimCountIv).setVisible()
                        findViewById<TextView>(R.id.aimTimeTv).setVisible()
                        findViewById<ImageView>(R.id.aimTimeIv).setVisible()
                        findViewById<TextView>(R.id.gameTypeTv).text = "闯关"

                        // The generic label set just above stays when there is no progress.
                        // Otherwise it is replaced by the 1-based level number over the room's
                        // level count, e.g. stageIndex 2 shows level 3.
                        val gameProgress = GameState.gameProgress ?: return
                        findViewById<TextView>(R.id.gameTypeTv).text =
                            "第${gameProgress.stageIndex + 1}/${GameState.roomInfo?.config?.levelNum}关"
                        findViewById<TextView>(R.id.aimCountTv).text =
                            "剩${max(GameState.remainCount, 0)}字"

                        findViewById<TextView>(R.id.aimTimeTv).text =
                            "剩${max((GameState.remainTime).toInt(), 0)}分钟"
                    }
                }
            }
        }
    }

    /**================================================================================
     *
     * 数据 / Base
     *
     ================================================================================ */
    private val recentMessageLayoutManager = object : LinearLayoutManager(context) {}
    /**
     * Public and shared by the list, the click wiring and showChatView, which empties it.
     */
    val adapterRecentMessage = AdapterGameFloatRecentMessage(context)
    /**
     * Cached content views for refreshLayout. Switching mode clears the other mode's content view
     * so it is rebuilt next time.
     */
    private var singleGameFloatContentView: SingleGameFloatContentView? = null
    private var singleGameFloatResultView: SingleGameFloatResultView? = null
    private var multiPlayerListContentView: FunnyWriteFloatPkContentView? = null

    /**
     * Declared before the delegate that uses it, because properties initialize in declaration
     * order and a later observer would still be null there.
     */
    private val roomInfoObserver = Observer<Room?> {
        refreshLayout()
        refreshRoomAim()
    }
    /**
     * The delegates give roomInfo and the other values directly from the observed sources, and
     * refreshLayout and refreshRoomAim read roomInfo.
     */
    val roomInfo: Room? by GameState::roomInfo.observe(roomInfoObserver)
    private val gameSyncDataObserver = Observer<GameSyncData?> {
        refreshRoomAim()
    }
    val gameSyncData: GameSyncData? by GameState::gameSyncData.observe(gameSyncDataObserver)
    private val currentActivityObserver = Observer<Class<*>?> {
        refreshLayout()
    }
    private val currentActivity: Class<*>? by GameManager::currentActivity.observe(currentActivityObserver)

    /**================================================================================
     *
     * Chat View 相关动画
     *
     ================================================================================ */
    val chatMessageViewSpring by lazy { SpringForce(0f) }
    /**
     * Built on first use by showChatView or hideChatView. The spring animates a bare value holder,
     * and the update listener copies each value onto both views.
     */
    private val chatMessageViewAnimation by lazy {
        SpringAnimation(FloatValueHolder()).apply {
            chatMessageViewSpring.run {
                // Stiffness 500 with damping 0.87, just under 1, gives a quick move with a slight
                // overshoot.
                setStiffness(500f)
                setDampingRatio(0.87f)
            }
            setSpring(chatMessageViewSpring)
            // After a hide that was not cancelled, and when the panel sits exactly at its height
            // and not at 0, both views are set to that height again so the button matches the
            // panel.
            addEndListener { _, canceled, _, _ ->
                if (!canceled) {
                    if (!isChatViewShowing) {
                        if (findViewById<FloatChatMessageView>(R.id.chatMessageView).height.toFloat() == findViewById<FloatChatMessageView>(
                                R.id.chatMessageView
                            ).translationY && findViewById<FloatChatMessageView>(R.id.chatMessageView).translationY != 0f
                        ) {
                            findViewById<ImageView>(R.id.hideMessageViewIv).translationY =
                                findViewById<FloatChatMessageView>(R.id.chatMessageView).height.toFloat()
                            findViewById<FloatChatMessageView>(R.id.chatMessageView).translationY =
                                findViewById<FloatChatMessageView>(R.id.chatMessageView).height.toFloat()
                        }
                    }
                }
            }
            addUpdateListener { _, value, velocity ->
                findViewById<FloatChatMessageView>(R.id.chatMessageView).translationY = value
                findViewById<ImageView>(R.id.hideMessageViewIv).translationY = value
            }
            setStartValue(0f)
        }
    }
    /**
     * Read by onSizeChanged, refreshLayout and the end listener to decide where the panel should
     * rest. It is set only by showChatView and hideChatView.
     */
    var isChatViewShowing = false

    fun showChatView(animated: Boolean = true) {
        // Opening the panel empties both the shared queue and the preview list, since the panel
        // now shows those messages.
        GameState.clearRecentMessage()
        adapterRecentMessage.clear()
        isChatViewShowing = true
        findViewById<FloatChatMessageView>(R.id.chatMessageView).scrollToBottom()
        if (animated) {
            chatMessageViewAnimation.run {
                setStartValue(findViewById<FloatChatMessageView>(R.id.chatMessageView).translationY)
                // An upward start speed of a third of the current offset, e.g. offset 900 gives
                // -300 px/s, with the spring target moved to 0.
                setStartVelocity(-findViewById<FloatChatMessageView>(R.id.chatMessageView).translationY / 3)
                animateToFinalPosition(0f)
            }
        } else {
            setChatViewTranslationY(0f)
        }
    }
}
