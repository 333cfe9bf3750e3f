/*
 * Chooses an automatic backup: incremental when it is enabled, otherwise a whole-package backup if
 * auto backup is on.
 */
package com.velreno.write

import com.velreno.write.common.utils.core.BackupManager
import runnable.helpers.RunnableInvokeKt.block

fun autoBackupTask() {
    if (BackupManager.backupData.enableIncrementalBackup) {
        // Skips incremental backup while a backup or recovery is already in progress.
        if (!BackupManager.isBackuping && !BackupManager.isRecovering) {
            val cur = System.currentTimeMillis()
            // the incremental backup interval is given in minutes
            if (cur - BackupManager.backupData.lastBackupTime > BackupManager.backupData.incrementalBackupInterval * 1000 * 60) {
                // For example, an interval of 30 gives 1,800,000 ms, so this fires only once more
                // than that has passed since lastBackupTime.
                block(BackupManager.autoIncrementalBackupRunnable)
            }
        }
    } else if (BackupManager.backupData.autoBackup) {
        BackupManager.autoBackupWholePackage()
    }
}
