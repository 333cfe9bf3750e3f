package com.velreno.write.view.project.write

import com.velreno.write.common.setting.CommonSetting

/**
 * com.velreno.write.view.project.write.NooyQuillEditorViewNew.splitOrientationMenu.1.1
 */
object NooyQuillEditorViewNewSplitOrientationMenu1Lambda1 : Function1<CommonSetting, Unit> {
	override fun invoke(setting: CommonSetting) {
		// Stores split orientation 1. The other menu entry stores 0.
		setting.splitWindowOrientation = 1
	}
}
