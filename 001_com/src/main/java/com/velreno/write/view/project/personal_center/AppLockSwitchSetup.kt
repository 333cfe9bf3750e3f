/*
 * Sets up the app lock switch item. It starts at the stored enableAppLock value and gets an
 * AppLockValueChanged handler that holds this setup, so it can reach the builder's view context.
 */
package com.velreno.write.view.project.personal_center

import com.velreno.write.common.modal.setting.SwitchSettingEntity
import com.velreno.write.common.setting.appLockSetting

class AppLockSwitchSetup(val builder: QuickSettingBuilderAction) : Function1<SwitchSettingEntity, Unit> {
    override fun invoke(setting: SwitchSettingEntity) {
        setting.apply {
            isOn = appLockSetting.enableAppLock
            onValueChanged(AppLockValueChanged(this@AppLockSwitchSetup, this))
        }
    }
}
