/*
 * When run, it only opens the soft keyboard for the chapter content editor.
 */
package com.velreno.write.view.project.write

import app.view.showSoftInput

class SetContentAndSelectionRunnable(private val editor: NooyQuillEditorView) : Runnable {
    override fun run() {
        showSoftInput(editor.chapterEditorView.contentEditor)
    }
}
