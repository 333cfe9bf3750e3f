/*
 * Click handler that asks the activity to open its outline view.
 */
package com.velreno.write.view.activity.material

import android.view.View

class OutlineViewClick(private val activity: TimelineEditActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        activity.openOutlineView()
    }

}
