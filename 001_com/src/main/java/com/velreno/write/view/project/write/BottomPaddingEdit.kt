/*
 * Pins the bottom action row to the bottom panel. When run as a constraint-builder block, it
 * clears the row's bottom side and then connects it to the panel's top side, so the row sits
 * directly above the panel.
 */
package com.velreno.write.view.project.write

import android.widget.LinearLayout
import com.velreno.write.R
import com.velreno.write.common.view.BottomPanel
import ui.constraint.ConstraintLayoutKt
import ui.constraint.ConstraintBuilder

class BottomPaddingEdit(private val page: NooyChapterEditPage) : (ConstraintBuilder) -> Unit {
    override fun invoke(editLayout: ConstraintBuilder) {
        editLayout.clear(ConstraintLayoutKt.sideBottom(page.findViewById<LinearLayout>(R.id.bottomActionRoot)))
        editLayout.connectTo(ConstraintLayoutKt.sideBottom(page.findViewById<LinearLayout>(R.id.bottomActionRoot)), ConstraintLayoutKt.sideTop(page.findViewById<BottomPanel>(R.id.bottomPanel)))
    }
}
