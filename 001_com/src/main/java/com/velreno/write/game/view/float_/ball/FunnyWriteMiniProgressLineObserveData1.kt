/*
 * Wraps a GameState receiver as a writable bound reference to its isPlayerOnly flag, read through
 * get and changed through set.
 */
package com.velreno.write.game.view.float_.ball

import com.velreno.write.game.state.GameState

import kotlin.jvm.internal.MutablePropertyReference0Impl

class FunnyWriteMiniProgressLineObserveData1(receiver: Any?) : MutablePropertyReference0Impl(receiver, GameState::class.java, "isPlayerOnly", "isPlayerOnly()Z", 0) {
    override fun get() = (this.receiver as GameState).isPlayerOnly

    /**
     * Only a Boolean is accepted; null or any other type fails the cast before the flag is
     * written.
     */
    override fun set(value: Any?) { (this.receiver as GameState).isPlayerOnly = value as Boolean }
}
