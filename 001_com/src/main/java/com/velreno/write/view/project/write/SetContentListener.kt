package com.velreno.write.view.project.write

import android.view.Gravity
import androidx.drawerlayout.widget.DrawerLayout
import app.view.setVisible
import app.view.showSoftInput
import com.velreno.write.R

class SetContentListener(private val editor: NooyQuillEditorViewNew, private val callback: () -> Unit) : (String) -> Unit {
    override fun invoke(p1: String) {
        // Posted to the editor view's queue. History is cleared and saving re-enabled there,
        // before focus is requested and the callback runs.
        editor.chapterEditorView.post {
            setVisible(editor.chapterEditorView)
            editor.chapterEditorView.history.clearHistory()
            editor.presenter.setPreventSave(false)
            // Focus and soft input are requested only while Ra(Gravity.START) returns false.
            if (!editor.findViewById<DrawerLayout>(R.id.drawerLayout).Ra(Gravity.START)) {
                editor.chapterEditorView.contentEditor.requestFocus()
                showSoftInput(editor.chapterEditorView.contentEditor)
            }
            callback()
        }
    }

}
