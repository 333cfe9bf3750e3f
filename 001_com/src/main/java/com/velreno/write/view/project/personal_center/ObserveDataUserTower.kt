/*
 * Works like the towerInfo reference, but targets the userTower property of the given UserState
 * instance. Reads and writes go through the receiver passed to the constructor. The overridden
 * metadata members let reflection name this property and its owner class.
 */
package com.velreno.write.view.project.personal_center

import com.velreno.write.common.entity.ucenter.UserTower
import com.velreno.write.state.user.UserState
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Bound reference to [UserState.userTower].
 */
class ObserveDataUserTower(state: UserState) : MutablePropertyReference0(state) {
    override fun get(): Any? = (receiver as UserState).userTower

    /**
     * Casts to non-null UserTower, so a null or a value of any other type fails with an exception.
     */
    override fun set(value: Any?) {
        (receiver as UserState).userTower = value as UserTower
    }

    override val name: String
        get() = "userTower"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(UserState::class.java)

    /**
     * This signature has to match the real userTower getter for reflection lookups to resolve.
     */
    override fun getSignature(): String = "getUserTower()Lcom/velreno/write/common/entity/ucenter/UserTower;"
}
