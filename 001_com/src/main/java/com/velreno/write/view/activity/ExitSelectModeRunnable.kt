/*
 * Leaves select mode with an animation: it starts a delayed transition on the root
 * ConstraintLayout, clears the activity's flag, then moves the select bar above the top edge and
 * the bottom tool group below the bottom edge, each 1dp past it.
 */
package com.velreno.write.view.activity

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.transition.TransitionManager
import com.velreno.write.R
import com.velreno.write.common.view.SelectBarView
import com.velreno.write.common.view.ToolGroup
import org.jetbrains.anko.dip
import ui.constraint.editLayout
import ui.constraint.sideBottom
import ui.constraint.sideTop

class ExitSelectModeRunnable(private val activity: BackupActivity) : Runnable {
    override fun run() {
        // This must come before the constraint edits, so they animate instead of applying at once.
        TransitionManager.beginDelayedTransition(activity.findViewById<ConstraintLayout>(R.id.constraintLayout))
        activity.inSelectMode = false
        activity.findViewById<ConstraintLayout>(R.id.constraintLayout).editLayout {
            clear(activity.findViewById<SelectBarView>(R.id.selectBarView).sideTop)
            connectToWithMargin(activity.findViewById<SelectBarView>(R.id.selectBarView).sideBottom, topSide, activity.dip(1))
            clear(activity.findViewById<ToolGroup>(R.id.bottomToolGroup).sideBottom)
            connectToWithMargin(activity.findViewById<ToolGroup>(R.id.bottomToolGroup).sideTop, bottomSide, activity.dip(1))
        }
    }
}
