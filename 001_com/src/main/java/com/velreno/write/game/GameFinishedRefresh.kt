/*
 * Ends the session after a game unless the room loops; for a loop room it reloads the room and its
 * users by room ID and refreshes the players. Clearing the state and showing the toast happen both
 * for a non-loop room and for a failed request.
 */
package com.velreno.write.game

import com.velreno.write.app
import com.velreno.write.common.network.retrofit.gameService
import com.velreno.write.common.utils.HttpErrorHandler
import com.velreno.write.game.state.GameState

/**
 * 游戏结束后，如果是循环房间，那么从网络重新获取房间数据并刷新玩家。
 * 网络失败直接认为该场游戏已结束。
 * */
suspend fun onGameFinishedRefresh() {
    // A null roomInfo also counts as not looping, because the check is for exactly true.
    if (GameManager.roomInfo?.loopRoom != true) {
        GameState.clearState()
        GameManager.toast("该场游戏已结束")
        return
    }
    try {
        //以房间ID获取房间与用户
        val response = gameService.roomAndUsers(GameState.roomId).data
        // A missing room or user list returns quietly and leaves the current state unchanged.
        val room = response?.room ?: return
        val users = response.users ?: return
        // The fresh room data is checked again, so a room that has stopped looping is neither
        // refreshed nor cleared.
        if (room.loopRoom == true) {
            //刷新房间与用户
            GameState.roomInfo = room
            GameManager.refreshPlayers(users, true)
        }
    } catch (e: Exception) {
        //请求失败，清除游戏状态
        GameState.clearState()
        HttpErrorHandler.handleError(app, e)
        GameManager.toast("该场游戏已结束")
    }
}
