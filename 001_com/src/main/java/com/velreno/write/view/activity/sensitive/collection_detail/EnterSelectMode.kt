package com.velreno.write.view.activity.sensitive.collection_detail

import android.transition.TransitionManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.velreno.write.R
import com.velreno.write.common.view.SelectBarView
import com.velreno.write.common.view.ToolGroup
import com.velreno.write.view.toolbar.SimpleToolbar
import ui.constraint.a_2
import kotlinx.coroutines.delay

/** 进入多选模式 */
suspend fun SensitiveCollectionDetailActivity.enterSelectModeDelayed() {
    // Suspends without blocking the thread; nothing in the layout changes until the pause ends.
    delay(60)
    // Posting to the list view runs the block on the UI thread, whatever dispatcher resumes this
    // coroutine.
    findViewById<RecyclerView>(R.id.listView).post {
        // Must come before the constraint changes so the next layout animates from the old
        // positions to the new ones.
        TransitionManager.beginDelayedTransition(findViewById<ConstraintLayout>(R.id.constraintLayout))
        // 以过渡动画调整选择栏与工具组的约束
        a_2.a(findViewById<ConstraintLayout>(R.id.constraintLayout)) { scope ->
            scope.a(a_2.Jc(findViewById<SelectBarView>(R.id.selectBarView)))
            scope.b(
                a_2.Jc(findViewById<SelectBarView>(R.id.selectBarView)),
                a_2.Jc(findViewById<SimpleToolbar>(R.id.toolbar))
            )
            scope.a(a_2.Mc(findViewById<ToolGroup>(R.id.toolGroup)))
            scope.b(a_2.Jc(findViewById<ToolGroup>(R.id.toolGroup)), scope.Bx())
        }
    }
}
