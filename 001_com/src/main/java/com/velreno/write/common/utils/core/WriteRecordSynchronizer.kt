/*
 * Fetches write records from the local DAO, uploads them through the remote service, then sets
 * their sync flag and saves them back; any exception is only printed.
 */
package com.velreno.write.common.utils.core

import android.util.Log
import com.velreno.write.common.network.retrofit.writeRecordService
import com.velreno.write.common.utils.nooyDatabaseManager

object WriteRecordSynchronizer {
    val writeRecordDao by lazy { nooyDatabaseManager.writeRecordDao() }
    suspend fun sync() {
        val records = writeRecordDao.getRecordsBySyncStatus()
        println("开始同步写作记录")
        try {
            writeRecordService.syncUpdate(records)
            Log.d(javaClass.name, "写作记录同步完成")
            // Runs only after syncUpdate returns without throwing, so a failed upload leaves local
            // records unflagged.
            records.forEach { it.sync = true }
            writeRecordDao.updateRecord(records)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
