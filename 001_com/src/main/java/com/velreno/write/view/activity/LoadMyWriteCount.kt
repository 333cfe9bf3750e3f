/*
 * Fetches the all-time and today's writing overviews on the IO dispatcher, runs calData on each
 * non-null result, then refreshes the view.
 */
package com.velreno.write.view.activity

import app.format.toCalendar
import app.time.dayEndTime
import app.time.dayStartTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RankActivity.loadMyWriteCount() {
    myTotalOverviewEntity = withContext(Dispatchers.IO) { writeRecordDao.getOverview() }
    myTotalOverviewEntity?.calData()
    val calendar = System.currentTimeMillis().toCalendar()
    myDailyOverviewEntity = withContext(Dispatchers.IO) {
        writeRecordDao.getOverview(calendar.dayStartTime, calendar.dayEndTime)
    }
    myDailyOverviewEntity?.calData()
    // Runs only after both fetches finish, so both fields are already set.
    refreshMyView(0)
}
