/*
 * Shows one room: the players in a 4-column grid, room details, a start or ready button, game data
 * while a game runs, and room chat. All room data comes from GameState. The roomInfo, playerList
 * and gameSyncData observers redraw the screen, and the screen finishes once roomInfo becomes
 * null. Route events add chat messages, finish the screen when the current user quits or is
 * kicked, and react to a game starting or finishing. onCreate also starts GameManager's
 * room-status polling and, when a recovered room is opened, asks IM for the game data once.
 */
package com.velreno.write.game.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.context.showCustomToast
import app.view.setGone
import app.view.setOnClickHandler
import app.view.setVisible
import com.syvafen.write.im.IMManager
import com.syvafen.write.im.entity.game.GameProgress
import com.syvafen.write.im.entity.game.GameResult
import com.velreno.easylivedata.observe
import com.velreno.router.RouteCore
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.write.R
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.data.nooy
import com.velreno.write.common.entity.chat.ChatRecordEntity
import com.velreno.write.common.entity.game.Room
import com.velreno.write.common.entity.game.vo.GameUserVo
import com.velreno.write.common.entity.ucenter.User
import com.velreno.write.common.modal.ToolItem
import com.velreno.write.common.network.retrofit.gameService
import com.velreno.write.common.utils.HttpErrorHandler
import com.velreno.write.common.utils.PermissionUtil
import com.velreno.write.common.utils.UserInfoManager
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.game.GameManager
import com.velreno.write.game.GameMessenger
import com.velreno.write.game.GameUtils
import com.velreno.write.game.startGameRoom
import com.velreno.write.game.state.GameState
import com.velreno.write.game.tryShowOrHideFloatBall
import com.velreno.write.game.view.adapter.AdapterGameData
import com.velreno.write.game.view.adapter.AdapterGamePlayer
import com.velreno.write.view.project.ChatMessageView
import com.velreno.write.view.toolbar.SimpleToolbar
import app.view.loadDrawableRes

/**
 * 游戏房间：玩家列表、准备与开始、游戏中的进度、房间聊天。
 */
class GameRoomActivity : BaseActivity() {

    companion object {
        // 断线重连恢复的房间：打开时立即同步一次游戏数据
        private var isRecovery = false

        @JvmStatic
        fun setRecovery(recovery: Boolean) {
            isRecovery = recovery
        }
    }

    /**
     * Taken from the "id" extra, defaulting to GameState.roomId.
     */
    var roomId = 0
    val roomInfo: Room?
        get() = GameState.roomInfo
    val playerList: ArrayList<GameUserVo>
        get() = GameState.playerList
    /**
     * The current user's ready state, recomputed in onPlayerListChanged and changed in
     * setPlayerPrepareStatus; refreshStartButton reads it.
     */
    var hasPrepared = false
    var hasChatListInitialized = false
    val quickMessageArray = arrayOf("快点开始吧", "我准备好了", "加油！", "我先走一步啦", "等等我")

