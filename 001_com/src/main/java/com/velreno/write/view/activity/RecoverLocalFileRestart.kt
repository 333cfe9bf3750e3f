/*
 * Tells the user recovery finished and, once the dialog is dismissed, relaunches SplashActivity
 * and ends the process.
 */
package com.velreno.write.view.activity

import android.app.PendingIntent
import android.content.Intent
import com.velreno.write.common.view.dialog.NooyDialog
import kotlin.system.exitProcess

fun BackupActivity.recoverLocalFileRestart() {
    NooyDialog.showMessage(
        this,
        "数据恢复",
        "数据恢复完成，需重启app",
        "立即重启",
        RecoverRestartConfirm
    ).setOnDismissListener {
        PendingIntent.getActivity(this, 0, Intent(this, SplashActivity::class.java), 0).send()
        exitProcess(0)
    }
    // The progress dialog is closed and cleared as soon as the message shows, not when it is
    // dismissed.
    recoverProgressDialog?.dismiss()
    recoverProgressDialog = null
}
