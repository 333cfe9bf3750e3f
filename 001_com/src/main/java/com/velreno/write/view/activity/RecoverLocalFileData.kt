/*
 * Forwards a local backup file and both recovery flags unchanged to BackupManager.recover,
 * returning its result.
 */
package com.velreno.write.view.activity

import com.velreno.write.common.utils.core.BackupManager
import java.io.File

fun BackupActivity.recoverLocalFileData(file: File?, backupBeforeRecover: Boolean, skipExistesd: Boolean): Boolean {
    return BackupManager.recover(file, backupBeforeRecover, skipExistesd)
}
