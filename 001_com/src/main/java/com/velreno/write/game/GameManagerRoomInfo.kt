/*
 * Mutable property reference bound to one GameState, reading and writing its roomInfo through the
 * receiver so callers can use that field as a KMutableProperty0.
 */
package com.velreno.write.game

import com.velreno.write.common.entity.game.Room
import com.velreno.write.game.state.GameState
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class GameManagerRoomInfo(state: GameState) :
    MutablePropertyReference0(state) {
    override fun get(): Any? {
        return (this.receiver as GameState).roomInfo
    }

    /**
     * Casts value to Room?; a non-Room value throws ClassCastException.
     */
    override fun set(value: Any?) {
        (this.receiver as com.velreno.write.game.state.GameState).roomInfo = value as com.velreno.write.common.entity.game.Room?
    }

    override val name: String
        get() = "roomInfo"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(com.velreno.write.game.state.GameState::class.java)
    }

    /**
     * JVM descriptor of a no-argument getRoomInfo returning Room.
     */
    override fun getSignature(): String {
        return "getRoomInfo()Lcom/velreno/write/common/entity/game/Room;"
    }
}
