/*
 * Mutable property reference to GameState.roomId that reads and writes through the GameState it is
 * bound to.
 */
package com.velreno.write.game.activity

import com.velreno.write.game.state.GameState
import kotlin.jvm.internal.MutablePropertyReference0

class RoomIdReference(state: GameState) : MutablePropertyReference0(state) {
    override fun get() = (receiver as GameState).roomId

    override fun getOwner() = GameState::class

    override fun set(value: Any?) {
        (receiver as GameState).let {
            // Any Number is accepted and converted with toInt, so 3.9 stores 3. A value that is
            // not a Number fails the cast.
            it.roomId = (value as Number).toInt()
        }
    }

    override val name: String
        get() = "roomId"

    override fun getSignature() = "getRoomId()I"
}
