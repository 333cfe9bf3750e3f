/*
 * Uploads the write records returned by the DAO's sync-status query, marks them as synced and
 * refreshes the user's tower state. A volatile flag makes a call return early while an earlier one
 * is still running.
 */
package com.velreno.write.utils

import android.util.Log
import com.velreno.write.common.dao.WriteRecordDao
import com.velreno.write.common.data.nooy
import com.velreno.write.common.network.retrofit.writeRecordService
import com.velreno.write.common.utils.extensions.logError
import com.velreno.write.common.utils.nooyDatabaseManager
import com.velreno.write.state.user.UserState

object WriteRecordSynchronizer {
    val writeRecordDao: WriteRecordDao by lazy {
        nooyDatabaseManager.writeRecordDao()
    }

    @Volatile
    private var isSynchronizing = false

    var lastSynchronizedTime: Long = 0
        private set

    /**
     * Returns false when not logged in, busy or with nothing to send. Otherwise it returns true
     * even if the upload threw, and it stamps the time either way.
     */
    suspend fun sync(): Boolean {
        if (!nooy.hasLogin()) {
            return false
        }
        if (isSynchronizing) {
            return false
        }
        isSynchronizing = true
        val records = writeRecordDao.getRecordsBySyncStatus()
        // The flag is cleared here because this early return skips the reset at the end.
        if (records.isEmpty()) {
            isSynchronizing = false
            return false
        }
        println("开始同步写作记录")
        try {
            writeRecordService.syncUpdate(records)
            Log.d(javaClass.name, "写作记录同步完成")
            // Records are flagged only after the upload succeeds, so a failed batch is picked up
            // again by the next call.
            writeRecordDao.updateRecord(records.onEach {
                it.sync = true
            })
            UserState.updateUserTowerOnline()
        } catch (e: Exception) {
            logError("同步写作记录出现异常:${e.message}")
            e.printStackTrace()
        }
        isSynchronizing = false
        lastSynchronizedTime = System.currentTimeMillis()
        return true
    }


}
