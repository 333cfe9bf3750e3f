/*
 * Constraint edit applied when leaving audio play mode: the audioPlayRoot layout loses its bottom
 * constraint, and its top is connected to the builder's bottom side with a one-dip margin.
 */
package com.velreno.write.view.activity

import android.widget.LinearLayout
import com.velreno.write.R
import ui.constraint.ConstraintLayoutKt
import ui.constraint.ConstraintBuilder
import org.jetbrains.anko.dip

internal class ExitPlayAudioModeLayout(private val activity: AttachmentManageActivity) :
    (ConstraintBuilder) -> Unit {
    override fun invoke(editLayout: ConstraintBuilder) {
        editLayout.clear(ConstraintLayoutKt.sideBottom(activity.findViewById<LinearLayout>(R.id.audioPlayRoot)))
        editLayout.connectWithMargin(ConstraintLayoutKt.sideTop(activity.findViewById<LinearLayout>(R.id.audioPlayRoot)), editLayout.getBottomSide(), activity.dip(1))
    }
}
