/*
 * Shows the night-mode time range on its settings row and opens a time-setting dialog on click. On
 * confirm, the row text is reread from the parent activity. When nightModeStatus is 3, night mode
 * is refreshed, with a ripple only if refreshNightMode returns true.
 */
package com.velreno.write.view.activity.setting

import com.velreno.write.common.modal.setting.TextSettingEntity
import com.velreno.write.common.setting.themeSetting
import com.velreno.write.common.utils.NooyThemeManager
import com.velreno.write.view.dialog.NightModeTimeSettingDialog
import com.wuyr.rippleanimation.RippleAnimation

class NightModeTimeInit(private val parent: SettingListConfig) : (TextSettingEntity) -> Unit  {
    override fun invoke(textSetting: TextSettingEntity) {
        textSetting.value = parent.parent.nightModeTimeString
        textSetting.onClick {
            NightModeTimeSettingDialog(parent.parent).apply {
                onConfirm = {
                    textSetting.value = parent.parent.nightModeTimeString
                    if (themeSetting.nightModeStatus == 3) {
                        if(NooyThemeManager.refreshNightMode()){
                            RippleAnimation.create(it).setDuration(500).start()
                        }
                    }
                }
            }.show()
        }
    }
}
