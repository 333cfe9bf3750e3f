/*
 * Opens the bottom panel, then asks the chapter editor for its current selection and passes it to
 * a selection lambda.
 */
package com.velreno.write.view.project.write

import android.widget.LinearLayout
import com.velreno.write.R
import com.velreno.write.common.view.BottomPanel
import com.velreno.write.common.view.dialog.BottomDialog

class ShowSearchPanelRunnable(
    val editor: NooyQuillEditorViewNew,
    private val dialog: BottomDialog
) : Runnable {
    override fun run() {
        // Panel height is the dialog's total height minus the quick-input row, so 600 minus 120
        // gives 480.
        editor.findViewById<BottomPanel>(R.id.bottomPanel).showPanel(dialog.totalHeight() - editor.findViewById<LinearLayout>(R.id.editorQuickInputRoot).height)
        editor.chapterEditorView.getSelection(ShowSearchSelectionLambda(editor))
    }
}
