/*
 * After a passed app lock check, resets the switch's isOn to the stored enableAppLock flag.
 */
package com.velreno.write.view.project.personal_center

import com.velreno.write.common.setting.appLockSetting

class AppLockAuthSuccess(private val valueChanged: AppLockValueChanged) : Function0<Unit> {
    override fun invoke() {
        valueChanged.switchSetting.isOn = appLockSetting.enableAppLock
    }
}
