/*
 * Handles a click on the search tool item by starting the toolbar's search and then recording the
 * click under a fixed label.
 */
package com.velreno.write.view.project.inspiration

import android.view.View
import com.velreno.write.data_statistics.DataStatisticsHelper

internal class SearchToolItemListener(private val toolbar: InspirationListWithToolbar) : (View) -> Unit {
    /**
     * The clicked view is ignored.
     */
    override fun invoke(view: View) {
        toolbar.search()

        DataStatisticsHelper.recordClick("灵感/搜索")
    }
}
