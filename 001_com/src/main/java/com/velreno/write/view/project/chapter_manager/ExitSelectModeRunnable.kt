/*
 * Ends selection mode on the chapter list: it first reports the deselected state to the view, then
 * optionally starts a transition, and finally rewires constraints so the tool group and the fab
 * menu hang off the route view's bottom edge.
 */
package com.velreno.write.view.project.chapter_manager

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.transition.TransitionManager
import com.velreno.router.view.RouteView
import com.velreno.write.R
import com.velreno.write.common.view.ToolGroup
import com.velreno.write.common.view.fab.NooyFloatingActionMenu
import org.jetbrains.anko.dimen
import org.jetbrains.anko.dip
import ui.constraint.editLayout
import ui.constraint.sideBottom
import ui.constraint.sideTop

class ExitSelectModeRunnable(private val view: ChapterManagerView, private val showAnimation:Boolean) : Runnable {
    override fun run() {
        view.onSelectStateChanged(view, false)
        if (showAnimation)
            // The transition must begin before the constraint edits below; only changes made after
            // this call are animated, so without it the layout jumps.
            TransitionManager.beginDelayedTransition(view.findViewById<ConstraintLayout>(R.id.chapterListConstraintLayout))
        // Move the tool group below the list and put the fab back at the bottom
        view.findViewById<ConstraintLayout>(R.id.chapterListConstraintLayout).editLayout {
            // Clearing these sides first drops whatever they were attached to, so each is held
            // only by the new connections below.
            clear(view.findViewById<ToolGroup>(R.id.chapterListToolGroup).sideBottom)
            clear(view.findViewById<NooyFloatingActionMenu>(R.id.fabMenu).sideTop)
            // Ties the tool group's top 1dp under the route view's bottom, placing it below the
            // list.
            connectToWithMargin(
                view.findViewById<ToolGroup>(R.id.chapterListToolGroup).sideTop,
                view.findViewById<RouteView>(R.id.chapterListRouteView).sideBottom,
                view.context.dip(1)
            )
            // The fab's bottom aligns with the route view's bottom, inset by the fabMarginBottom
            // dimension.
            connectToWithMargin(
                view.findViewById<NooyFloatingActionMenu>(R.id.fabMenu).sideBottom,
                view.findViewById<RouteView>(R.id.chapterListRouteView).sideBottom,
                view.context.dimen(R.dimen.fabMarginBottom)
            )
        }
    }
}
