/*
 * Exposes GameManager's currentActivity as a read-only property object bound to one manager. It
 * matches FunnyWriteFloatFrameViewCurrentActivity member for member: get returns the current
 * value, and the other members only supply reflection metadata.
 */
package com.velreno.write.game.view.float_.window

import com.velreno.write.game.GameManager
import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

// Bound reference to GameManager.currentActivity.
class FunnyWriteFloatFrameViewRegisterObserverCurrentActivity (
    manager: GameManager
        ) : PropertyReference0(manager) {
    override fun get(): Any? {
        // Reads the value afresh on each call rather than caching it, so later changes on the
        // manager show up here.
        return (receiver as GameManager).currentActivity
    }

    override val name: String
        get() = "currentActivity"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(GameManager::class.java)
    }

    override fun getSignature(): String {
        return "getCurrentActivity()Ljava/lang/Class;"
    }
}
