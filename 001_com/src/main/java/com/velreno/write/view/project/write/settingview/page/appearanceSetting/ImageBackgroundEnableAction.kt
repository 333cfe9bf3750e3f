/*
 * Setting edit that only switches isImageBackground on and leaves backgroundColor unchanged.
 */
package com.velreno.write.view.project.write.settingview.page.appearanceSetting

import com.velreno.write.common.setting.EditorSetting

object ImageBackgroundEnableAction : (EditorSetting) -> Unit {
    override fun invoke(setting: EditorSetting) {
        setting.isImageBackground = true
    }
}
