package com.velreno.write.view.project.personal_center

import com.velreno.write.common.dao.WriteRecordDao

 /**
  * Passes no time window, unlike todayOverview, which limits the range.
  */
 fun WriteRecordDao.totalOverview() = getOverview()
