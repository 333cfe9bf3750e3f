/*
 * Click handler that opens the backup screen through the personal-center view, then records a
 * click event for statistics.
 */
package com.velreno.write.view.project.personal_center

import android.view.View
import com.velreno.write.common.utils.extensions.startActivity
import com.velreno.write.data_statistics.DataStatisticsHelper
import com.velreno.write.view.activity.BackupActivity

class BackupToolItemListener(private val pcvn: PersonalCenterViewNew): (View) -> Unit {

    override fun invoke(p1: View) {
        pcvn.startActivity(BackupActivity::class.java)
        DataStatisticsHelper.recordClick("备份恢复")
    }
}
