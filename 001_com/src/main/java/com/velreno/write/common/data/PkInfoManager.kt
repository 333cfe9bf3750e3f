/*
 * Holds the current PK room's state in mutable singleton fields. finishPk sets every field back to
 * its initial value, with -1 meaning no room, type or aim.
 */
package com.velreno.write.common.data

import com.syvafen.write.im.entity.game.GameSyncData
import com.velreno.write.common.entity.pk.Room

/**
 * 当前PK房间的状态
 */
object PkInfoManager {
    var roomId = -1
    var roomInfo: Room? = null
    var roomType = -1
    var aimValue = -1
    var myValue = 0
    var pkSyncData: GameSyncData? = null
    var roomRecoveryStatus: Int? = null

    fun finishPk() {
        roomId = -1
        roomInfo = null
        roomType = -1
        aimValue = -1
        myValue = 0
        pkSyncData = null
        roomRecoveryStatus = null
    }
}
