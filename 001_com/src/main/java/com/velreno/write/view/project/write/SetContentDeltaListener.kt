/*
 * Runs when a chapter delta arrives, ignoring the delta itself. On the editor view's queue it
 * shows the editor, clears its history and lets the presenter save again. It focuses the editor
 * and opens the keyboard only when Ra(Gravity.START) on the drawer layout returns false. The
 * callback runs last.
 */
package com.velreno.write.view.project.write

import android.view.Gravity

import androidx.drawerlayout.widget.DrawerLayout

import com.velreno.aquill.entity.delta.Delta
import com.velreno.write.R

import app.view.setVisible
import app.view.showSoftInput

internal class SetContentDeltaListener(
    private val editor: NooyQuillEditorView,
    private val callback: () -> Unit
) : (Delta) -> Unit {
    override fun invoke(delta: Delta) {
        // Posting defers all of this until the view's message queue processes it, after invoke has
        // returned.
        editor.chapterEditorView.post {
            setVisible(editor.chapterEditorView)
            // 清空历史记录
            editor.chapterEditorView.history.clear()
            // 允许自动保存正文数据
            editor.presenter.preventSave = false
            if (!editor.findViewById<DrawerLayout>(R.id.drawerLayout).Ra(Gravity.START)) {
                editor.chapterEditorView.contentEditor.focus()
                showSoftInput(editor.chapterEditorView.contentEditor)
            }
            callback()
        }
    }

}
