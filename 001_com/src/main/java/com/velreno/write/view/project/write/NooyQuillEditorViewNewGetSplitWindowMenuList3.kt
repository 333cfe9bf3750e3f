/*
 * Menu action that flips the reversed flag of the content split layout, then copies the new value
 * into the editor state and into the stored common setting.
 */
package com.velreno.write.view.project.write

import android.view.View
import com.velreno.write.R
import com.velreno.write.common.setting.editCommonSetting
import com.velreno.write.common.view.SplitLayout

/**
 * com.velreno.write.view.project.write.NooyQuillEditorViewNew.getSplitWindowMenuList$3
 */
class NooyQuillEditorViewNewGetSplitWindowMenuList3(val editorView: NooyQuillEditorViewNew) : Function1<View, Unit> {
	override fun invoke(it: View) {
		editorView.findViewById<SplitLayout>(R.id.contentSplitLayout).isReversed = !editorView.findViewById<SplitLayout>(R.id.contentSplitLayout).isReversed
		editorView.editorState.isReversed = editorView.findViewById<SplitLayout>(R.id.contentSplitLayout).isReversed
		// Runs after the flip, so Lambda1 reads the already toggled value.
		editCommonSetting(NooyQuillEditorViewNewGetSplitWindowMenuList3Lambda1(this))
	}
}
