/*
 * Wraps GameState.gameSyncData as a mutable Kotlin property object tied to one state instance.
 * Callers read and assign the field through get and set, and name, owner and signature describe
 * the property for reflection.
 */
package com.velreno.write.game.view.float_.window

import com.syvafen.write.im.entity.game.GameSyncData
import com.velreno.write.game.state.GameState
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

// Bound reference to GameState.gameSyncData.
class FunnyWriteFloatFrameViewGameSyncData(
    state: GameState
) : MutablePropertyReference0(state) {
    override fun get(): Any? {
        return (receiver as GameState).gameSyncData
    }

    /**
     * Casting to the non-null GameSyncData type throws when v is null, so null can never be
     * written through this reference.
     */
    override fun set(v: Any?) {
        (receiver as GameState).gameSyncData = v as GameSyncData
    }

    override val name: String
        get() = "gameSyncData"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(GameState::class.java)
    }

    override fun getSignature(): String {
        return "getGameSyncData()Lcom/syvafen/write/im/entity/game/GameSyncData;"
    }
}
