/*
 * Exposes the application's backupVfs call as a coroutine-scope extension for callers.
 */
package com.velreno.write.view.activity

import com.velreno.write.MyApplication
import kotlinx.coroutines.CoroutineScope

class BackupVfsAction {
    suspend fun CoroutineScope.run() {
        MyApplication.getInstance().backupVfs()
    }
}
