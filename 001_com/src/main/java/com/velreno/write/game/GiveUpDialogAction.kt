/*
 * Dialog callback that gives up through GameHandler, closes the dialog and keeps a new loading
 * dialog in GameManager.
 */
package com.velreno.write.game

import android.app.Activity
import android.app.Dialog
import com.velreno.write.common.view.dialog.NooyDialog

class GiveUpDialogAction(private val currentActivity: Activity) : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        GameHandler.giveUp()
        dialog.dismiss()
        // The loading dialog is shown on the activity passed to the constructor.
        GameManager.giveUpSingleDialog = NooyDialog.showLoadingDialog(
            currentActivity,
            "正在退出单机趣味码字"
        )
    }
}
