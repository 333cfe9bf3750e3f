/*
 * Stateless singleton click handler that navigates through Router to content/writingCalendar, then
 * records a 码字日历 click.
 */
package com.velreno.write.view.project.personal_center

import android.view.View
import com.velreno.router.Router
import com.velreno.write.data_statistics.DataStatisticsHelper
import kotlin.jvm.internal.Lambda

object TypeCalendarToolItemClick : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(it: View) {
        Router.to("content/writingCalendar").navigate()
        DataStatisticsHelper.recordClick("码字日历")
    }

}
