/*
 * Constructor-built, nullable per-user entry of a defend room, with a creation time.
 */
package com.velreno.write.common.entity.game

class DefendRecord(
    var id: Int? = null,
    var roomId: Int? = null,
    var userId: Int? = null,
    var count: Int? = null,
    var role: Int? = null,
    var createTime: Long? = null
)
