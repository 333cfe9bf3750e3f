/*
 * Setting edit that turns openExtFunctionBar off. The ext-function click handler passes it to
 * editEditorSetting.
 */
package com.velreno.write.view.project.write

import com.velreno.write.common.setting.EditorSetting

object NooyChapterEditPageEditorSettingAction : Function1<EditorSetting, Unit> {
    override fun invoke(editorSetting: EditorSetting) {
        editorSetting.openExtFunctionBar = false
    }

}
