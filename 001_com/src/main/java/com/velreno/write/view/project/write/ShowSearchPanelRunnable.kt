package com.velreno.write.view.project.write

import android.widget.LinearLayout
import com.velreno.write.R
import com.velreno.write.common.view.BottomPanel
import com.velreno.write.common.view.dialog.BottomDialog

class ShowSearchPanelRunnable(val editorView: NooyQuillEditorView, val dialog: BottomDialog) : Runnable {
    override fun run() {
        // The panel height is the dialog's total minus the quick-input row, e.g. 600 - 120 = 480.
        editorView.findViewById<BottomPanel>(R.id.bottomPanel).showPanel(dialog.totalHeight() - editorView.findViewById<LinearLayout>(R.id.editorQuickInputRoot).height)
        editorView.chapterEditorView.getSelection(callback = ShowSearchSelectionHandler(this))
    }
}
