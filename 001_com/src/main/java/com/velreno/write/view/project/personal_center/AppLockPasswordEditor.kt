/*
 * Edit block for AppLockSetting that stores the given password and flips enableAppLock, so each
 * application toggles the lock state.
 */
package com.velreno.write.view.project.personal_center

import com.velreno.write.common.setting.AppLockSetting

class AppLockPasswordEditor(private val password: String) : Function1<AppLockSetting, Unit> {
    override operator fun invoke(setting: AppLockSetting) {
        setting.password = password
        setting.enableAppLock = !setting.enableAppLock
    }
}
