/*
 * Read-only property reference to GameState.playerList that reports GameState as its owner.
 */
package com.velreno.write.game.activity

import com.velreno.write.game.state.GameState
import kotlin.jvm.internal.PropertyReference0

class PlayerListReference(state: GameState) : PropertyReference0(state) {
    override fun getOwner() = GameState::class

    /**
     * Casts the bound receiver, so it must be a GameState.
     */
    override fun get() = (receiver as GameState).playerList

    override val name: String
        get() = "playerList"

    override fun getSignature(): String {
        return "getPlayerList()Ljava/util/ArrayList;"
    }


}
