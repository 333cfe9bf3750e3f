/*
 * When invoked, closes the progress dialog and hands the local file to the activity for recovery.
 */
package com.velreno.write.view.activity

import com.velreno.write.common.view.dialog.NooyProgressDialog
import java.io.File

class RecoverDoneCallback(
    private val activity: BackupActivity,
    private val progressBar: NooyProgressDialog,
    private val localFile: File
) : () -> Unit {
    override fun invoke() {
        // The dialog is dismissed before recoverLocalFile is called.
        progressBar.dismiss()
        activity.recoverLocalFile(localFile)
    }
}
