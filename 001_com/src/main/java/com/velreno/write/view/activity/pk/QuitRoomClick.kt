/*
 * Confirm-button callback that closes the confirmation dialog, then asks the server to leave the
 * room while a loading dialog is shown. On success it shows a toast and finishes the activity; on
 * failure, the error handler reports the problem.
 */
package com.velreno.write.view.activity.pk

import android.app.Dialog
import app.context.showToastMessage
import com.velreno.write.common.network.retrofit.pkService
import com.velreno.write.common.utils.HttpErrorHandler
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.view.dialog.NooyDialog

class QuitRoomClick(private val activity: PkRoomActivity) : Function1<Dialog, Unit> {
    override fun invoke(dialog: Dialog) {
        dialog.dismiss()
        activity.asyncUi {
            val dialog2dismiss = NooyDialog.showLoadingDialog(activity, "正在打扫房间")
            try {
                pkService.quiteRoom(activity.roomId)
                showToastMessage(activity, "退出成功")
                activity.finish()
            } catch (e: Exception) {
                HttpErrorHandler.handleError(activity, e)
            }
            // Reached after both success and a caught failure, closing the loading dialog either
            // way.
            dialog2dismiss.dismiss()
        }
    }
}
