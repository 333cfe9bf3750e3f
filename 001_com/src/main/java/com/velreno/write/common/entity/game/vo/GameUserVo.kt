package com.velreno.write.common.entity.game.vo

/**
 * A player in a room, with the count so far (num) and the total.
 */
class GameUserVo {
    var id: Int? = null
    var name: String? = null
    var avatarUrl: String? = null
    var gender: Int? = null
    var age: Int? = null
    var readyStatus: Int? = null
    var role: Int? = null
    var num: Int? = null
    var total: Int? = null
}
