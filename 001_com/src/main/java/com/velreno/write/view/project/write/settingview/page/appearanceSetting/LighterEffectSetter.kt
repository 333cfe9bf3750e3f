/*
 * Sets the editor setting's image background filter to Lighter, with no other change.
 */
package com.velreno.write.view.project.write.settingview.page.appearanceSetting

import com.velreno.write.common.setting.EditorSetting

object LighterEffectSetter : Function1<EditorSetting, Unit> {
    override fun invoke(p1: EditorSetting) {
        p1.imageFilter = EditorSetting.ImageBackgroundFilter.Lighter
    }

}
