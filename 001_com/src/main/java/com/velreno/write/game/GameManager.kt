/*
 * Ties the current game room to IM events, network refreshes and the floating ball and window,
 * keeping all room data in GameState. init registers the object with Router so its @OnRouteEvent
 * methods receive game events, adds a one-time observer on GameState.roomInfo, checks for
 * unfinished single-player progress and records the class of each resumed activity. Most events
 * either write straight into GameState or call refreshRoomInfo, which fetches the room and its
 * users and replaces roomInfo and playerList. The float helpers are built lazily and are dropped
 * once application is no longer the object they were built for. roomSyncRunnable polls the room
 * status every 5 seconds on the main looper while a room exists and it is not in single mode.
 */
package com.velreno.write.game

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import app.context.showToastMessage
import com.syvafen.write.im.IMManager
import com.syvafen.write.im.entity.game.GameProgress
import com.syvafen.write.im.entity.game.GameResult
import com.syvafen.write.im.entity.game.GameSyncData
import com.syvafen.write.im.entity.game.GameSyncStatus
import com.syvafen.write.im.entity.game.RecoveryStatus
import com.velreno.easylivedata.LiveDataDelegates
import com.velreno.easylivedata.LiveDataDelegates.liveData
import com.velreno.easylivedata.observe
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.write.MyApplication
import com.velreno.write.SyvaFenModule
import com.velreno.write.app
import com.velreno.write.common.data.nooy
import com.velreno.write.common.entity.chat.ChatRecordEntity
import com.velreno.write.common.entity.game.Room
import com.velreno.write.common.entity.game.vo.GameUserVo
import com.velreno.write.common.entity.game.vo.RoomVo
import com.velreno.write.common.network.retrofit.gameService
import com.velreno.write.common.utils.HttpErrorHandler
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.game.activity.GameRoomActivity
import com.velreno.write.game.state.GameState
import com.velreno.write.game.view.float_.ball.FloatBallHelper
import com.velreno.write.game.view.float_.window.FloatWindowHelper
import com.velreno.write.game.view.float_.window.FunnyWriteFloatFrameView
import org.jetbrains.anko.dip

object GameManager : SyvaFenModule {

    /**
     * Read again on every access, so checkFloatApp compares the current app object with the one
     * the float views were built for.
     */
    val application: MyApplication
        get() = app

    /**
     * The class of the activity last resumed; the float views follow it.
     */
    var currentActivity: Class<*>? by liveData(null)

    val roomActivity: Class<*> = GameRoomActivity::class.java

    /**
     * Only a view onto GameState.roomId; reads and writes go through GameState's delegate and no
     * copy is kept here.
     */
    var roomId: Int
        get() = GameState.roomId
        set(value) {
            GameState.roomId = value
        }

    var roomInfo: Room?
        get() = GameState.roomInfo
        set(value) {
            GameState.roomInfo = value
        }

    /**
     * Returns GameState's list itself, so changes made in place reach every reader; refreshPlayers
     * re-sets the delegate afterwards so observers see them.
     */
    val playerList: ArrayList<GameUserVo>
        get() = GameState.playerList

    // 单机游戏放弃时的加载框
    var giveUpSingleDialog: Dialog? = null

    // The float views belong to the application that built them; another one builds them anew.
    private var floatApp: Application? = null
    /**
     * Cached helpers; they are only read through the getters below, which call checkFloatApp
     * first.
     */
    private var ballHelper: FloatBallHelper? = null
    private var windowHelper: FloatWindowHelper? = null
    private var frameView: FunnyWriteFloatFrameView? = null

    /**
     * Compares by identity. When application is a different object, the cached float views are
     * dropped so the getters build new ones for it.
     */
    private fun checkFloatApp() {
        if (floatApp === application) return
        floatApp = application
        ballHelper = null
        windowHelper = null
        frameView = null
    }

    /**
     * checkFloatApp returns Unit, so let only orders the check before the lookup; each getter
     * returns the cached object or builds one through its provider and caches it.
     */
    val floatBallHelper: FloatBallHelper
        get() = checkFloatApp().let { ballHelper ?: FloatBallHelperProvider().also { ballHelper = it } }
    val floatWindowHelper: FloatWindowHelper
        get() = checkFloatApp().let { windowHelper ?: FloatWindowHelperProvider().also { windowHelper = it } }
    val floatWindowFrameView: FunnyWriteFloatFrameView
        get() = checkFloatApp().let { frameView ?: FloatWindowFrameViewProvider().also { frameView = it } }

