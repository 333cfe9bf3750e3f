/*
 * Queries the synchronizer's DAO for records whose sync status is false.
 */
package com.velreno.write.view.activity

import com.velreno.write.utils.WriteRecordSynchronizer

suspend fun loadUnsyncedRecords() = WriteRecordSynchronizer.writeRecordDao.getRecordsBySyncStatus(false)
