/*
 * Asks the server to start the current room once at least two players are present.
 */
package com.velreno.write.game

import com.velreno.write.app
import com.velreno.write.common.network.retrofit.gameService
import com.velreno.write.common.utils.HttpErrorHandler

/**
 * 开始游戏，房间人数少于2时不能开始
 */
suspend fun startGameRoom() {
    if (GameManager.playerList.size < 2) {
        GameManager.toast("房间人数少于2，不能开始")
        return
    }
    try {
        gameService.start(GameManager.roomId)
        GameManager.toast("开始成功")
        // Sets status 2 locally; reassigning roomInfo reruns its setter after this in-place
        // change.
        GameManager.roomInfo?.status = 2
        GameManager.roomInfo = GameManager.roomInfo
    } catch (e: Exception) {
        // A failed request leaves the local status unchanged.
        HttpErrorHandler.handleError(app, e)
    }
}
