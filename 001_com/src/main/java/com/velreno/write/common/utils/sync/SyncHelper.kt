/*
 * Shares three volatile sync flags between threads; unlock() clears isLocking, sets isUnlocking
 * and sets FileSynchronizer.disabled to false.
 */
package com.velreno.write.common.utils.sync

/**
 * 多端同步的锁状态：解锁时等待其他端同步完成（hasOtherSyncOk）后再开始本机同步。
 */
object SyncHelper {
    @Volatile
    var isUnlocking = false

    @Volatile
    var isLocking = false

    @Volatile
    var hasOtherSyncOk = false

    fun unlock() {
        isLocking = false
        isUnlocking = true
        FileSynchronizer.disabled = false
    }
}
