/*
 * Main settings screen; the list comes from buildSettings with a SettingListConfig built over this
 * activity.
 */
package com.velreno.write.view.activity.setting

import android.os.Bundle
import com.velreno.write.common.modal.setting.TextSettingEntity
import com.velreno.write.common.modal.setting.buildSettings
import com.velreno.write.common.setting.commonSetting
import com.velreno.write.common.setting.themeSetting

/**
 * 设置
 */
class SettingActivity : BaseSettingActivity() {

    /**
     * Zero-padded start and end times; for example, 22, 0, 7, 30 gives 22:00 - 07:30.
     */
    val nightModeTimeString: String
        get() = String.format(
            "%02d:%02d - %02d:%02d",
            themeSetting.nightModeStartHour,
            themeSetting.nightModeStartMinute,
            themeSetting.nightModeEndHour,
            themeSetting.nightModeEndMinute
        )

    val infQuickEntryText: String
        get() = if (commonSetting.infQuickEntryFirstButtonFunc == 0) "进入笔落" else "进入灵感锦囊"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title is set after super.onCreate, once the toolbar exists.
        setSettingTitle("设置")
    }

    override fun getSettingList(): List<TextSettingEntity> = buildSettings(SettingListConfig(this)).settings
}
