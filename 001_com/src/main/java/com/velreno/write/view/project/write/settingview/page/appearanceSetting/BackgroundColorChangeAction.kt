/*
 * Setting edit that stores a solid background colour and clears isImageBackground, so the colour
 * choice replaces any image background.
 */
package com.velreno.write.view.project.write.settingview.page.appearanceSetting

import com.velreno.write.common.setting.EditorSetting

class BackgroundColorChangeAction(val color: Int) : (EditorSetting) -> Unit {
    override fun invoke(setting: EditorSetting) {
        setting.backgroundColor = color
        setting.isImageBackground = false
    }
}
