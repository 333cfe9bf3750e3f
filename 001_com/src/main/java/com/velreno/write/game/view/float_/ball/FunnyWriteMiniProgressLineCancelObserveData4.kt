/*
 * Wraps a GameState receiver as a writable bound reference to its roomInfo, read through get and
 * replaced through set.
 */
package com.velreno.write.game.view.float_.ball

import com.velreno.write.common.entity.game.Room
import com.velreno.write.game.state.GameState

import kotlin.jvm.internal.MutablePropertyReference0Impl

class FunnyWriteMiniProgressLineCancelObserveData4(receiver: Any?) : MutablePropertyReference0Impl(receiver, GameState::class.java, "roomInfo", "getRoomInfo()Lcom/velreno/write/common/entity/game/Room;", 0) {
    override fun get() = (this.receiver as GameState).roomInfo

    /**
     * The nullable cast lets null clear roomInfo, while any other non-Room value fails the cast.
     */
    override fun set(value: Any?) { (this.receiver as GameState).roomInfo = value as Room? }
}
