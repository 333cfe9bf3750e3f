/*
 * Mutable property reference to GameState.roomInfo that reads and writes the Room held by the
 * bound GameState.
 */
package com.velreno.write.game.activity

import com.velreno.write.common.entity.game.Room
import com.velreno.write.game.state.GameState
import kotlin.jvm.internal.MutablePropertyReference0

class RoomInfoReference(state: GameState) : MutablePropertyReference0(state) {
    override fun get() = (receiver as GameState).roomInfo

    override fun getOwner() = GameState::class

    override fun set(value: Any?) {
        (receiver as GameState).let {
            // Null is accepted here and clears roomInfo. A value that is not a Room fails the
            // cast.
            it.roomInfo = value as Room?
        }
    }

    override val name: String
        get() = "roomInfo"

    override fun getSignature() = "getRoomInfo()Lcom/velreno/write/common/entity/game/Room;"
}
