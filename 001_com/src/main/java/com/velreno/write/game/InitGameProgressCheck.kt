/*
 * Waits 300 milliseconds, then asks GameHandler to check for stored game progress.
 */
package com.velreno.write.game

import kotlinx.coroutines.delay

/**
 * 延时300毫秒后检查已保存的游戏进度
 * */
suspend fun initGameProgressCheck() {
    delay(300)
    GameHandler.checkStoredGameProgress()
}
