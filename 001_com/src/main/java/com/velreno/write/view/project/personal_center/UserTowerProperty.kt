/*
 * Binds one UserState as a mutable property reference to userTower. It matches
 * RemoveDataObserverUserTower in name, signature, owner and accessors.
 */
package com.velreno.write.view.project.personal_center

import com.velreno.write.common.entity.ucenter.UserTower
import com.velreno.write.state.user.UserState
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

 class UserTowerProperty(state: UserState) : MutablePropertyReference0(state) {
    override val name: String get() = "userTower"
    /**
     * The getter descriptor, name and owner must stay in step with UserState's userTower.
     */
    override fun getSignature(): String = "getUserTower()Lcom/velreno/write/common/entity/ucenter/UserTower;"
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(UserState::class.java)
    /**
     * The cast throws for null or for any non-UserTower value.
     */
    override fun set(value: Any?) {
        (receiver as UserState).userTower = value as UserTower
    }

    override fun get(): Any? {
        // Returns the current field value of the bound receiver.
        return (receiver as UserState).userTower
    }
}
