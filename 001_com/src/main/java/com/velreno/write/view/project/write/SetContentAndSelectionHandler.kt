/*
 * Runs when a Delta arrives: it shows the chapter editor, clears its history, lets the presenter
 * save again and then calls the callback, which runs whether or not the drawer is open.
 */
package com.velreno.write.view.project.write

import android.view.Gravity
import androidx.drawerlayout.widget.DrawerLayout
import app.view.setVisible
import com.velreno.aquill.entity.delta.Delta
import com.velreno.write.R

class SetContentAndSelectionHandler(private val editorView: NooyQuillEditorView, private val callback: () -> Unit) : (Delta) -> Unit {

    override fun invoke(it: Delta) {
        editorView.chapterEditorView.setVisible()
        editorView.chapterEditorView.history.clear()
        editorView.presenter.preventSave = false
        // The content-and-selection runnable is posted only while the start drawer is closed, so
        // it runs later on the UI thread.
        if (!(editorView.findViewById<DrawerLayout>(R.id.drawerLayout).isDrawerOpen(Gravity.START))) {
            editorView.chapterEditorView.post(SetContentAndSelectionRunnable(editorView))
        }
        callback()
    }

}
