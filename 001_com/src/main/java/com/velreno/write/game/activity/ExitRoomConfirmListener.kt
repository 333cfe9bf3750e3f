/*
 * Confirm callback for leaving a game room. It closes the prompt first, then inside asyncUi shows
 * a loading dialog, asks the server to quit, notifies GameManager and finishes the activity.
 */
package com.velreno.write.game.activity

import android.app.Dialog
import app.context.showCustomToast
import com.velreno.write.common.data.nooy
import com.velreno.write.common.network.retrofit.gameService
import com.velreno.write.common.utils.HttpErrorHandler
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.game.GameManager

class ExitRoomConfirmListener(private val activity: GameRoomActivity) : Function1<Dialog, Unit> {

    override fun invoke(it: Dialog) {
        it.dismiss()
        activity.asyncUi {
            val dialog = NooyDialog.showLoadingDialog(activity, "正在打扫房间")
            try {
                gameService.quit(activity.roomId)
                // Runs only after the quit request returns without throwing; -1 is passed when the
                // user id is null.
                GameManager.onQuitRoom(nooy.userInfo.id ?: -1)
                activity.showCustomToast("退出完成")
                activity.finish()
            } catch (e: Exception) {
                HttpErrorHandler.handleError(activity, e)
            }
            // Reached after success or a handled failure, so the loading dialog closes in both
            // cases.
            dialog.dismiss()
        }
    }

}
