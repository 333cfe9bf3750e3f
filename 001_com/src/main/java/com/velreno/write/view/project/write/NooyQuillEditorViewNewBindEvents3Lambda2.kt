/*
 * No-argument callback passed to hidePanel that uses post to queue a Runnable, so the bottom
 * padding is reset to 0 later on the view's thread.
 */
package com.velreno.write.view.project.write

/**
 * com.velreno.write.view.project.write.NooyQuillEditorViewNew.bindEvents.3.2
 */
class NooyQuillEditorViewNewBindEvents3Lambda2(val parent: NooyQuillEditorViewNewBindEvents3) : Function0<Unit> {
	override fun invoke() {
		parent.editorView.post(object : Runnable {
			override fun run() {
				parent.editorView.onBottomPaddingChanged(0)
			}
		})
	}
}
