/*
 * Exposes GameState.roomInfo as a mutable property object bound to one state instance. get and set
 * go straight to the field on the receiver, and the remaining members supply the name, owning
 * class and getter descriptor for reflection.
 */
package com.velreno.write.game.view.float_.window

import com.velreno.write.common.entity.game.Room
import com.velreno.write.game.state.GameState
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

// Bound reference to GameState.roomInfo.
class FunnyWriteFloatFrameViewUnRegisterObserverRoomInfo(
    state: GameState
) : MutablePropertyReference0(state) {
    override fun get(): Any? {
        return (receiver as GameState).roomInfo
    }

    /**
     * A null argument fails the cast to non-null Room and throws instead of clearing the field.
     */
    override fun set(v: Any?) {
        (receiver as GameState).roomInfo = v as Room
    }

    override val name: String
        get() = "roomInfo"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(GameState::class.java)
    }

    override fun getSignature(): String {
        return "getRoomInfo()Lcom/velreno/write/common/entity/game/Room;"
    }
}
