/*
 * Returns the DAO's write-record overview for the span between the given day start and end
 * timestamps.
 */
package com.velreno.write.view.project.personal_center

import com.velreno.write.common.dao.WriteRecordDao

fun todayOverview(writeRecordDao: WriteRecordDao, dayStartTime: Long, dayEndTime: Long) =
    writeRecordDao.getOverview(dayStartTime, dayEndTime)
