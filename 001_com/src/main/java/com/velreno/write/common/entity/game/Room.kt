package com.velreno.write.common.entity.game

/**
 * A game room. mode: 1 = PK, 2 = cooperation, 3 = defend, 4 = challenge.
 */
open class Room(
    var id: Int? = null,
    var userId: Int? = null,
    var name: String? = null,
    var avatar: String? = null,
    var description: String? = null,
    var password: String? = null,
    var secret: Boolean? = null,
    var mode: Int? = null,
    var size: Int? = null,
    var num: Int? = null,
    var status: Int? = null,
    var loopRoom: Boolean? = null,
    var allowStartJoin: Boolean? = null,
    var config: GameConfig? = null,
    var delayTime: Long? = null,
    var activeTime: Long? = null
)
