/*
 * Bridges the typing game with the messaging service and a local handler for single mode. Editor
 * input events add to a shared character count, which is pushed out either at once or on a
 * throttled delay. A repeating runnable on the shared Handler polls room data from the start of a
 * game for as long as room info exists. Room notifications are matched by code, turned into typed
 * payloads and passed to GameEventsEmitter. Room chat messages are filtered and sent here, and
 * sent messages are also stored in the chat database. `init` must run first so that route events
 * and service callbacks arrive.
 */
package com.velreno.write.game

import android.os.Handler
import app.format.toIntOrNullSafely
import com.syvafen.write.im.IMManager
import com.syvafen.write.im.entity.chat.ChatBody
import com.syvafen.write.im.entity.chat.ChatType
import com.syvafen.write.im.entity.game.GameProgress
import com.syvafen.write.im.entity.game.GamePutData
import com.syvafen.write.im.entity.game.GameResult
import com.syvafen.write.im.entity.game.RecoveryStatus
import com.syvafen.write.im.entity.game.RoomNotify
import com.velreno.write.common.utils.gson.gson
import com.velreno.easylivedata.observe
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.write.SyvaFenModule
import com.velreno.write.common.dao.ChatRecordDao
import com.velreno.write.common.data.nooy
import com.velreno.write.common.entity.chat.ChatRecordEntity
import com.velreno.write.common.utils.chatDatabase
import com.velreno.write.common.utils.extensions.castTo
import com.velreno.write.game.state.GameState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.math.max

object GameMessenger : SyvaFenModule {

    val chatRecordDao: ChatRecordDao by lazy {
        chatDatabase.chatRecordDao()
    }

    /**
     * Reads and writes of this property go through a delegate bound to GameState.myCount, so it
     * shares its value with the reconnect path, which sets GameState.myCount directly.
     */
    private var count by observe(GameState::myCount)

    var lastSyncTime = 0L
    var lastUpdateTime = 0L
    var refreshDuration = 5
    var updateDuration = 1

    // 是否正在延迟发送输入数据
    var isPostingInputData = false

    var refreshHandler: Handler = Handler()
    /**
     * Each run syncs once and then posts itself again after refreshDuration seconds (5 gives 5000
     * ms), but only while roomInfo is non-null; clearing roomInfo ends the chain after the next
     * run.
     */
    val refreshRunnable = object : Runnable {
        override fun run() {
            if (GameState.isInSingleMode()) {//单机模式调用本地服务器进行对战
                GameHandler.syncRoomData()
            } else {
                IMManager.getInstance().syncRoomData(GameState.roomId)
            }
            lastSyncTime = System.currentTimeMillis()
            if (GameState.roomInfo != null) {
                refreshHandler.postDelayed(this, refreshDuration * 1000L)
            }
        }
    }

    override fun init() {
        Router.register(this)
        IMManager.getInstance().addRoomListener(GameRoomListener())
        IMManager.getInstance().addMessageListener(GameMessageListener())
    }

    @OnRouteEvent(eventName = "events/game/onStarted")
    fun onGameStarted(roomId: Int, progress: GameProgress) {
        // Removing any pending run before posting keeps a second start event from creating two
        // parallel polling chains.
        refreshHandler.removeCallbacks(refreshRunnable)
        refreshHandler.post(refreshRunnable)
    }

    @OnRouteEvent(eventName = "event/editor/onInput")
    fun onInput(count: Int, copyCount: Int) {
        // 只统计正向的输入
        this.count += max(count - copyCount, 0)
        // Progress is reported only for a room with status 2 and a positive id; in any other case
        // the count still grows but nothing is sent.
        if (GameState.roomInfo?.status == 2 && (GameState.roomInfo?.id ?: 0) > 0) {
            if (GameState.isInSingleMode()) {
                // The local handler gets roomId 0, and stageIndex falls back to -1 when there is
                // no progress yet.
                GameHandler.handlePutData(GamePutData(1, GameState.gameProgress?.stageIndex ?: -1, 0, this.count))
            } else {
                // 在两次通信间隔达到指定时间[updateDuration]，直接告诉服务器输入的进度
                if (System.currentTimeMillis() - lastUpdateTime > updateDuration * 1000) {
                    update()
                } else {
                    // 小于指定时间而且当前没有在等待发送输入结果
                    if (!isPostingInputData) {
                        // The delay is the time left in the interval: with updateDuration 1 and
                        // 400 ms since the last send, it waits 600 ms. The run sends whatever the
                        // count is then, so input that arrives while it waits is included.
                        refreshHandler.postDelayed(
                            Runnable {
                                update()
                                isPostingInputData = false
                            },
                            updateDuration * 1000 - (System.currentTimeMillis() - lastUpdateTime)
                        )
                        // This flag lets only one delayed send wait at a time, so quick keystrokes
                        // do not stack up callbacks.
                        isPostingInputData = true
                    }
                }
            }
        }
    }

