/*
 * Puts the material manager into select mode. It first tells the view that the select state and
 * the selection have changed. It then rewrites the root layout's constraints, animating the change
 * when showAnimation is true.
 */
package com.velreno.write.view.project.material_manager

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.transition.TransitionManager
import ui.constraint.editLayout
import ui.constraint.parentBottom
import ui.constraint.sideBottom
import ui.constraint.sideTop
import com.velreno.write.R
import com.velreno.write.common.view.ToolGroup
import com.velreno.write.common.view.fab.NooyAddFloatingActionButton

class EnterSelectModeRunnable(private val view: MaterialManagerViewNew, private val showAnimation: Boolean) :
    Runnable {
    override fun run() {
        view.onSelectStateChanged(view, true)
        view.onSelectChanged()
        // The transition has to begin before the constraint edit, or the layout change below is
        // applied without animation.
        if (showAnimation) TransitionManager.beginDelayedTransition(view.findViewById<ConstraintLayout>(R.id.materialManagerRoot))
        // Pushes the FAB below the bottom edge and pins the tool group to it
        view.findViewById<ConstraintLayout>(R.id.materialManagerRoot).editLayout {
            // The FAB's bottom link and the tool group's top link are cleared first, so each view
            // keeps only one vertical anchor after reconnecting.
            clear(view.findViewById<NooyAddFloatingActionButton>(R.id.fab).sideBottom)
            clear(view.findViewById<ToolGroup>(R.id.materialManagerToolGroup).sideTop)
            connectSides(
                view.findViewById<NooyAddFloatingActionButton>(R.id.fab).sideTop,
                view.findViewById<NooyAddFloatingActionButton>(R.id.fab).parentBottom
            )
            connectSides(
                view.findViewById<ToolGroup>(R.id.materialManagerToolGroup).sideBottom,
                view.findViewById<NooyAddFloatingActionButton>(R.id.fab).parentBottom
            )
        }
    }
}
