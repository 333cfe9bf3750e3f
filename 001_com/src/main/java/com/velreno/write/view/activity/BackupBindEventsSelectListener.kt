/*
 * Selection callback for a backup list item. It makes the item the only selected entry, refreshes
 * the list, and puts the activity into select mode.
 */
package com.velreno.write.view.activity

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.velreno.write.R
import com.velreno.write.common.entity.backup.BackupShowEntity

class BackupBindEventsSelectListener(private val activity: BackupActivity):((RecyclerView, BackupShowEntity, Int)->Boolean){
    override fun invoke(recyclerView: RecyclerView, item: BackupShowEntity, position: Int): Boolean {
        activity.adapter.selectedSet.run {
            // Clearing before adding keeps exactly one selected item.
            clear()
            add(item)
            activity.adapter.notifyDataSetChanged()
            activity.onSelectChanged()
            // post queues enterSelectMode to run after this callback returns and the refresh calls
            // above have been made.
            activity.findViewById<ConstraintLayout>(R.id.constraintLayout).post {
                activity.enterSelectMode()
            }
        }
        // Returning true reports the event as handled.
        return true
    }

}
