/*
 * Switches the chapter manager into select mode. It first reports the new state through
 * onSelectStateChanged, then re-anchors views inside chapterListConstraintLayout. The tool group's
 * bottom is tied to the route view's bottom, and the FAB menu's top is tied to that same edge.
 */
package com.velreno.write.view.project.chapter_manager

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.transition.TransitionManager
import ui.constraint.editLayout
import ui.constraint.sideBottom
import ui.constraint.sideTop
import com.velreno.router.view.RouteView
import com.velreno.write.R
import com.velreno.write.common.view.ToolGroup
import com.velreno.write.common.view.fab.NooyFloatingActionMenu

internal class EnterSelectModeRunnable(
    private val view: ChapterManagerView,
    private val showAnimation: Boolean
) : Runnable {
    override fun run() {
        view.onSelectStateChanged(view, true)
        // The delayed transition must begin before the constraint edit so the change animates;
        // without showAnimation the layout jumps.
        if (showAnimation) TransitionManager.beginDelayedTransition(view.findViewById<ConstraintLayout>(R.id.chapterListConstraintLayout))
        view.findViewById<ConstraintLayout>(R.id.chapterListConstraintLayout).editLayout {
            // Old top and bottom anchors are cleared first so the new connections do not conflict
            // with earlier ones.
            clear(view.findViewById<ToolGroup>(R.id.chapterListToolGroup).sideTop)
            clear(view.findViewById<NooyFloatingActionMenu>(R.id.fabMenu).sideTop)
            clear(view.findViewById<NooyFloatingActionMenu>(R.id.fabMenu).sideBottom)
            view.findViewById<ToolGroup>(R.id.chapterListToolGroup).sideBottom connectTo view.findViewById<RouteView>(R.id.chapterListRouteView).sideBottom
            view.findViewById<NooyFloatingActionMenu>(R.id.fabMenu).sideTop connectTo view.findViewById<RouteView>(R.id.chapterListRouteView).sideBottom
        }
    }
}