    val adapterGamePlayer by lazy { AdapterGamePlayer(this) }
    val adapterGameData by lazy { AdapterGameData(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game_room)
        // Paired with RouteCore.destroyObject in onDestroy.
        Router.register(this)
        roomId = intent.getIntExtra("id", GameState.roomId)
        // GameState is only written when the id differs, which avoids setting the delegate to the
        // same value.
        if (GameState.roomId != roomId) GameState.roomId = roomId
        findViewById<SimpleToolbar>(R.id.toolbar).apply {
            title = "房间 No.$roomId"
            onNavigateButtonClick { onBackPressed() }
            setToolItem(
                ToolItem("房间设置", loadDrawableRes(R.drawable.ic_more)) {
                    startActivity(GameCreateActivity::class.java)
                },
                ToolItem("房间钱袋", loadDrawableRes(R.drawable.ic_coin)) { openWallet() },
                ToolItem("退出房间", loadDrawableRes(R.drawable.ic_close)) {
                    NooyDialog.showMessage(
                        this@GameRoomActivity, "退出房间", "确定退出房间吗？",
                        "取消", DismissDialogAction, "退出", ExitRoomConfirmListener(this@GameRoomActivity)
                    )
                }
            )
        }
        findViewById<RecyclerView>(R.id.playerListView).apply {
            layoutManager = GridLayoutManager(context, 4)
            adapter = adapterGamePlayer
        }
        findViewById<RecyclerView>(R.id.gameDataList).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = adapterGameData
        }
        findViewById<TextView>(R.id.startOrPrepareBtn).setOnClickHandler(StartOrPrepareClickListener(this))
        findViewById<TextView>(R.id.quickMessageTv).setOnClickHandler(QuickMessageClickListener(this))
        findViewById<TextView>(R.id.sendMessageBtn).setOnClickHandler {
            val et = findViewById<EditText>(R.id.messageEt)
            val text = et.text.toString()
            // Blank or whitespace-only input is not sent and the field keeps its text.
            if (text.isBlank()) return@setOnClickHandler
            sendMessage(text)
            et.setText("")
        }
        // These observers take this activity as owner, so they are tied to its lifecycle.
        GameState::roomInfo.observe(this) { refreshRoomView() }
        GameState::playerList.observe(this) { onPlayerListChanged() }
        // A null sync payload or list shows an empty list.
        GameState::gameSyncData.observe(this) { data ->
            adapterGameData.setItems(data?.list ?: emptyList())
        }
        asyncUi { initRoomInfoAsync() }
        if (isRecovery) IMManager.getInstance().syncRoomData(roomId)
        // Starts the 5-second polling; if an earlier chain is still pending, the runnable removes
        // the duplicate the next time it runs.
        GameManager.roomSyncHandler.post(GameManager.roomSyncRunnable)
    }

    override fun onDestroy() {
        super.onDestroy()
        RouteCore.destroyObject(this)
    }

    /**
     * With no room, back works as usual; otherwise a dialog offers cancel, quit or minimize.
     */
    override fun onBackPressed() {
        // 返回只是离开房间界面，房间仍在悬浮窗中；选择退出才真正退出房间
        if (roomInfo == null) {
            super.onBackPressed()
            return
        }
        NooyDialog.showMessage(
            this, "离开房间", "最小化后房间将显示在悬浮窗中。",
            "取消", QuitRoomDismissAction,
            "退出房间", QuitRoomAction(this),
            "最小化", { it.dismiss(); finish() }
        )
    }

    /**
     * 房间钱袋：余额是投币榜上的投币总数。
     */
    private fun openWallet() {
        asyncUi {
            try {
                // The balance is the sum of totals on the first deposit-rank page, with up to 100
                // entries, and a null total counts as 0. For example, totals 30, null and 12 give
                // 42; if the page data is null, the balance is 0.
                val coins = gameService.roomDepositRank(roomId, 1, 100).data?.list?.sumOf { it.total ?: 0 } ?: 0
                startActivity(
                    RoomWalletActivity::class.java,
                    RoomWalletActivity.KEY_ROOM_ID to roomId,
                    RoomWalletActivity.KEY_COIN_NUM to coins
                )
            } catch (e: Exception) {
                HttpErrorHandler.handleError(this@GameRoomActivity, e)
            }
        }
    }

    fun refreshRoomInfo() {
        GameManager.refreshRoomInfo()
    }

    fun loadMessageRecords() {
        asyncUi {
            val records = loadChatRecords(20)
            // The 20 loaded records are inserted at the top in reversed order, then a runnable is
            // posted to the chat view so it runs after this layout pass.
            findViewById<ChatMessageView>(R.id.chatListView).chatAdapter.addItems(records.reversed(), 0)
            findViewById<ChatMessageView>(R.id.chatListView).post(LoadMessageRecordsRunnable(this@GameRoomActivity))
        }
    }

    /**
     * 玩家的名字和头像取到后刷新玩家列表。
     */
    fun fillInPlayerInfo(infoList: List<User>) {
        // Matches users by id and skips any who are not in playerList. The adapter holds a shallow
        // copy of playerList with the same GameUserVo objects, so these in-place changes show
        // after notifyDataSetChanged.
        infoList.forEach { user ->
            playerList.firstOrNull { it.id == user.id }?.let {
                it.name = user.name
                it.avatarUrl = user.avatarUrl
            }
        }
        adapterGamePlayer.notifyDataSetChanged()
    }

    fun sendMessage(content: String) {
        GameMessenger.sendMessage(content)
    }

    fun setPlayerPrepareStatus(userId: Int, prepared: Boolean) {
        // readyStatus uses 1 for ready and 0 for not ready; only the current user's change flips
        // hasPrepared.
        playerList.firstOrNull { it.id == userId }?.readyStatus = if (prepared) 1 else 0
        if (userId == nooy.userInfo.id) hasPrepared = prepared
        adapterGamePlayer.notifyDataSetChanged()
        refreshStartButton()
    }

    fun startGame() {
        asyncUi { startGameRoom() }
    }

    private fun onPlayerListChanged() {
        hasPrepared = playerList.firstOrNull { it.id == nooy.userInfo.id }?.readyStatus == 1
        // The adapter gets a copy, so later clear and add calls on GameState's list do not change
        // the adapter's list under it.
        adapterGamePlayer.setItems(ArrayList(playerList))
        // Null player ids are sent as 0; the callback fills in names and avatars once the users
        // are fetched.
        UserInfoManager.getUserInfo(playerList.map { it.id ?: 0 }, true, InitRoomInfoCallback(this))
        refreshStartButton()
    }

    private fun refreshRoomView() {
        val room = roomInfo
        if (room == null) {
            // 房间已解散、被踢出或游戏已结束
            finish()
            return
        }
        // Recomputed on every room change, since the owner can change with the room data.
        adapterGamePlayer.isHomeOwner = GameState.isRoomOwner()
        findViewById<TextView>(R.id.roomNameTv).text = room.name ?: "无名称"
        findViewById<TextView>(R.id.roomDescTv).text = room.description ?: "暂无描述"
        findViewById<TextView>(R.id.gameTypeTv).apply {
            text = GameUtils.getGameModeName(room.mode ?: -1)
            setTextColor(GameUtils.getGameModeColor(room.mode ?: -1))
        }
        val config = room.config
        // Mode 1 with config type 2 shows a target time; mode 2 shows a count per person; every
        // other case shows a total. For example, mode 2 with targetCount 500 shows "目标字数：500字/人",
        // and no config shows an empty string.
        findViewById<TextView>(R.id.roomAimTv).text = when {
            config == null -> ""
            room.mode == 1 && config.type == 2 -> "目标时间：${config.targetTime}分钟"
            room.mode == 2 -> "目标字数：${config.targetCount}字/人"
            else -> "目标字数：${config.targetCount}字"
        }
        // The game data list is shown only for status 2, the in-game status.
        if (room.status == 2) {
            findViewById<RecyclerView>(R.id.gameDataList).setVisible()
        } else {
            findViewById<RecyclerView>(R.id.gameDataList).setGone()
        }
        refreshStartButton()
    }

    private fun refreshStartButton() {
        // Checked in order, so an owner sees "游戏中" while a game runs, and the ready text only
        // applies to players who are not the owner.
        findViewById<TextView>(R.id.startOrPrepareBtn).text = when {
            roomInfo?.status == 2 -> "游戏中"
            GameState.isRoomOwner() -> "开始游戏"
            hasPrepared -> "取消准备"
            else -> "准备"
        }
    }

    @OnRouteEvent(eventName = "event/permission/getSystemAlertWindowPermission")
    fun showFloatingWindow() {
        // The float ball is only shown when a room exists and the permission is granted.
        if (roomInfo != null && PermissionUtil.checkFloatPermission(this)) {
            asyncUi { tryShowOrHideFloatBall() }
        }
    }

    @OnRouteEvent(eventName = "events/game/onSendMessage")
    fun onSendMessage(chatEntity: ChatRecordEntity) {
        findViewById<ChatMessageView>(R.id.chatListView).addMessage(chatEntity)
    }

    @OnRouteEvent(eventName = "events/game/receivedMessage")
    fun onReceivedMessage(chatEntity: ChatRecordEntity) {
        findViewById<ChatMessageView>(R.id.chatListView).addMessage(chatEntity)
    }

    @OnRouteEvent(eventName = "events/game/onUserQuit")
    fun onUserQuit(userId: Int) {
        // GameManager clears GameState for the same event; this handler only closes the screen.
        if (userId == nooy.userInfo.id) finish()
    }

    @OnRouteEvent(eventName = "events/game/onUserKicked")
    fun onUserKicked(userId: Int) {
        if (userId == nooy.userInfo.id) finish()
    }

    @OnRouteEvent(eventName = "events/game/onUserInfoUpdated")
    fun onUserInfoUpdated() {
        adapterGamePlayer.notifyDataSetChanged()
    }

    @OnRouteEvent(eventName = "events/game/onFinished")
    fun onGameFinish(result: GameResult) {
        showCustomToast(
            when {
                // Mode 1 success gets the first-place message, success in any other mode gets
                // "挑战成功！", and anything else, including a null success, gets the game-over text.
                result.mode == 1 && result.success == true -> "恭喜你获得了第一名！"
                result.success == true -> "挑战成功！"
                else -> "本局游戏已结束"
            }
        )
    }

    @OnRouteEvent(eventName = "events/game/onStarted")
    fun onGameStarted(roomId: Int, progress: GameProgress) {
        // GameManager sets status 2 on the same event; refreshRoomView then shows the game data
        // list and "游戏中".
        refreshRoomView()
        if (!PermissionUtil.checkFloatPermission(this)) {
            requestFloatWindowPermission("笔落写作需要悬浮窗权限来实时显示游戏信息。")
        }
    }
}

