/*
 * A bound mutable property reference to appLockSettingItem on one PersonalCenterViewNew instance.
 * Both get and set cast the receiver and forward to the property. The name, owner and signature
 * describe that property for reflection in the same way a Kotlin property reference would.
 */
package com.velreno.write.view.project.personal_center

import com.velreno.write.common.modal.setting.SwitchSettingEntity
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Bound reference to [PersonalCenterViewNew.appLockSettingItem].
 */
class RefreshAppLockSettingItem(view: PersonalCenterViewNew) : MutablePropertyReference0(view) {
    override fun get(): Any? = (receiver as PersonalCenterViewNew).appLockSettingItem

    /**
     * Because this casts to non-null SwitchSettingEntity, passing null throws rather than clearing
     * the item.
     */
    override fun set(value: Any?) {
        (receiver as PersonalCenterViewNew).appLockSettingItem = value as SwitchSettingEntity
    }

    override val name: String
        get() = "appLockSettingItem"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(PersonalCenterViewNew::class.java)

    /**
     * The getter name and SwitchSettingEntity descriptor that identify this property's accessor.
     */
    override fun getSignature(): String = "getAppLockSettingItem()Lcom/velreno/write/common/modal/setting/SwitchSettingEntity;"
}
