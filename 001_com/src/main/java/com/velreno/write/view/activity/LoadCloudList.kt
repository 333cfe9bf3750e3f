/*
 * Loads the configured WebDAV resource list off the main thread and prints each display name.
 */
package com.velreno.write.view.activity

import com.velreno.write.common.utils.core.BackupManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadCloudList() {
    // Nothing is loaded unless the address, username and password are all non-empty.
    if (BackupManager.backupData.webDavAddress.isEmpty() || BackupManager.backupData.webDavUsername.isEmpty() || BackupManager.backupData.webDavPw.isEmpty()) return
    try {
        val resList = withContext(Dispatchers.IO) { BackupManager.loadWebDavResourceList() }
        resList.forEach {
            println(it.displayName)
        }
    } catch (e: Exception) {
        // Any failure is printed and swallowed, so callers never see it.
        e.printStackTrace()
    }
}
