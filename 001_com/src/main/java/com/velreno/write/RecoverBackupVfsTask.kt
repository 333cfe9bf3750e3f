/*
 * Restores the VFS by copying files from the backup work database's directory into vfsRoot, one IO
 * coroutine per file.
 */
package com.velreno.write

import app.files.copyToByChannel
import app.files.forEach
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

fun CoroutineScope.recoverBackupVfsTask(application: MyApplication, vfsRoot: File) {
    application.backupVfsWorkDbFile.parentFile!!.forEach {
        // Directories are skipped, and launch returns at once, so copies may still run after this
        // returns.
        if (it.isFile) launch(Dispatchers.IO) {
            it.copyToByChannel(File(vfsRoot, it.name), true)
        }
    }
}
