package com.velreno.write.view.project.personal_center

import com.velreno.write.common.modal.setting.SwitchSettingEntity

/**
 * The dark-mode switch of the quick settings: follows the current theme and switches it.
 */
class DarkModeSwitchListener(private val builder: QuickSettingBuilderAction) : (SwitchSettingEntity) -> Unit {
    override fun invoke(entity: SwitchSettingEntity) {
        QuickSettingSwitchListener(InitQuickSettingListener(builder.view)).invoke(entity)
    }
}
