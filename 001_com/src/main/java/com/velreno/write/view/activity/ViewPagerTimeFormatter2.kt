/*
 * Gives the same result as ViewPagerTimeFormatter, since both pass the long to
 * WritingStatisticsOverviewEntity Companion's getTimeString.
 */
package com.velreno.write.view.activity

import com.velreno.write.common.entity.WritingStatisticsOverviewEntity

object ViewPagerTimeFormatter2 : (Long) -> String {
    override fun invoke(p1: Long): String {
        return WritingStatisticsOverviewEntity.Companion().getTimeString(p1)
    }
}
