package com.velreno.write.view.project.write

import com.velreno.write.common.setting.CommonSetting

/**
 * com.velreno.write.view.project.write.NooyQuillEditorViewNew.splitOrientationMenu.2.1
 */
object NooyQuillEditorViewNewSplitOrientationMenu2Lambda1 : Function1<CommonSetting, Unit> {
	override fun invoke(setting: CommonSetting) {
		// Stores split orientation 0. The other menu entry stores 1.
		setting.splitWindowOrientation = 0
	}
}
