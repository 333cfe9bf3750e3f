/*
 * Click handler that forwards the click to the activity's extractAsNewTimeline.
 */
package com.velreno.write.view.activity.material

import android.view.View

class ExtractAsTimelineClick(private val activity: TimelineEditActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        activity.extractAsNewTimeline()
    }

}
