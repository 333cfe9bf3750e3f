/*
 * Holds one setting entry and, on refresh, rewrites its value with the current night mode title.
 */
package com.velreno.write.view.activity.setting

import com.velreno.write.common.modal.setting.TextSettingEntity
import com.velreno.write.common.utils.NooyThemeManager

class NightModeRefresher(private val textSetting: TextSettingEntity) {
    fun refresh() {
        textSetting.value = NooyThemeManager.getNightModeTitle()
    }
}
