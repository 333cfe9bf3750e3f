/*
 * Factory that builds a new BrowserView from the editor view's context each time it is invoked; it
 * keeps no instance itself.
 */
package com.velreno.write.view.project.write

import com.velreno.write.view.project.browser.BrowserView

/**
 * com.velreno.write.view.project.write.NooyQuillEditorViewNew.browserView.2
 */
class NooyQuillEditorViewNewBrowserView2(val editorView: NooyQuillEditorViewNew) : Function0<BrowserView> {
	override fun invoke(): BrowserView {
		return BrowserView(editorView.context)
	}
}
