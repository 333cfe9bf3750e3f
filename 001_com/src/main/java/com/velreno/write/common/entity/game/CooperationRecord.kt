/*
 * Nullable per-user entry of a cooperation room: user, count and role.
 */
package com.velreno.write.common.entity.game

class CooperationRecord {
    var id: Int? = null
    var roomId: Int? = null
    var userId: Int? = null
    var count: Int? = null
    var role: Int? = null
}
