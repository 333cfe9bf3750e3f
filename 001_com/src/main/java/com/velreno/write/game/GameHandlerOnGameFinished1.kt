package com.velreno.write.game

import com.syvafen.write.im.entity.game.GameResult
import com.velreno.write.app
import com.velreno.write.common.network.retrofit.getGameService
import com.velreno.write.common.utils.HttpErrorHandler
import com.velreno.write.game.state.GameState

suspend fun onGameFinished1(gameResult: GameResult) {
    // Without a room or room id, nothing is uploaded, stored or dispatched.
    val roomInfo = GameHandler.roomInfo ?: return
    val roomId = roomInfo.id ?: return
    // Upload errors are handled here so the result is still stored and dispatched.
    try {
        if (gameResult.mode == 4) {
            getGameService().pushStageRecord(roomId, gameResult.success == true, GameHandler.stageRecords)
        } else if (gameResult.mode == 3) {
            getGameService().pushDefendRecord(roomId, gameResult.success == true, GameHandler.defendRecords)
        }
    } catch (e: Exception) {
        HttpErrorHandler.handleError(app, e)
    }
    GameState.gameResult = gameResult
    GameHandler.roomInfo = GameHandler.roomInfo
    GameHandler.storeFile.delete()
    GameEventsEmitter.dispatchOnGameFinished(gameResult)
}
