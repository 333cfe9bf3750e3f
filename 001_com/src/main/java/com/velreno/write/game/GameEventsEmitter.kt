/*
 * Publishes game and room happenings as named events through Router, so other modules can react
 * without holding references to the game code. Each method passes one of the string keys declared
 * at the bottom to Router.dispatchEvent, sometimes with a payload: a user id, a chat record or
 * list of records, or a game entity. The object keeps no fields, so calls share no state and need
 * no set order.
 */
package com.velreno.write.game

import com.syvafen.write.im.entity.game.GameProgress
import com.syvafen.write.im.entity.game.GameResult
import com.syvafen.write.im.entity.game.GameSyncData
import com.syvafen.write.im.entity.game.GameSyncStatus
import com.syvafen.write.im.entity.game.RecoveryStatus
import com.velreno.router.Router
import com.velreno.write.common.entity.chat.ChatRecordEntity

/**
 * As a Kotlin object it is a single shared instance, and callers invoke its methods directly
 * without creating it.
 */
object GameEventsEmitter {

    fun dispatchOnSendMessage(chatRecordEntity: ChatRecordEntity) {
        Router.dispatchEvent(EVENT_ON_SEND_MESSAGE, data = chatRecordEntity)
    }

    /**
     * No payload is sent, so listeners get only the event key.
     */
    fun dispatchOnUserInfoUpdated() {
        Router.dispatchEvent(EVENT_ON_USER_INFO_UPDATED)
    }

    fun dispatchOnUserReady(userId: Int) {
        Router.dispatchEvent(EVENT_ON_USER_READY, data = userId)
    }

    fun dispatchHideFloatMessageList() {
        Router.dispatchEvent(ACTION_HIDE_FLOAT_MESSAGE_LIST)
    }

    fun dispatchOnUserUnready(userId: Int) {
        Router.dispatchEvent(EVENT_ON_USER_UNREADY, data = userId)
    }

    fun dispatchOnUserJoin(userId: Int) {
        Router.dispatchEvent(EVENT_ON_USER_JOIN, data = userId)
    }


    fun dispatchOnUserKicked(userId: Int) {
        Router.dispatchEvent(EVENT_ON_USER_KICKED, data = userId)
    }

    /**
     * This uses the separate ACTION_KICK_USER key rather than EVENT_ON_USER_KICKED, so listeners
     * of one do not receive the other.
     */
    fun dispatchKickUser(userId: Int) {
        Router.dispatchEvent(ACTION_KICK_USER, data = userId)
    }

    fun dispatchOnReconnected(recoveryStatus: RecoveryStatus) {
        Router.dispatchEvent(EVENT_ON_RECONNECTED, data = recoveryStatus)
    }

    fun dispatchOnUserQuit(userId: Int) {
        Router.dispatchEvent(EVENT_ON_USER_QUIT, data = userId)
    }

    fun dispatchOnGameFinished(result: GameResult) {
        Router.dispatchEvent(EVENT_ON_FINISHED, data = result)
    }

    fun dispatchOnGameStarted(roomId: Int, gameProgress: GameProgress) {
        // The room id and progress travel together in a map under the keys "roomId" and
        // "progress", so listeners must read those exact keys.
        Router.dispatchEvent(EVENT_ON_STARTED, data = mapOf("roomId" to roomId, "progress" to gameProgress))
    }

    fun dispatchOnGameDataUpdated(gameSyncData: GameSyncData) {
        Router.dispatchEvent(EVENT_ON_GAME_DATA_UPDATED, data = gameSyncData)
    }

    fun dispatchOnRoomStatusUpdated(status: GameSyncStatus) {
        Router.dispatchEvent(EVENT_ON_ROOM_STATUS_UPDATED, data = status)
    }

    fun dispatchOnRoomInfoModified() {
        Router.dispatchEvent(EVENT_ON_ROOM_INFO_MODIFIED)
    }
    fun dispatchOnGameProgressChange(progress: GameProgress) {
        Router.dispatchEvent(EVENT_ON_GAME_PROGRESS_CHANGE, data =  progress)
    }

    fun dispatchReceivedRoomMessage(chatRecordEntity: ChatRecordEntity) {
        Router.dispatchEvent(EVENT_ON_RECEIVED_ROOM_MESSAGE, data = chatRecordEntity)
    }

    /**
     * The whole list goes out under its own key, apart from EVENT_ON_RECEIVED_ROOM_MESSAGE, so
     * batch and single messages reach different listeners.
     */
    fun dispatchReceivedRoomMessageList(chatRecordEntity: List<ChatRecordEntity>) {
        Router.dispatchEvent(EVENT_ON_RECEIVED_ROOM_MESSAGE_LIST, data = chatRecordEntity)
    }
    /**
     * These strings are the only link between senders and listeners, so changing one stops
     * delivery to any listener still using the old text.
     */
    const val EVENT_ON_GAME_PROGRESS_CHANGE = "events/game/onGameProgressChange"
    const val EVENT_ON_ROOM_STATUS_UPDATED = "events/game/onRoomStatusUpdated"
    const val EVENT_ON_ROOM_INFO_MODIFIED = "events/game/onRoomInfoModified"
    const val EVENT_ON_GAME_DATA_UPDATED = "events/game/onGameDataUpdated"
    const val EVENT_ON_RECEIVED_ROOM_MESSAGE_LIST = "events/game/receivedMessageList"
    const val EVENT_ON_RECEIVED_ROOM_MESSAGE = "events/game/receivedMessage"
    const val EVENT_ON_RECONNECTED = "events/game/onReconnected"
    const val EVENT_ON_USER_QUIT = "events/game/onUserQuit"
    const val EVENT_ON_USER_KICKED = "events/game/onUserKicked"
    const val EVENT_ON_USER_INFO_UPDATED = "events/game/onUserInfoUpdated"
    const val EVENT_ON_USER_JOIN = "events/game/onUserJoin"
    const val EVENT_ON_USER_UNREADY = "events/game/onUserUnready"
    const val EVENT_ON_USER_READY = "events/game/onUserReady"
    const val EVENT_ON_SEND_MESSAGE = "events/game/onSendMessage"
    const val EVENT_ON_FINISHED = "events/game/onFinished"
    const val EVENT_ON_STARTED = "events/game/onStarted"


    const val ACTION_KICK_USER = "actions/game/kick"
    const val ACTION_HIDE_FLOAT_MESSAGE_LIST = "action/game/hideFloatMessageList"
}
