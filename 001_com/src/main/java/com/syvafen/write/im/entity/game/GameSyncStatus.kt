/*
 * Room status with its users, passed to IMRoomListener.onRoomStatus; fields start null.
 */
package com.syvafen.write.im.entity.game

class GameSyncStatus {
    var roomId: Int? = null
    var status: Int? = null
    var users: List<GamePushData>? = null
}
