/*
 * Leaves select mode and reports false to the select-state callback. Outside clip mode, it
 * reverses the constraint swap done by EnterSelectModeRunnable, so the FAB returns to the bottom
 * edge and the tool group moves below it.
 */
package com.velreno.write.view.project.inspiration

import androidx.constraintlayout.widget.ConstraintLayout
import com.velreno.write.R
import com.velreno.write.common.view.ToolGroup
import com.velreno.write.common.view.fab.NooyAddFloatingActionButton
import ui.constraint.editLayout
import ui.constraint.parentBottom
import ui.constraint.sideBottom
import ui.constraint.sideTop
import org.jetbrains.anko.dimen

class ExitSelectModeRunnable(private val view: InspirationListView) : Runnable {
    override fun run() {
        view.onSelectStateChanged(view, false)
        // In clip mode the constraints are left exactly as they are.
        if (!view.isInClipMode) {
            val root = view.findViewById<ConstraintLayout>(R.id.materialManagerRoot)
            root.editLayout {
                view.findViewById<NooyAddFloatingActionButton>(R.id.fab).apply {
                    clear(sideTop)
                }
                // The margin comes from the fabMarginBottom resource, which Anko's dimen turns
                // into pixels.
                connectWithMargin(view.findViewById<NooyAddFloatingActionButton>(R.id.fab).sideBottom, view.findViewById<NooyAddFloatingActionButton>(R.id.fab).parentBottom, view.context.dimen(R.dimen.fabMarginBottom))
                view.findViewById<ToolGroup>(R.id.materialManagerToolGroup).apply {
                    clear(sideBottom)
                }
                // With its top at the parent bottom, the tool group sits below the visible layout.
                connectSides(view.findViewById<ToolGroup>(R.id.materialManagerToolGroup).sideTop, view.findViewById<NooyAddFloatingActionButton>(R.id.fab).parentBottom)
            }
        }
    }
}
