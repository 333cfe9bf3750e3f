/*
 * Asks the DAO for an overview from zero to Long.MAX_VALUE, covering all non-negative timestamps.
 */
package com.velreno.write.view.project.personal_center

import com.velreno.write.common.dao.WriteRecordDao

fun totalOverview(writeRecordDao: WriteRecordDao) = writeRecordDao.getOverview(0, Long.MAX_VALUE)
