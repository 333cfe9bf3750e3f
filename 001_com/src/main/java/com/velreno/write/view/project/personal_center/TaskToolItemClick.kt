/*
 * View click handler that starts TaskActivity from the center view's context and records a 任务中心
 * click.
 */
package com.velreno.write.view.project.personal_center

import android.view.View
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.data_statistics.DataStatisticsHelper
import com.velreno.write.view.activity.TaskActivity
import kotlin.jvm.internal.Lambda

 class TaskToolItemClick(private val centerView: PersonalCenterViewNew) : Lambda<Unit>(1), Function1<View, Unit> {
    /**
     * The center view's context must be a BaseActivity. Any other context makes the cast throw
     * before anything is started or recorded.
     */
    override fun invoke(it: View) {
        (centerView.context as BaseActivity).startActivity(TaskActivity::class.java)
        DataStatisticsHelper.recordClick("任务中心")
    }

}
