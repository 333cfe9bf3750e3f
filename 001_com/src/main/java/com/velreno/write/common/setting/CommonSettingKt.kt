/*
 * Shares one CommonSetting, captured once, and saves it after each edit block.
 */
@file:JvmName("CommonSettingKt")

package com.velreno.write.common.setting

val commonSetting: CommonSetting = CommonSetting.Companion().instance

fun editCommonSetting(block: CommonSetting.() -> Unit) {
    block.invoke(commonSetting)
    commonSetting.save()
}
