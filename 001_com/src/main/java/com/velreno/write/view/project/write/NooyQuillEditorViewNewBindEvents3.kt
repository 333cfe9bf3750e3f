/*
 * Click handler that closes the editor settings and then hides the bottom panel, handing it two
 * callbacks that each reset the editor's bottom padding to 0.
 */
package com.velreno.write.view.project.write

import android.view.View
import com.velreno.write.R
import com.velreno.write.common.view.BottomPanel

/**
 * com.velreno.write.view.project.write.NooyQuillEditorViewNew.bindEvents$3
 */
class NooyQuillEditorViewNewBindEvents3(val editorView: NooyQuillEditorViewNew) : Function1<View, Unit> {
	override fun invoke(it: View) {
		editorView.hideEditorSetting(false)
		// The second callback defers the same reset through post.
		editorView.findViewById<BottomPanel>(R.id.bottomPanel).hidePanel(true,
			NooyQuillEditorViewNewBindEvents3Lambda1(this),
			NooyQuillEditorViewNewBindEvents3Lambda2(this))
	}
}
