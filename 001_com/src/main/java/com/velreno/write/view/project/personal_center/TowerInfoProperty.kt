/*
 * A second bound reference to UserState.towerInfo. Its name, signature, owner and accessors match
 * RemoveDataObserverTowerInfo, so both describe the same property.
 */
package com.velreno.write.view.project.personal_center

import com.velreno.write.common.entity.ucenter.Tower
import com.velreno.write.state.user.UserState
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

 class TowerInfoProperty(state: UserState) : MutablePropertyReference0(state) {
    override fun get(): Any? {
        // Reads the live property on each call.
        return (receiver as UserState).towerInfo
    }

    override val name: String get() = "towerInfo"
    override fun getSignature(): String = "getTowerInfo()Lcom/velreno/write/common/entity/ucenter/Tower;"
    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(UserState::class.java)
    }

    /**
     * The cast throws for null or for any value that is not a Tower.
     */
    override fun set(value: Any?) {
        (receiver as UserState).towerInfo = value as Tower
    }
}
