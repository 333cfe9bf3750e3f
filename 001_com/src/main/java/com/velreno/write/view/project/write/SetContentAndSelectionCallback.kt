/*
 * Shows the chapter editor, clears its history and resets the presenter's preventSave flag, then
 * runs the supplied callback, all synchronously on the calling thread.
 */
package com.velreno.write.view.project.write

import android.view.Gravity
import androidx.drawerlayout.widget.DrawerLayout
import app.view.setVisible
import app.view.showSoftInput
import com.velreno.write.R

class SetContentAndSelectionCallback(private val editor: NooyQuillEditorViewNew, private val callback: () -> Unit) :
    () -> Unit {
    override fun invoke() {
        editor.chapterEditorView.setVisible()
        editor.chapterEditorView.history.clearHistory()
        editor.presenter.preventSave = false
        if (!editor.findViewById<DrawerLayout>(R.id.drawerLayout).isDrawerOpen(Gravity.START)) {
            // Soft input waits for the view's next message-queue pass and is skipped while the
            // start drawer is open.
            editor.chapterEditorView.post { showSoftInput(editor.chapterEditorView.contentEditor) }
        }
        callback()
    }

}
