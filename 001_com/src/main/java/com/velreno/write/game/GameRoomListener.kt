/*
 * Turns IM room callbacks into app events: room status and game data are dispatched through
 * GameEventsEmitter, while room notifications go straight to GameMessenger for handling.
 */
package com.velreno.write.game

import com.syvafen.write.im.entity.game.GameSyncData
import com.syvafen.write.im.entity.game.GameSyncStatus
import com.syvafen.write.im.entity.game.RoomNotify
import com.syvafen.write.im.listener.IMRoomListener

class GameRoomListener : IMRoomListener {

    override fun onRoomStatus(status: GameSyncStatus) {
        GameEventsEmitter.dispatchOnRoomStatusUpdated(status)
    }

    override fun onRoomGameData(data: GameSyncData) {
        GameEventsEmitter.dispatchOnGameDataUpdated(data)
    }

    override fun onRoomNotify(notify: RoomNotify) {
        GameMessenger.handleRoomNotify(notify)
    }
}
