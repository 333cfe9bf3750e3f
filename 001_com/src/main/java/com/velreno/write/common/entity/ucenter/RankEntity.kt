/*
 * Holds one ranking row. userId and rank are -1 until they are set.
 */
package com.velreno.write.common.entity.ucenter

class RankEntity {
    var userId: Int = -1
    var userName: String? = null
    var avatarUrl: String? = null
    var rank: Int = -1
    var value: Long = 0
    var vip: Int = 0
}
