/*
 * A bound mutable property reference to towerInfo on one UserState instance. Both get and set cast
 * the stored receiver back to UserState and forward to the property. The name, owner and signature
 * supply the reflection metadata that a compiler-made property reference would report.
 */
package com.velreno.write.view.project.personal_center

import com.velreno.write.common.entity.ucenter.Tower
import com.velreno.write.state.user.UserState
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Bound reference to [UserState.towerInfo].
 */
class ObserveDataTowerInfo(state: UserState) : MutablePropertyReference0(state) {
    override fun get(): Any? = (receiver as UserState).towerInfo

    /**
     * Uses an unsafe cast to Tower, so a null or a value of another type throws instead of being
     * stored.
     */
    override fun set(value: Any?) {
        (receiver as UserState).towerInfo = value as Tower
    }

    override val name: String
        get() = "towerInfo"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(UserState::class.java)

    /**
     * The JVM getter name followed by its return-type descriptor, in the format Kotlin property
     * references use.
     */
    override fun getSignature(): String = "getTowerInfo()Lcom/velreno/write/common/entity/ucenter/Tower;"
}
