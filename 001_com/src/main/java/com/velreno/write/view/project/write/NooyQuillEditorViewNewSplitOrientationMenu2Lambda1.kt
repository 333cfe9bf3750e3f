/*
 * Common-setting editor for the other entry of the split orientation menu; it too writes only
 * splitWindowOrientation and leaves every other field of the setting unchanged.
 */
package com.velreno.write.view.project.write

import com.velreno.write.common.setting.CommonSetting
import com.velreno.write.common.view.SplitLayout

/**
 * com.velreno.write.view.project.write.NooyQuillEditorViewNew.splitOrientationMenu.2.1
 */
object NooyQuillEditorViewNewSplitOrientationMenu2Lambda1 : Function1<CommonSetting, Unit> {
	override fun invoke(setting: CommonSetting) {
		// Stores SplitLayout.HORIZONTAL. The other menu entry stores SplitLayout.VERTICAL.
		setting.splitWindowOrientation = SplitLayout.HORIZONTAL
	}
}