    /**
     * Guards the roomInfo observer so that calling init again does not add a second one.
     */
    private var roomObserved = false

    // 等待中的房间定时同步房间状态
    val roomSyncHandler = Handler(Looper.getMainLooper())
    /**
     * Stops rescheduling itself once roomInfo is null or the room is in single mode, so the
     * polling ends by itself; room.id is used first, with roomId as the fallback.
     */
    val roomSyncRunnable: Runnable = object : Runnable {
        override fun run() {
            val room = roomInfo ?: return
            if (GameState.isInSingleMode()) return
            IMManager.getInstance().syncRoomStatus(room.id ?: roomId)
            // Removing pending copies before posting keeps a single chain running. For example,
            // GameRoomActivity posts this runnable on every onCreate; whichever copy runs first
            // removes the other pending one.
            roomSyncHandler.removeCallbacks(this)
            roomSyncHandler.postDelayed(this, 5000)
        }
    }

    override fun init() {
        Router.register(this)
        if (!roomObserved) {
            roomObserved = true
            // Every change of roomInfo, including becoming null in clearState, is handed to
            // RoomObserver.
            GameState::roomInfo.observe { RoomObserver.onChanged(it) }
        }
        // 找回未完成的单机游戏
        asyncUi { initGameProgressCheck() }
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                currentActivity = activity.javaClass
                // Skipped when there is no room, because onRoomInfoChanged already hid the float
                // views in that case.
                if (roomInfo != null) asyncUi { tryShowOrHideFloatBall() }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    fun toast(message: String) {
        application.showToastMessage(message)
    }

    /**
     * With clear set, the list is replaced; without it, users are appended with no duplicate check
     * (2 existing plus 3 new gives 5). Setting the delegate to the same list instance is what
     * notifies the playerList observers.
     */
    fun refreshPlayers(users: List<GameUserVo>, clear: Boolean) {
        if (clear) playerList.clear()
        playerList.addAll(users)
        LiveDataDelegates.getDelegate(GameState::playerList).set(playerList)
    }

    /**
     * When the response has no data, the method returns and leaves the state as it was; errors go
     * to HttpErrorHandler. roomInfo is set before the player list, and a null users list clears
     * the players.
     */
    fun refreshRoomInfo() {
        asyncUi {
            try {
                val data = gameService.roomAndUsers(roomId).data ?: return@asyncUi
                roomInfo = data.room
                refreshPlayers(data.users ?: emptyList(), true)
            } catch (e: Exception) {
                HttpErrorHandler.handleError(app, e)
            }
        }
    }

    /**
     * Runs in the context's asyncUi scope and hands off to the suspend doEnterRoom(room, context)
     * overload, which takes its arguments in the other order.
     */
    fun doEnterRoom(context: Context, room: RoomVo) {
        context.asyncUi { doEnterRoom(room, context) }
    }

    /**
     * 闯关房间的关卡信息：房间配置中记有关卡的 id。
     */
    suspend fun tryGetStageLevelInfo() {
        // Returns without loading when the room, its config or stageLevelId is null; the call is
        // fully qualified so it reaches the package-level function and not this member.
        val id = roomInfo?.config?.stageLevelId ?: return
        com.velreno.write.game.tryGetStageLevelInfo(id)
    }

    /**
     * 房间变化时：没有房间则收起悬浮球和悬浮窗，否则按当前界面显示或隐藏。
     */
    fun onRoomInfoChanged() {
        if (roomInfo == null) {
            roomSyncHandler.removeCallbacks(roomSyncRunnable)
            // If the cached helpers belong to another application object, there is nothing here to
            // hide.
            if (floatApp !== application) return
            // animateHide is only called on views that are showing.
            ballHelper?.let { if (it.isShowing) it.animateHide() }
            windowHelper?.let { if (it.isShowing) it.animateHide() }
        } else {
            asyncUi { tryShowOrHideFloatBall() }
        }
    }

    /**
     * The width is min(screen width − 32dp, 320dp) and the height is 360dp. For example, at 1080px
     * with density 3: 984 against 960 gives 960px; at 600px with density 3: 504 against 960 gives
     * 504px.
     */
    fun updateFloatWindowSize(view: FunnyWriteFloatFrameView) {
        val width = application.resources.displayMetrics.widthPixels
        view.layoutParams = FrameLayout.LayoutParams(
            minOf(width - application.dip(32), application.dip(320)),
            application.dip(360)
        )
    }

    @OnRouteEvent(eventName = "events/game/onReconnected")
    fun onReconnected(status: RecoveryStatus) {
        asyncUi { doReconnectPk() }
    }

    /**
     * Only acts for the current roomId, and only when the pushed status differs from the local
     * one.
     */
    @OnRouteEvent(eventName = "events/game/onRoomStatusUpdated")
    fun onRoomStatusUpdated(status: GameSyncStatus) {
        // 状态与本地不同（错过了通知）时重新获取房间
        if (status.roomId == roomId && status.status != roomInfo?.status) refreshRoomInfo()
    }

    @OnRouteEvent(eventName = "actions/game/kick")
    fun kickPeople(id: Int) {
        val context = app.curActivity ?: return
        // Players missing from playerList are shown as "用户" followed by their id; the actual
        // removal is left to KickPeopleHandler once the user confirms.
        val name = playerList.firstOrNull { it.id == id }?.name ?: "用户$id"
        NooyDialog.showMessage(
            context, "踢出玩家", "确定将${name}移出房间吗？",
            "取消", KickPeopleDismissHandler,
            "踢出", KickPeopleHandler(id)
        )
    }

    @OnRouteEvent(eventName = "events/game/onStarted")
    fun onGameStarted(roomId: Int, progress: GameProgress) {
        GameState.gameProgress = progress
        // Status 2 is the in-game status; GameRoomActivity shows "游戏中" and the game data list for
        // it.
        roomInfo?.status = 2
        // Assigning the same object again re-sets the delegate, so observers see the in-place
        // status change.
        roomInfo = roomInfo
    }

    @OnRouteEvent(eventName = "events/game/onFinished")
    fun onGameFinished(result: GameResult) {
        // The result is stored before the asynchronous refresh starts.
        GameState.gameResult = result
        asyncUi {
            onGameFinishedRefresh()
        }
    }

    @OnRouteEvent(eventName = "events/game/onGameDataUpdated")
    fun onGameDataUpdated(gameSyncData: GameSyncData) {
        GameState.gameSyncData = gameSyncData
    }

    @OnRouteEvent(eventName = "events/game/onGameProgressChange")
    fun onGameProgress(progress: GameProgress) {
        GameState.gameProgress = progress
    }

    @OnRouteEvent(eventName = "events/game/receivedMessage")
    fun onReceivedRoomMessage(chatEntity: ChatRecordEntity) {
        // A plain list, so adding to it notifies no observer; clearState empties it.
        GameState.recentMessageList.add(chatEntity)
    }

    @OnRouteEvent(eventName = "events/game/onUserJoin")
    fun onUserJoin(userId: Int) {
        // Join, ready, unready and room-modified events all refetch the whole room and player list
        // instead of patching it.
        refreshRoomInfo()
    }

    @OnRouteEvent(eventName = "events/game/onUserReady")
    fun onUserReady(userId: Int) {
        refreshRoomInfo()
    }

    @OnRouteEvent(eventName = "events/game/onUserUnready")
    fun onUserUnready(userId: Int) {
        refreshRoomInfo()
    }

    @OnRouteEvent(eventName = "events/game/onRoomInfoModified")
    fun onRoomInfoModified() {
        refreshRoomInfo()
    }

    /**
     * onUserQuit and onQuitRoom share one event name and test opposite conditions, so for any
     * userId at most one of them acts; the kick pair below follows the same split.
     */
    @OnRouteEvent(eventName = "events/game/onUserQuit")
    fun onUserQuit(userId: Int) {
        if (userId != nooy.userInfo.id) refreshRoomInfo()
    }

    @OnRouteEvent(eventName = "events/game/onUserQuit")
    fun onQuitRoom(userId: Int) {
        // clearState sets roomInfo to null, and GameRoomActivity's roomInfo observer finishes the
        // screen when it sees null.
        if (userId == nooy.userInfo.id) GameState.clearState()
    }

    @OnRouteEvent(eventName = "events/game/onUserKicked")
    fun onUserKicked(userId: Int) {
        if (userId != nooy.userInfo.id) refreshRoomInfo()
    }

    @OnRouteEvent(eventName = "events/game/onUserKicked")
    fun onKicked(userId: Int) {
        if (userId == nooy.userInfo.id) {
            GameState.clearState()
            toast("你已被房主移出房间")
        }
    }
}
