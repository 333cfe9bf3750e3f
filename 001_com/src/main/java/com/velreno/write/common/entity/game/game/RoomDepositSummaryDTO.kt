package com.velreno.write.common.entity.game.game

/**
 * One depositor's total in a room's wallet.
 */
class RoomDepositSummaryDTO {
    var userId: Int? = null
    var total: Int? = null
}
