/*
 * Click handler for a personal-center tool item that opens the app lock settings screen through
 * the view, then records the click for statistics.
 */
package com.velreno.write.view.project.personal_center

import android.view.View
import com.velreno.write.common.utils.extensions.startActivity
import com.velreno.write.data_statistics.DataStatisticsHelper
import com.velreno.write.view.activity.setting.AppLockSettingActivity

class AppLockToolItemListener(private val pcvn: PersonalCenterViewNew): (View) -> Unit {

    override fun invoke(p1: View) {
        pcvn.startActivity(AppLockSettingActivity::class.java)
        DataStatisticsHelper.recordClick("应用锁")
    }
}
