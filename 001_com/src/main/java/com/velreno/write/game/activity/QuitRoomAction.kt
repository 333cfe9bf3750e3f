/*
 * Dialog callback that closes the dialog, then on the UI coroutine asks the game service to quit
 * the room while a loading dialog is shown.
 */
package com.velreno.write.game.activity

import android.app.Dialog
import app.context.showToastMessage
import com.velreno.write.common.network.retrofit.gameService
import com.velreno.write.common.utils.HttpErrorHandler
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.view.dialog.NooyDialog

class QuitRoomAction(private val activity: GameRoomActivity) : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        dialog.dismiss()
        activity.asyncUi {
            val sweeping = NooyDialog.showLoadingDialog(activity, "正在打扫房间")
            try {
                // On success it shows a toast and finishes the activity. Any exception goes to
                // HttpErrorHandler and leaves the activity open.
                gameService.quit(activity.roomId)
                showToastMessage(activity, "退出成功")
                activity.finish()
            } catch (e: Exception) {
                HttpErrorHandler.handleError(activity, e)
            }
            // Reached after both outcomes, so the loading dialog closes whether the quit succeeds
            // or fails.
            sweeping.dismiss()
        }
    }
}
