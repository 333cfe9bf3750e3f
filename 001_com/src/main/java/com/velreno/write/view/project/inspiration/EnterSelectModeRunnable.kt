/*
 * Switches the inspiration list into select mode. It reports true to the view's select-state
 * callback and refreshes the selection. It then rewires the root ConstraintLayout so the FAB and
 * the tool group swap their vertical anchors.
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

class EnterSelectModeRunnable(private val view: InspirationListView) : Runnable {
    override fun run() {
        view.onSelectStateChanged(view, true)
        view.onSelectChanged()
        val root = view.findViewById<ConstraintLayout>(R.id.materialManagerRoot)
        root.editLayout {
            view.findViewById<NooyAddFloatingActionButton>(R.id.fab).apply {
                // Old anchors are cleared first so they don't conflict with the new connections
                // made below.
                clear(sideBottom)
            }
            view.findViewById<ToolGroup>(R.id.materialManagerToolGroup).apply {
                clear(sideTop)
            }

            // Pinning the FAB's top to the parent bottom moves it below the layout. The tool
            // group's bottom takes that same edge instead.
            connectSides(view.findViewById<NooyAddFloatingActionButton>(R.id.fab).sideTop, view.findViewById<NooyAddFloatingActionButton>(R.id.fab).parentBottom)
            connectSides(view.findViewById<ToolGroup>(R.id.materialManagerToolGroup).sideBottom, view.findViewById<NooyAddFloatingActionButton>(R.id.fab).parentBottom)
        }
    }
}
