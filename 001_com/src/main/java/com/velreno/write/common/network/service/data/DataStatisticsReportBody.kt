package com.velreno.write.common.network.service.data

/**
 * One day of click counts: function name to (hour of day to count).
 */
data class DataStatisticsReportBody(val data: Map<String, Map<Int, Int>>)
