/*
 * Reacts to content being set by scheduling editor setup: shows the chapter editor, clears its
 * history, resets preventSave, optionally focuses and raises the keyboard, then runs the callback.
 */
package com.velreno.write.view.project.write

import android.view.Gravity
import androidx.drawerlayout.widget.DrawerLayout
import app.view.setVisible
import app.view.showSoftInput
import com.velreno.write.R

class SetContentListener(private val editor: NooyQuillEditorViewNew, private val callback: () -> Unit) : (String) -> Unit {
    /**
     * The String argument is ignored.
     */
    override fun invoke(p1: String) {
        // Everything is posted, so it runs after invoke returns, including the callback.
        editor.chapterEditorView.post {
            editor.chapterEditorView.setVisible()
            editor.chapterEditorView.history.clearHistory()
            editor.presenter.preventSave = false
            // Focus and soft input are requested only while the left drawer is closed.
            if (!editor.findViewById<DrawerLayout>(R.id.drawerLayout).isDrawerOpen(Gravity.START)) {
                // Focusing first gives the soft input its content-editor target.
                editor.chapterEditorView.contentEditor.requestFocus()
                showSoftInput(editor.chapterEditorView.contentEditor)
            }
            callback()
        }
    }

}