    fun update() {
        // The total count so far is sent, not the change since the last send.
        val gameData = GamePutData(1, GameState.gameProgress?.stageIndex, GameState.roomId, count)
        IMManager.getInstance().putGameData(gameData)
        lastUpdateTime = System.currentTimeMillis()
    }

    fun handleRoomNotify(roomNotify: RoomNotify) {
        // Each branch returns after it dispatches. If the payload is missing or its conversion
        // gives null, the branch returns without dispatching. Codes not listed here are ignored.
        val code = roomNotify.code
        // 房间通知
        if (code == RoomNotify.RoomNotifyCode.JOIN.value) {
            GameEventsEmitter.dispatchOnUserJoin(roomNotify.data?.toIntOrNullSafely() ?: return)
            return
        }
        if (code == RoomNotify.RoomNotifyCode.READY.value) {
            GameEventsEmitter.dispatchOnUserReady(roomNotify.data?.toIntOrNullSafely() ?: return)
            return
        }
        if (code == RoomNotify.RoomNotifyCode.UNREADY.value) {
            GameEventsEmitter.dispatchOnUserUnready(roomNotify.data?.toIntOrNullSafely() ?: return)
            return
        }
        if (code == RoomNotify.RoomNotifyCode.RECONNECTED.value) {
            // Recovery runs only when no room is active. State is restored before the dispatch so
            // that listeners read the recovered room, stage and count.
            if (GameState.roomInfo == null) {
                println("拼字断线重连：${gson.toJson(roomNotify.data)}")
                val recoveryStatus = roomNotify.data?.castTo(RecoveryStatus::class.java) ?: return
                GameState.myCount = recoveryStatus.userData?.num ?: 0
                GameState.gameProgress = recoveryStatus.progress
                GameState.roomRecoveryStatus = recoveryStatus
                GameState.roomId = recoveryStatus.roomId
                GameEventsEmitter.dispatchOnReconnected(recoveryStatus)
            }
            return
        }

        if (code == RoomNotify.RoomNotifyCode.FINISHED.value) {
            GameEventsEmitter.dispatchOnGameFinished(roomNotify.data?.castTo(GameResult::class.java) ?: return)
            return
        }
        if (code == RoomNotify.RoomNotifyCode.START.value) {
            GameEventsEmitter.dispatchOnGameStarted(
                roomNotify.roomId ?: return,
                roomNotify.data?.castTo(GameProgress::class.java) ?: return
            )
            return
        }
        if (code == RoomNotify.RoomNotifyCode.QUIT.value) {
            GameEventsEmitter.dispatchOnUserQuit(roomNotify.data?.toIntOrNullSafely() ?: return)
            return
        }
        if (code == RoomNotify.RoomNotifyCode.KICKED.value) {
            GameEventsEmitter.dispatchOnUserKicked(roomNotify.data?.toIntOrNullSafely() ?: return)
            return
        }
        if (code == RoomNotify.RoomNotifyCode.MODIFIED.value) {
            GameEventsEmitter.dispatchOnRoomInfoModified()
            return
        }
        if (code == RoomNotify.RoomNotifyCode.PROGRESS.value) {
            GameEventsEmitter.dispatchOnGameProgressChange(roomNotify.data?.castTo(GameProgress::class.java) ?: return)
            return
        }
    }

    fun onReceivedMessage(chatBody: ChatBody) {
        // The room id is compared as a string because groupId holds it as text.
        if (chatBody.chatType == ChatType.CHAT_TYPE_ROOM.number && chatBody.groupId == GameState.roomId.toString()) {
            GameEventsEmitter.dispatchReceivedRoomMessage(ChatRecordEntity.fromChatBody(chatBody))
        }
    }

    fun onReceivedMessageList(list: List<ChatBody>) {
    }

    fun sendMessage(content: String): ChatRecordEntity {
        val userInfo = nooy.userInfo
        val  chatBody = ChatBody(
            userInfo.id?.toString(),
            null, null,
            ChatType.CHAT_TYPE_ROOM.number,
            content,
            GameState.roomId.toString()
        )
        chatBody.createTime = System.currentTimeMillis()
        // The id is built from room, user and creation time, so room 12, user 34 and time 1000
        // give "12-34-1000".
        chatBody.id = "${GameState.roomId}-${userInfo.id}-${chatBody.createTime}"
        IMManager.getInstance().send(chatBody)
        val record = ChatRecordEntity.fromChatBody(chatBody)
        // The insert runs on the IO dispatcher without being awaited, so the record is dispatched
        // and returned before it is stored.
        GlobalScope.launch(Dispatchers.IO) {
            chatRecordDao.insert(record)
        }
        GameEventsEmitter.dispatchOnSendMessage(record)
        return record
    }

    fun onMessageSendSuccess(id: String) {

    }

}
