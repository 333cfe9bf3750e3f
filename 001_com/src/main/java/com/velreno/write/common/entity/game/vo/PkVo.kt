/*
 * Holds a nullable view of one PK: its room, type, rank, target count and time, and creation time.
 */
package com.velreno.write.common.entity.game.vo

class PkVo {
    var id: Int? = null
    var roomId: Int? = null
    var type: Int? = null
    var rank: Int? = null
    var targetCount: Int? = null
    var targetTime: Int? = null
    var createTime: Long? = null
}
