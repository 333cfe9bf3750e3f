/*
 * View click handler that calls openWriteStaticsActivity on the center view, then records a 码字数据
 * click.
 */
package com.velreno.write.view.project.personal_center

import android.view.View
import com.velreno.write.data_statistics.DataStatisticsHelper
import kotlin.jvm.internal.Lambda

 class StatisticsToolItemClick(private val centerView: PersonalCenterViewNew) : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(it: View) {
        centerView.openWriteStaticsActivity()
        // Recorded only if the open call returns normally.
        DataStatisticsHelper.recordClick("码字数据")
    }
}
