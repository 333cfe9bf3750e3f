/*
 * Asks the activity to collapse all, then records the click for statistics as
 * timeline/collapseAll.
 */
package com.velreno.write.view.activity.material

import android.view.View
import com.velreno.write.data_statistics.DataStatisticsHelper

class CollapseAllClick(private val activity: TimelineEditActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        activity.collapseAll()
        DataStatisticsHelper.recordClick("timeline/collapseAll")
    }

}
