/*
 * Takes the material manager out of select mode. It reports the state change and, when asked,
 * animates the change. It restores the FAB and tool group constraints unless the view is in clip
 * mode.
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
import org.jetbrains.anko.dimen

class ExitSelectModeRunnable(private val view: MaterialManagerViewNew, private val showAnimation: Boolean) :
    Runnable {
    override fun run() {
        // Unlike entering select mode, no onSelectChanged call follows this one.
        view.onSelectStateChanged(view, false)
        if (showAnimation) TransitionManager.beginDelayedTransition(view.findViewById<ConstraintLayout>(R.id.materialManagerRoot))
        // In clip mode the constraints are left untouched, so both views keep their current
        // positions.
        if (!view.isInClipMode()) {
            // Brings the FAB back above the bottom edge and moves the tool group out of view
            view.findViewById<ConstraintLayout>(R.id.materialManagerRoot).editLayout {
                clear(view.findViewById<NooyAddFloatingActionButton>(R.id.fab).sideTop)
                // The margin comes from the fabMarginBottom dimension resource, converted to
                // pixels by Anko's dimen.
                val margin = view.context.dimen(R.dimen.fabMarginBottom)
                connectWithMargin(
                    view.findViewById<NooyAddFloatingActionButton>(R.id.fab).sideBottom,
                    view.findViewById<NooyAddFloatingActionButton>(R.id.fab).parentBottom,
                    margin
                )
                // The bottom link is cleared so that the top link becomes the tool group's only
                // vertical anchor.
                clear(view.findViewById<ToolGroup>(R.id.materialManagerToolGroup).sideBottom)
                connectSides(
                    view.findViewById<ToolGroup>(R.id.materialManagerToolGroup).sideTop,
                    view.findViewById<NooyAddFloatingActionButton>(R.id.fab).parentBottom
                )
            }
        }
    }
}
