/*
 * Constraint edit applied when leaving select mode. The select bar's bottom is connected to the
 * builder's top side, and the bottom tool group's top is connected to the builder's bottom side,
 * each with a one-dip margin.
 */
package com.velreno.write.view.activity

import com.velreno.write.R
import com.velreno.write.common.view.SelectBarView
import com.velreno.write.common.view.ToolGroup
import ui.constraint.ConstraintLayoutKt
import ui.constraint.ConstraintBuilder
import org.jetbrains.anko.dip

class ExitSelectModeLayout(private val activity: AttachmentManageActivity) : (ConstraintBuilder) -> Unit {
    override fun invoke(it: ConstraintBuilder) {
        // The select bar gets sideTop then sideBottom, and the bottom tool group gets the mirror,
        // sideBottom then sideTop.
        it.clear(ConstraintLayoutKt.sideTop(activity.findViewById<SelectBarView>(R.id.selectBarView)))
        it.connectWithMargin(ConstraintLayoutKt.sideBottom(activity.findViewById<SelectBarView>(R.id.selectBarView)), it.getTopSide(), activity.dip(1))
        it.clear(ConstraintLayoutKt.sideBottom(activity.findViewById<ToolGroup>(R.id.bottomToolGroup)))
        it.connectWithMargin(ConstraintLayoutKt.sideTop(activity.findViewById<ToolGroup>(R.id.bottomToolGroup)), it.getBottomSide(), activity.dip(1))
    }
}
