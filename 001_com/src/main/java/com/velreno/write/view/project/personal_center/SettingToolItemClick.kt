/*
 * View click handler that calls openSettingActivity on the center view and records a 设置 click.
 */
package com.velreno.write.view.project.personal_center

import android.view.View
import com.velreno.write.data_statistics.DataStatisticsHelper
import kotlin.jvm.internal.Lambda

 class SettingToolItemClick(private val centerView: PersonalCenterViewNew) : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(it: View) {
        centerView.openSettingActivity()
        // Runs after the open call, so a throw there skips recording.
        DataStatisticsHelper.recordClick("设置")
    }

}
