/*
 * Applies the bold switch to the editor setting. It saves and broadcasts the font-changed event,
 * carrying the current font path, only when the value actually differs.
 */
package com.velreno.write.view.project.write.settingview.page.appearanceSetting

import android.view.View
import com.velreno.router.Router
import com.velreno.write.common.setting.editEditorSetting
import com.velreno.write.common.setting.editorSetting

object TextBoldToggle : (View, Boolean) -> Unit {
    override fun invoke(view: View, isChecked: Boolean) {
        if (editorSetting.textBold != isChecked) {
            editEditorSetting { textBold = isChecked }
            Router.dispatchEvent("event/editorFontChanged", data = editorSetting.fontPath)
        }
    }
}
