package com.velreno.write.game

import android.app.Activity
import app.context.showToastMessage
import com.syvafen.write.im.entity.game.GameProgress
import com.syvafen.write.im.entity.game.GameResult
import com.syvafen.write.im.entity.game.GameSyncData
import com.velreno.easylivedata.LiveDataDelegates
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.write.MyApplication
import com.velreno.write.SyvaFenModule
import com.velreno.write.app
import com.velreno.write.common.data.nooy
import com.velreno.write.common.entity.chat.ChatRecordEntity
import com.velreno.write.common.entity.game.Room
import com.velreno.write.common.entity.game.vo.GameUserVo
import com.velreno.write.common.network.retrofit.gameService
import com.velreno.write.common.utils.HttpErrorHandler
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.game.state.GameState

object GameManager : SyvaFenModule {

    val application: MyApplication
        get() = app

    val currentActivity: Activity?
        get() = app.curActivity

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

    val playerList: ArrayList<GameUserVo>
        get() = GameState.playerList

    override fun init() {
        Router.register(this)
    }

    fun toast(message: String) {
        application.showToastMessage(message)
    }

    fun refreshPlayers(users: List<GameUserVo>, clear: Boolean) {
        if (clear) playerList.clear()
        playerList.addAll(users)
        LiveDataDelegates.getDelegate(GameState::playerList).set(playerList)
    }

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

    @OnRouteEvent(eventName = "events/game/onStarted")
    fun onGameStarted(roomId: Int, progress: GameProgress) {
        GameState.gameProgress = progress
        roomInfo?.status = 2
        roomInfo = roomInfo
    }

    @OnRouteEvent(eventName = "events/game/onFinished")
    fun onGameFinished(result: GameResult) {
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
        GameState.recentMessageList.add(chatEntity)
    }

    @OnRouteEvent(eventName = "events/game/onUserJoin")
    fun onUserJoin(userId: Int) {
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

    @OnRouteEvent(eventName = "events/game/onUserQuit")
    fun onUserQuit(userId: Int) {
        if (userId != nooy.userInfo.id) refreshRoomInfo()
    }

    @OnRouteEvent(eventName = "events/game/onUserQuit")
    fun onQuitRoom(userId: Int) {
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
