/*
 * Binds one UserState instance as a mutable property reference to its userTower. Get and set go
 * straight to that field on the bound receiver.
 */
package com.velreno.write.view.project.personal_center

import com.velreno.write.common.entity.ucenter.UserTower
import com.velreno.write.state.user.UserState
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

// 移除数据监听时使用的 userTower 属性引用
 class RemoveDataObserverUserTower(state: UserState) : MutablePropertyReference0(state) {
    override val name: String get() = "userTower"
    /**
     * Getter descriptor that pairs with name and owner to identify the property. All three must
     * change together if userTower is renamed or gets another type.
     */
    override fun getSignature(): String = "getUserTower()Lcom/velreno/write/common/entity/ucenter/UserTower;"
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(UserState::class.java)

    /**
     * The cast throws for null or for any value that is not a UserTower.
     */
    override fun set(value: Any?) {
        (receiver as UserState).userTower = value as UserTower
    }

    override fun get(): Any? {
        // Reads the live property on each call rather than a stored copy.
        return (receiver as UserState).userTower
    }
}
