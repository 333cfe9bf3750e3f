/*
 * Turns a switch change into an AppLocker.auth request. The success and password callbacks then
 * update the setting and re-sync the switch.
 */
package com.velreno.write.view.project.personal_center

import com.velreno.write.common.modal.setting.SwitchSettingEntity
import com.velreno.write.common.setting.appLockSetting
import com.velreno.write.utils.AppLocker

class AppLockValueChanged(private val setup: AppLockSwitchSetup, val switchSetting: SwitchSettingEntity) : Function1<CharSequence, Unit> {
    override fun invoke(it: CharSequence) {
        // Acts only when the switch and the stored flag disagree, for example when the switch is
        // on while enableAppLock is false.
        if (switchSetting.isOn != appLockSetting.enableAppLock) {
            // A stored password equal to "" passes 1 and the first message; any other password
            // passes 0 and the second message.
            val requireSetPassword = appLockSetting.password == ""
            AppLocker.auth(
                setup.builder.view.context,
                if (requireSetPassword) 1 else 0,
                if (requireSetPassword) "请先设置一个密码" else "该操作需要验证您的密码",
                AppLockAuthSuccess(this),
                AppLockPasswordEntered(this)
            )
        }
    }
}
