/*
 * Setting editor given to editEditorSetting by the bindEvents5 handler; it sets only
 * openExtFunctionBar to false and leaves other fields as they were.
 */
package com.velreno.write.view.project.write

import com.velreno.write.common.setting.EditorSetting

/**
 * com.velreno.write.view.project.write.NooyQuillEditorViewNew.bindEvents$5.1
 */
object NooyQuillEditorViewNewBindEvents5Lambda1 : Function1<EditorSetting, Unit> {
	override fun invoke(setting: EditorSetting) {
		setting.openExtFunctionBar = false
	}
}
