/*
 * Asks the activity to expand all, then records the click for statistics as timeline/expandAll.
 */
package com.velreno.write.view.activity.material

import android.view.View
import com.velreno.write.data_statistics.DataStatisticsHelper

class ExpandAllClick(private val activity: TimelineEditActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        activity.expandAll()
        DataStatisticsHelper.recordClick("timeline/expandAll")
    }

}
