/*
 * Binds one UserState instance as a mutable property reference to its towerInfo. Callers can then
 * read and write that single property through the kotlin.reflect interface.
 */
package com.velreno.write.view.project.personal_center

import com.velreno.write.common.entity.ucenter.Tower
import com.velreno.write.state.user.UserState
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

 class RemoveDataObserverTowerInfo(state: UserState) : MutablePropertyReference0(state){
    override val name: String get() = "towerInfo"
    /**
     * The JVM getter descriptor, together with name and owner, identifies the property. Keep all
     * three in step with UserState if towerInfo is renamed or retyped.
     */
    override fun getSignature(): String = "getTowerInfo()Lcom/velreno/write/common/entity/ucenter/Tower;"
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(UserState::class.java)
    /**
     * The cast throws for null or for any value that is not a Tower.
     */
    override fun set(value: Any?) {
        (receiver as UserState).towerInfo = value as Tower
    }

    override fun get(): Any? {
        return (receiver as UserState).towerInfo
    }
}
