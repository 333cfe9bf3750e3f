package com.velreno.write.common.entity.game

/**
 * One game mode and its coin ticket price.
 */
class GameInfo {
    var mode: Int? = null
    var name: String? = null
    var description: String? = null
    var price: Int? = null
}
