/*
 * Rebuilds the editor's character-count tip from the chapter text and the selection, both counted
 * with getCountWithoutSpace, and writes it to the status-bar tip in immersed mode or to the left
 * tip otherwise.
 */
package com.velreno.write.view.project.write

import app.format.getCountWithoutSpace
import com.velreno.write.common.setting.editorSetting

/**
 * com.velreno.write.view.project.write.NooyQuillEditorViewNew.countRefreshRunnable.1
 */
class NooyQuillEditorViewNewCountRefreshRunnable1(val editorView: NooyQuillEditorViewNew) : Runnable {
	override fun run() {
		// Null editor text counts as 0.
		val totalCount = editorView.chapterEditorView.contentEditor.text?.toString()?.let { getCountWithoutSpace(it) } ?: 0
		val selCount = getCountWithoutSpace(editorView.chapterEditorView.contentEditor.getSelectedTextString())
		// Example: 30 selected of 120 gives "30/120字"; with no selection it is "120字", prefixed by
		// the book name and a space in immersed mode.
		val tip = if (editorSetting.isImmersedMode) {
			if (selCount == 0) {
				val bookName = editorView.chapterEditorView.book?.name ?: ""
				"$bookName ${totalCount}字"
			} else {
				"${selCount}/${totalCount}字"
			}
		} else {
			if (selCount == 0) {
				"${totalCount}字"
			} else {
				"${selCount}/${totalCount}字"
			}
		}
		if (editorSetting.isImmersedMode) {
			editorView.statusBarLeftTip = tip
		} else {
			editorView.leftTip = tip
		}
	}
}
