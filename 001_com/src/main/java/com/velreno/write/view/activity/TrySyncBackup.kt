/*
 * Starts a backup sync attempt by delegating to BackupManager.trySyncBackupFile.
 */
package com.velreno.write.view.activity

import com.velreno.write.common.utils.core.BackupManager

fun trySyncBackup() {
    BackupManager.trySyncBackupFile()
}
