/*
 * Wraps a GameState receiver as a read-only bound reference to its playerList; get reads the
 * receiver's current list, and no set exists.
 */
package com.velreno.write.game.view.float_.ball

import com.velreno.write.game.state.GameState

import kotlin.jvm.internal.PropertyReference0Impl

class FunnyWriteTranslucentRectangleObserveData2(receiver: Any?) : PropertyReference0Impl(receiver, GameState::class.java, "playerList", "getPlayerList()Ljava/util/ArrayList;", 0) {
    override fun get() = (this.receiver as GameState).playerList
}
