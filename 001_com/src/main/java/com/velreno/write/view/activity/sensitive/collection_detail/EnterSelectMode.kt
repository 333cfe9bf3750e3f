/*
 * Animates the detail screen into multi-select layout. After a short suspend, a block posted to
 * the list view starts a transition and re-anchors the selection bar and tool group.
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

/** 进入多选模式 */
suspend fun SensitiveCollectionDetailActivity.enterSelectModeDelayed() {
    // Suspends for 60 ms without blocking the thread, before the layout change is queued.
    delay(60)
    findViewById<RecyclerView>(R.id.listView).post {
        // The transition must start before the constraints change, or the change is applied
        // without animation.
        TransitionManager.beginDelayedTransition(findViewById<ConstraintLayout>(R.id.constraintLayout))
        // 以过渡动画调整选择栏与工具组的约束
        ConstraintLayoutKt.editLayout(findViewById<ConstraintLayout>(R.id.constraintLayout)) { scope ->
            scope.clear(ConstraintLayoutKt.sideBottom(findViewById<SelectBarView>(R.id.selectBarView)))
            // The selection bar's bottom now lines up with the toolbar's bottom.
            scope.connectTo(
                ConstraintLayoutKt.sideBottom(findViewById<SelectBarView>(R.id.selectBarView)),
                ConstraintLayoutKt.sideBottom(findViewById<SimpleToolbar>(R.id.toolbar))
            )
            scope.clear(ConstraintLayoutKt.sideTop(findViewById<ToolGroup>(R.id.toolGroup)))
            // The tool group's top constraint is dropped, and its bottom is pinned to the scope's
            // bottom side.
            scope.connectTo(ConstraintLayoutKt.sideBottom(findViewById<ToolGroup>(R.id.toolGroup)), scope.getBottomSide())
        }
    }
}
