/*
 * Stage progress of a game, carried inside RecoveryStatus; every field defaults to zero.
 */
package com.syvafen.write.im.entity.game

class GameProgress {
    var stageIndex: Int = 0
    var stageCount: Int = 0
    var stageStartTime: Long = 0
    var targetCount: Int = 0
    var targetTime: Int = 0
    var totalCount: Int = 0
    var loseCount: Int = 0
}
