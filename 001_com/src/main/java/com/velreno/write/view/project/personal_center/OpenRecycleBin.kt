/*
 * Click handler that starts RecycleBinActivity through the personal center view and then logs the
 * click with DataStatisticsHelper.
 */
package com.velreno.write.view.project.personal_center

import android.view.View
import com.velreno.write.common.utils.extensions.startActivity
import com.velreno.write.data_statistics.DataStatisticsHelper
import com.velreno.write.view.activity.RecycleBinActivity

class OpenRecycleBin(private val view: PersonalCenterViewNew) : (View) -> Unit {
    override operator fun invoke(it: View) {
        // Starts the activity through the view's extension function, not through the clicked View
        // argument.
        view.startActivity(RecycleBinActivity::class.java)
        DataStatisticsHelper.recordClick("回收站")
    }
}
