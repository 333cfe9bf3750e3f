package com.velreno.write.view.project.personal_center

import com.velreno.write.common.dao.WriteRecordDao

 /**
  * Counts only records inside the window from dayStartTime to dayEndTime.
  */
 fun WriteRecordDao.todayOverview(dayStartTime: Long, dayEndTime: Long) = getOverview(dayStartTime, dayEndTime)
