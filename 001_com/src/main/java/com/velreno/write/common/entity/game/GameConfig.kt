package com.velreno.write.common.entity.game

/**
 * The rules of a room. type: 1 = word count, 2 = time; payCoin is the deposit per player.
 */
class GameConfig {
    var mode: Int? = null
    var type: Int? = null
    var targetCount: Int? = null
    var targetTime: Int? = null
    var levelNum: Int? = null
    var payCoin: Int? = null
    // 闯关房间所用关卡的 id
    var stageLevelId: Int? = null
}
