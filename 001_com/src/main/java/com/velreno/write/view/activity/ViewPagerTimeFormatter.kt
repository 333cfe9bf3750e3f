/*
 * Turns a long into display text by passing it to getTimeString on
 * WritingStatisticsOverviewEntity's Companion.
 */
package com.velreno.write.view.activity

import com.velreno.write.common.entity.WritingStatisticsOverviewEntity

object ViewPagerTimeFormatter : (Long) -> String {
    override fun invoke(p1: Long): String {
        return WritingStatisticsOverviewEntity.Companion().getTimeString(p1)
    }
}
