/*
 * Animates the list screen into select mode by swapping constraints in the root ConstraintLayout.
 * It suspends 60 ms, then posts the change through the list view so it runs on the main thread
 * after pending work. The select bar's bottom is moved to the toolbar's bottom, and the tool
 * group's bottom is pinned to the parent's bottom.
 */
package com.velreno.write.view.activity.sensitive.collection_list

import android.transition.TransitionManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.velreno.write.R
import com.velreno.write.common.view.SelectBarView
import com.velreno.write.common.view.ToolGroup
import com.velreno.write.view.toolbar.SimpleToolbar
import kotlinx.coroutines.delay
import ui.constraint.editLayout
import ui.constraint.sideBottom
import ui.constraint.sideTop

class EnterSelectModeTask(private val activity: SensitiveCollectionListActivity) {
    suspend fun execute(){
        delay(60)
        activity.findViewById<RecyclerView>(R.id.listView).post {
            // The transition must begin before editLayout so it records the old constraints and
            // animates to the new ones.
            TransitionManager.beginDelayedTransition(activity.findViewById<ConstraintLayout>(R.id.constraintLayout))
            // Re-anchor the select bar to the toolbar and the tool group to the parent's bottom
            activity.findViewById<ConstraintLayout>(R.id.constraintLayout).editLayout {
                clear(activity.findViewById<SelectBarView>(R.id.selectBarView).sideBottom)
                activity.findViewById<SelectBarView>(R.id.selectBarView).sideBottom.connectTo(activity.findViewById<SimpleToolbar>(R.id.toolbar).sideBottom)
                clear(activity.findViewById<ToolGroup>(R.id.toolGroup).sideTop)
                activity.findViewById<ToolGroup>(R.id.toolGroup).sideBottom.connectTo(bottomSide)
            }
        }
    }
}
