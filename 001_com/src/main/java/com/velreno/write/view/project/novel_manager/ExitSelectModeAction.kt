/*
 * Ends the novel manager's select mode, either by handing off to the view inside a
 * NovelManagerWithToolbar or by doing the work itself. In the second case, invoke reports the
 * state change with false, can start an animated transition, and then rewires the constraints of
 * the FAB and the tool group.
 */
package com.velreno.write.view.project.novel_manager

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.transition.TransitionManager
import com.velreno.write.R
import com.velreno.write.common.view.ToolGroup
import com.velreno.write.common.view.fab.NooyAddFloatingActionButton
import org.jetbrains.anko.dimen
import ui.constraint.editLayout
import ui.constraint.parentBottom
import ui.constraint.sideBottom
import ui.constraint.sideTop

class ExitSelectModeAction(private val view: NovelManagerView, private val showAnimation: Boolean) : () -> Unit {
    /**
     * Set only by the secondary constructor; when non-null, invoke delegates and skips all layout
     * work below.
     */
    private var toolbar: NovelManagerWithToolbar? = null

    /**
     * showAnimation is fixed to false here, but invoke returns early on this path anyway.
     */
    constructor(toolbar: NovelManagerWithToolbar) : this(toolbar.findViewById(R.id.novelManagerView) as NovelManagerView, false) {
        this.toolbar = toolbar
    }

    override fun invoke() {
        toolbar?.let {
            (it.findViewById(R.id.novelManagerView) as NovelManagerView).exitSelectMode()
            return
        }
        view.onSelectStateChanged.invoke(view, false)
        if (showAnimation) {
            // Must begin before editLayout so the constraint changes that follow are captured and
            // animated.
            TransitionManager.beginDelayedTransition(view.findViewById<ConstraintLayout>(R.id.novelManagerRoot))
        }
        // Pin the FAB back to the bottom and move the tool group below the bottom edge
        view.findViewById<ConstraintLayout>(R.id.novelManagerRoot).editLayout {
            // The FAB's top is cleared before its bottom is connected, so the bottom constraint
            // alone places it.
            clear(view.findViewById<NooyAddFloatingActionButton>(R.id.fab).sideTop())
            connectWithMargin(
                view.findViewById<NooyAddFloatingActionButton>(R.id.fab).sideBottom(),
                view.findViewById<NooyAddFloatingActionButton>(R.id.fab).parentBottom(),
                view.context.dimen(R.dimen.fabMarginBottom)
            )
            clear(view.findViewById<ToolGroup>(R.id.novelManagerToolGroup).sideBottom())
            // Tying the tool group's top to the parent's bottom puts it just past the bottom edge.
            connectSides(
                view.findViewById<ToolGroup>(R.id.novelManagerToolGroup).sideTop(),
                view.findViewById<NooyAddFloatingActionButton>(R.id.fab).parentBottom()
            )
        }
    }
}
