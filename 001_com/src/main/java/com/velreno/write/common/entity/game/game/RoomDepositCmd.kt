package com.velreno.write.common.entity.game.game

/**
 * Deposits coins into a room's wallet.
 */
data class RoomDepositCmd(val roomId: Int, val num: Int)
