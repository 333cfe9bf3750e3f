package com.velreno.write.game

import com.velreno.write.common.entity.game.Room
import com.velreno.write.common.utils.gson.gson

fun saveGameProgress1(roomInfo: Room) {
    GameHandler.saving = true
    GameHandler.storeEntity.gameProgress = GameHandler.gameProgress
    GameHandler.storeEntity.roomInfo = roomInfo
    // Only modes 4 and 3 are stored; other modes return before writing anything.
    when (roomInfo.mode) {
        4 -> {
            GameHandler.storeEntity.stageLevel = GameHandler.stageLevel
            GameHandler.storeEntity.stageRecords = GameHandler.stageRecords
        }

        3 -> {
            GameHandler.storeEntity.lastCheckBloodTime = GameHandler.lastCheckBloodTime
            GameHandler.storeEntity.defendRecords = GameHandler.defendRecords
        }
        else -> return
    }
    if (roomInfo.status != 2) {
        // 只有状态为 2 的房间才写入存档
        return
    }
    // Creates the parent directory so writeText does not fail on first save.
    GameHandler.storeFile.parentFile?.mkdirs()
    GameHandler.storeFile.writeText(gson.toJson(GameHandler.storeEntity))
    GameHandler.saving = false
}
