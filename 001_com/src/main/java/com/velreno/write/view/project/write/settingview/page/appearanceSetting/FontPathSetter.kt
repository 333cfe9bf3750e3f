/*
 * Turns a chosen list entry into a setting edit. Position 0 clears fontPath, and any other
 * position stores that file's absolute path.
 */
package com.velreno.write.view.project.write.settingview.page.appearanceSetting

import com.velreno.write.common.setting.EditorSetting
import java.io.File

class FontPathSetter(private val position: Int, private val item: File) : (EditorSetting) -> Unit {
    override fun invoke(setting: EditorSetting) {
        setting.fontPath = if (position == 0) "" else item.absolutePath
    }
}
