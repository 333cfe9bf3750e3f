package com.velreno.write.game.view.float_.ball

import com.velreno.write.game.state.GameState

import j.f0.d.w

/**
 * Read-only view of playerList; a non-GameState receiver throws in get.
 */
class FunnyWriteMiniProgressLineCancelObserveData2(receiver: Any?) : w(receiver, GameState::class.java, "playerList", "getPlayerList()Ljava/util/ArrayList;", 0) {
    override fun get() = (this.receiver as GameState).playerList
}
