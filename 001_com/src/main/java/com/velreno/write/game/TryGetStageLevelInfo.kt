/*
 * Loads a stage level by id into GameState.stageLevel, silently.
 */
package com.velreno.write.game

import com.velreno.write.common.network.retrofit.gameService
import com.velreno.write.game.state.GameState

suspend fun tryGetStageLevelInfo(stageLevelId: Int) {
    try {
        val res = gameService.getStageLevelById(stageLevelId)
        // Only reached on success; errors keep the previous stageLevel.
        GameState.stageLevel = res.data
    } catch (e: Exception) {
        // 获取失败时忽略
    }
}
