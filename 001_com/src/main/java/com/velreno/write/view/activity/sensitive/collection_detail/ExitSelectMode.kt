/*
 * Reverses the select-mode layout. The adapter leaves select mode first; after 20 ms a posted
 * transition moves the selection bar and tool group back.
 */
package com.velreno.write.view.activity.sensitive.collection_detail

import android.transition.TransitionManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.velreno.write.R
import com.velreno.write.common.view.SelectBarView
import com.velreno.write.common.view.ToolGroup
import com.velreno.write.view.toolbar.SimpleToolbar
import ui.constraint.ConstraintLayoutKt
import kotlinx.coroutines.delay

/** 退出多选模式 */
suspend fun SensitiveCollectionDetailActivity.exitSelectModeDelayed() {
    // The adapter state is switched before the delay and before any constraint change.
    adapter.setInSelectMode(false)
    delay(20)
    findViewById<RecyclerView>(R.id.listView).post {
        TransitionManager.beginDelayedTransition(findViewById<ConstraintLayout>(R.id.constraintLayout))
        // 以过渡动画调整选择栏与工具组的约束
        ConstraintLayoutKt.editLayout(findViewById<ConstraintLayout>(R.id.constraintLayout)) { scope ->
            scope.clear(ConstraintLayoutKt.sideBottom(findViewById<SelectBarView>(R.id.selectBarView)))
            // The selection bar's bottom now meets the toolbar's top, the reverse of entering
            // select mode.
            scope.connectTo(
                ConstraintLayoutKt.sideBottom(findViewById<SelectBarView>(R.id.selectBarView)),
                ConstraintLayoutKt.sideTop(findViewById<SimpleToolbar>(R.id.toolbar))
            )
            scope.clear(ConstraintLayoutKt.sideBottom(findViewById<ToolGroup>(R.id.toolGroup)))
            // The tool group's top is tied to the scope's bottom side, the opposite of its
            // select-mode anchoring.
            scope.connectTo(ConstraintLayoutKt.sideTop(findViewById<ToolGroup>(R.id.toolGroup)), scope.getBottomSide())
        }
    }
}
