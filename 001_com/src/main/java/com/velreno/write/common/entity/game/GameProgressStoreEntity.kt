/*
 * Bundles a saved room, its progress, stage level, stage records, defend records and last
 * blood-check time into one object.
 */
package com.velreno.write.common.entity.game

import com.syvafen.write.im.entity.game.GameProgress

/**
 * 单机游戏的存档：退出应用后可以接着玩。
 */
class GameProgressStoreEntity {
    var roomInfo: Room? = null
    var gameProgress: GameProgress? = null
    var stageLevel: StageLevel? = null
    var stageRecords: List<StageRecord>? = null
    var lastCheckBloodTime: Long = 0
    var defendRecords: List<DefendRecord>? = null
}
