/*
 * Callback passed to hidePanel that ignores its Float argument and sets the editor's bottom
 * padding to 0.
 */
package com.velreno.write.view.project.write

/**
 * com.velreno.write.view.project.write.NooyQuillEditorViewNew.bindEvents.3.1
 */
class NooyQuillEditorViewNewBindEvents3Lambda1(val parent: NooyQuillEditorViewNewBindEvents3) : Function1<Float, Unit> {
	override fun invoke(it: Float) {
		parent.editorView.onBottomPaddingChanged(0)
	}
}
