package com.syvafen.write.im.entity.game

/**
 * One player's count in a room; role 1 is the player's own side.
 */
data class GamePushData(
    var userId: Int? = null,
    var num: Int = 0,
    var total: Int = 0,
    var role: Int? = null
)
