/*
 * Factory that builds a new EditorSettingView on each call, from the editor view's context,
 * passing the editor itself as the second argument.
 */
package com.velreno.write.view.project.write

import com.velreno.write.view.project.write.settingview.EditorSettingView

/**
 * com.velreno.write.view.project.write.NooyQuillEditorViewNew.editorSettingView.2
 */
class NooyQuillEditorViewNewEditorSettingView2(val editorView: NooyQuillEditorViewNew) : Function0<EditorSettingView> {
	override fun invoke(): EditorSettingView {
		return EditorSettingView(editorView.context, editorView)
	}
}
