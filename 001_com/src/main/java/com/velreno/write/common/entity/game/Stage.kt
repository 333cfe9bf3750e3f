/*
 * Holds one game stage of a room: its level, member count, targets, success flag and creation
 * time, all nullable.
 */
package com.velreno.write.common.entity.game

class Stage {
    var id: Int? = null
    var roomId: Int? = null
    var levelNum: Int? = null
    var memberNum: Int? = null
    var targetCount: Int? = null
    var targetTime: Int? = null
    var success: Boolean? = null
    var createTime: Long? = null
}
