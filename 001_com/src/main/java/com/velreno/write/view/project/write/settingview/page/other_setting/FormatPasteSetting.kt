/*
 * Binds a switch row to the formatPasteText setting: it starts from the stored value and saves
 * each change through editCommonSetting.
 */
package com.velreno.write.view.project.write.settingview.page.other_setting

import com.velreno.write.common.modal.setting.SwitchSettingEntity
import com.velreno.write.common.setting.commonSetting
import com.velreno.write.common.setting.editCommonSetting

val FormatPasteSetting: (SwitchSettingEntity) -> Unit = { entity ->
    entity.isOn = commonSetting.formatPasteText
    entity.onValueChanged {
        editCommonSetting { this.formatPasteText = entity.isOn }
    }
}
