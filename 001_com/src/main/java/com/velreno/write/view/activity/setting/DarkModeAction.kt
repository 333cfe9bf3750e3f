/*
 * Sets up the dark-mode entry. It shows the name of the stored status, and a click opens a menu of
 * the four names. The chosen index is saved as the new status and shown. The theme manager is then
 * asked to refresh.
 */
package com.velreno.write.view.activity.setting

import com.velreno.write.common.modal.setting.TextSettingEntity
import com.velreno.write.common.setting.editThemeSetting
import com.velreno.write.common.setting.themeSetting
import com.velreno.write.common.utils.NooyThemeManager
import com.velreno.write.common.view.dialog.NooyDialog
import com.wuyr.rippleanimation.RippleAnimation

/**
 * nightModeStatus：0 关闭，1 始终开启，2 跟随系统，3 定时开启。
 */
class DarkModeAction(private val parent: SettingListConfig) : (TextSettingEntity) -> Unit {
    private val statusNames = listOf("关闭", "始终开启", "跟随系统", "定时开启")

    override fun invoke(textSetting: TextSettingEntity) {
        // An out-of-range status, such as 5, falls back to the first name, 关闭.
        textSetting.value = statusNames.getOrElse(themeSetting.nightModeStatus) { statusNames[0] }
        textSetting.onClick {
            NooyDialog.showListMenu(parent.parent, "深色模式", items = statusNames) { _, i ->
                editThemeSetting { nightModeStatus = i }
                textSetting.value = statusNames[i]
                // The 500 ms ripple, started from the view onClick passes in, plays only when
                // refreshNightMode returns true.
                if (NooyThemeManager.refreshNightMode()) {
                    RippleAnimation.create(it).setDuration(500).start()
                }
            }
        }
    }
}
