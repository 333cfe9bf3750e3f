/*
 * Waits 300 milliseconds in the calling coroutine, then clears the shared game state.
 */
package com.velreno.write.game

import com.velreno.write.game.state.GameState
import kotlinx.coroutines.delay

/**
 * 延时300毫秒后清除游戏状态
 * */
suspend fun clearGameStateAfterDelay() {
    delay(300)
    GameState.clearState()
}
