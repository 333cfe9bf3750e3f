/*
 * Runs when the search dialog is dismissed: it clears the editor's search flag, hides the bottom
 * panel, then posts a runnable that removes the dialog's content view.
 */
package com.velreno.write.view.project.write

import android.content.DialogInterface
import com.velreno.write.R
import com.velreno.write.common.view.BottomPanel
import com.velreno.write.common.view.dialog.BottomDialog

class ShowSearchDismissListener(val editorView: NooyQuillEditorView, val dialog: BottomDialog) : DialogInterface.OnDismissListener {

    override fun onDismiss(di: DialogInterface?) {
        editorView.searchShowing = false
        editorView.findViewById<BottomPanel>(R.id.bottomPanel).hidePanel()
        // Removal is posted rather than done here, so it runs after hidePanel returns.
        editorView.findViewById<BottomPanel>(R.id.bottomPanel).post(ShowSearchDismissRunnable(this))
    }
}
