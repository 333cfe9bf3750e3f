/*
 * Wraps a GameState receiver as a writable bound reference to its gameSyncData, read through get
 * and replaced through set.
 */
package com.velreno.write.game.view.float_.ball

import com.syvafen.write.im.entity.game.GameSyncData
import com.velreno.write.game.state.GameState

import kotlin.jvm.internal.MutablePropertyReference0Impl

class FunnyWriteTranslucentRectangleGameSyncData2(receiver: Any?) : MutablePropertyReference0Impl(receiver, GameState::class.java, "gameSyncData", "getGameSyncData()Lcom/syvafen/write/im/entity/game/GameSyncData;", 0) {
    override fun get() = (this.receiver as GameState).gameSyncData

    /**
     * Any value that is not a GameSyncData, null included, fails the cast and leaves gameSyncData
     * unchanged.
     */
    override fun set(value: Any?) { (this.receiver as GameState).gameSyncData = value as GameSyncData }
}
