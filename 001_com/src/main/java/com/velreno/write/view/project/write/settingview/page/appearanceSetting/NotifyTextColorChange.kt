/*
 * Setting mutator holding one color; applying it overwrites the EditorSetting's text color.
 */
package com.velreno.write.view.project.write.settingview.page.appearanceSetting

import com.velreno.write.common.setting.EditorSetting

class NotifyTextColorChange(private val color: Int) : Function1<EditorSetting, Unit> {
    override fun invoke(setting: EditorSetting) {
        setting.textColor = color
    }

}
