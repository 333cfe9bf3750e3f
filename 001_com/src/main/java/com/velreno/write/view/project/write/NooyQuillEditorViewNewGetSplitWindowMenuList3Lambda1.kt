/*
 * Common-setting editor used by the split-window menu action; it looks up contentSplitLayout again
 * and saves its current isReversed into splitWindowIsReserved, so it only gives the new value if
 * it runs after the flip.
 */
package com.velreno.write.view.project.write

import com.velreno.write.R
import com.velreno.write.common.setting.CommonSetting
import com.velreno.write.common.view.SplitLayout

/**
 * com.velreno.write.view.project.write.NooyQuillEditorViewNew.getSplitWindowMenuList.3.1
 */
class NooyQuillEditorViewNewGetSplitWindowMenuList3Lambda1(val parent: NooyQuillEditorViewNewGetSplitWindowMenuList3) : Function1<CommonSetting, Unit> {
	override fun invoke(setting: CommonSetting) {
		setting.splitWindowIsReserved = parent.editorView.findViewById<SplitLayout>(R.id.contentSplitLayout).isReversed
	}
}
