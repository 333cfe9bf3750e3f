/*
 * Re-anchors the bottom action bar in the editor's ConstraintLayout so it sits directly above the
 * bottom panel, as a Runnable that can be posted or run later.
 */
package com.velreno.write.view.project.write

import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import ui.constraint.editLayout
import ui.constraint.sideBottom
import ui.constraint.sideTop
import com.velreno.write.R
import com.velreno.write.common.view.BottomPanel

class BottomPaddingRunnable(
    val editorView: NooyQuillEditorViewNew
) : Runnable {

    override fun run() {
        editorView.findViewById<ConstraintLayout>(R.id.editorRoot).editLayout {
            // Clearing the action bar's bottom side first means the connection below leaves the
            // panel's top as that side's only anchor.
            clear(editorView.findViewById<LinearLayout>(R.id.bottomActionRoot).sideBottom())
            editorView.findViewById<LinearLayout>(R.id.bottomActionRoot)
                .sideBottom()
                .connectTo(
                    editorView.findViewById<BottomPanel>(R.id.bottomPanel).sideTop()
                )
        }
    }
}
