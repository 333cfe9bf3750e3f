/*
 * Holds one user's nullable record within a room stage: the stage index, count and role.
 */
package com.velreno.write.common.entity.game

class StageRecord(
    var id: Int? = null,
    var roomId: Int? = null,
    var userId: Int? = null,
    var stageIndex: Int? = null,
    var count: Int? = null,
    var role: Int? = null
)
