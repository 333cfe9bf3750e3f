/*
 * Copies files from the VFS work database's directory into backupVfsRoot under the same names, one
 * IO coroutine per file.
 */
package com.velreno.write

import app.files.copyToByChannel
import app.files.forEach
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

fun CoroutineScope.backupVfsTask(application: MyApplication, backupVfsRoot: File) {
    application.vfsWorkDbFile.parentFile!!.forEach {
        // Directories are skipped, and launch returns at once, so copies may still run after this
        // returns.
        if (it.isFile) launch(Dispatchers.IO) {
            it.copyToByChannel(File(backupVfsRoot, it.name), true)
        }
    }
}
