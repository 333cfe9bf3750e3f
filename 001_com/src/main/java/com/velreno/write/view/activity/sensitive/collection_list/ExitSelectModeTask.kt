/*
 * Reverses the select-mode layout. It first turns off select mode in the adapter and then waits 20
 * ms. After that it posts an animated constraint swap through the list view, attaching the select
 * bar's bottom to the toolbar's top and the tool group's top to the parent's bottom.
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

class ExitSelectModeTask(private val activity: SensitiveCollectionListActivity) {
    suspend fun execute(){
        // The adapter leaves select mode before the layout animation is scheduled, so rows switch
        // back first.
        activity.adapter.setInSelectMode(false)
        delay(20)
        activity.findViewById<RecyclerView>(R.id.listView).post {
            TransitionManager.beginDelayedTransition(activity.findViewById<ConstraintLayout>(R.id.constraintLayout))
            // Re-anchor the select bar above the toolbar and the tool group below the parent's bottom
            activity.findViewById<ConstraintLayout>(R.id.constraintLayout).editLayout {
                clear(activity.findViewById<SelectBarView>(R.id.selectBarView).sideBottom)
                activity.findViewById<SelectBarView>(R.id.selectBarView).sideBottom.connectTo(activity.findViewById<SimpleToolbar>(R.id.toolbar).sideTop)
                // Clearing the old bottom link first leaves the top link as the group's only
                // vertical anchor.
                clear(activity.findViewById<ToolGroup>(R.id.toolGroup).sideBottom)
                activity.findViewById<ToolGroup>(R.id.toolGroup).sideTop.connectTo(bottomSide)
            }
        }
    }
}
