/*
 * Handles an entered password by running AppLockPasswordEditor through editAppLockSetting, then
 * copying the resulting enableAppLock onto the switch.
 */
package com.velreno.write.view.project.personal_center

import com.velreno.write.common.setting.appLockSetting
import com.velreno.write.common.setting.editAppLockSetting

class AppLockPasswordEntered(private val valueChanged: AppLockValueChanged) : Function1<String, Unit> {
    override operator fun invoke(it: String) {
        editAppLockSetting(AppLockPasswordEditor(it))
        // This is read after the edit, so the switch shows the flipped flag.
        valueChanged.switchSetting.isOn = appLockSetting.enableAppLock
    }
}
