/*
 * Deletes the adapter's selected items.
 */
package com.velreno.write.view.activity.material

import android.view.View

class DeleteToolItemClick(private val activity: TimelineEditActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        activity.adapter.deleteSelected {
            // Selection mode ends only when deleteSelected passes true to this callback.
            if (it) activity.adapter.exitSelectMode()
        }
    }

}
