/*
 * Room callbacks: status with its users, synced game counts per player, and coded room notices.
 */
package com.syvafen.write.im.listener

import com.syvafen.write.im.entity.game.GameSyncData
import com.syvafen.write.im.entity.game.GameSyncStatus
import com.syvafen.write.im.entity.game.RoomNotify

interface IMRoomListener {
    fun onRoomStatus(status: GameSyncStatus)

    fun onRoomGameData(data: GameSyncData)

    fun onRoomNotify(notify: RoomNotify)
}
