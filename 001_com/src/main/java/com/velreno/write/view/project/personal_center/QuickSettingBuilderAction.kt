/*
 * Builds the dark mode and app lock switches on a SettingBuilder and stores each returned item on
 * the view, so later code can read or refresh them.
 */
package com.velreno.write.view.project.personal_center

import com.velreno.write.common.modal.setting.SettingBuilder

/**
 * 快捷设置构造器
 */
class QuickSettingBuilderAction(val view: PersonalCenterViewNew) : Function1<SettingBuilder, Unit> {
    override fun invoke(settingBuilder: SettingBuilder) {
        view.darkModeSettingItem = settingBuilder.switch( // 深色模式设置开关
            title = "深色模式",
            block = DarkModeSwitchListener(this),
        )
        // Passes this builder in so the app lock handlers can reach view.context.
        view.appLockSettingItem = settingBuilder.switch( // 应用锁设置项
            title = "应用锁",
            block = AppLockSwitchSetup(this)
        )
    }
}
