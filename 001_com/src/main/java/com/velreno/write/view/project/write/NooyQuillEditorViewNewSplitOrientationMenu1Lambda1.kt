/*
 * Common-setting editor for one entry of the split orientation menu; it writes only
 * splitWindowOrientation and leaves every other field of the setting as it was.
 */
package com.velreno.write.view.project.write

import com.velreno.write.common.setting.CommonSetting
import com.velreno.write.common.view.SplitLayout

/**
 * com.velreno.write.view.project.write.NooyQuillEditorViewNew.splitOrientationMenu.1.1
 */
object NooyQuillEditorViewNewSplitOrientationMenu1Lambda1 : Function1<CommonSetting, Unit> {
	override fun invoke(setting: CommonSetting) {
		// Stores SplitLayout.VERTICAL. The other menu entry stores SplitLayout.HORIZONTAL.
		setting.splitWindowOrientation = SplitLayout.VERTICAL
	}
}
