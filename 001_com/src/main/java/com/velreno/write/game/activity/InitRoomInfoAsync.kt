/*
 * Loads message records first, then either refreshes room info or fetches player details.
 */
package com.velreno.write.game.activity

import com.velreno.write.common.utils.UserInfoManager

suspend fun GameRoomActivity.initRoomInfoAsync() {
    loadMessageRecords()
    // A null roomInfo also counts as not 2 and takes the refresh branch.
    if (roomInfo?.status != 2) {
        refreshRoomInfo()
    } else {
        UserInfoManager.getUserInfo(playerList.map { it.id ?: 0 }, true) { infoList ->
            fillInPlayerInfo(infoList)
        }
    }
}
