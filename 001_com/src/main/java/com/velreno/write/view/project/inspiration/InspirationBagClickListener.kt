/*
 * Click handler that opens InspirationFragmentListActivity from the toolbar's context and then
 * logs the click for statistics.
 */
package com.velreno.write.view.project.inspiration

import android.view.View
import com.velreno.write.common.utils.extensions.startActivity
import com.velreno.write.data_statistics.DataStatisticsHelper
import com.velreno.write.view.activity.inspiration.InspirationFragmentListActivity

class InspirationBagClickListener(val toolbar: InspirationListWithToolbar) : Function1<View,Unit> {
    override fun invoke(v: View) {
        toolbar.startActivity(InspirationFragmentListActivity::class.java)
        // Logged under a fixed slash-separated label after the start request has been issued.
        DataStatisticsHelper.recordClick("灵感/灵感锦囊")
    }
}
