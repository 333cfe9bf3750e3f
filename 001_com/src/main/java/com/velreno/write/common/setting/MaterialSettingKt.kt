/*
 * Shares the material sort settings and saves the whole object after each edit.
 */
@file:JvmName("MaterialSettingKt")

package com.velreno.write.common.setting

val materialSetting: MaterialSetting = MaterialSetting.instance

fun editMaterialSetting(block: MaterialSetting.() -> Unit) {
    block.invoke(MaterialSetting.instance)
    MaterialSetting.instance.save()
}
