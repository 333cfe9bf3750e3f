/*
 * Top-level access to the lock settings; each edit runs on the shared instance and is saved right
 * after.
 */
@file:JvmName("AppLockSettingKt")

package com.velreno.write.common.setting

val appLockSetting: AppLockSetting = AppLockSetting.instance

/**
 * 修改应用锁设置并保存
 */
fun editAppLockSetting(block: AppLockSetting.() -> Unit) {
    block.invoke(AppLockSetting.instance)
    AppLockSetting.instance.save()
}
