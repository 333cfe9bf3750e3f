/*
 * Dialog callback that kicks the player with the given id: it dismisses the dialog first, then
 * sends the kick request for the current room in a GameManager coroutine.
 */
package com.velreno.write.game

import android.app.Dialog
import com.velreno.write.app
import com.velreno.write.common.network.retrofit.gameService
import com.velreno.write.common.utils.HttpErrorHandler
import com.velreno.write.common.utils.extensions.asyncUi

class KickPeopleHandler(private val id: Int) : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        dialog.dismiss()
        //踢出玩家，请求失败时处理网络错误
        GameManager.asyncUi {
            try {
                // The response is not read, and a failure only goes to the shared HTTP error
                // handler.
                gameService.kickBody(GameManager.roomId, id)
            } catch (e: Exception) {
                HttpErrorHandler.handleError(app, e)
            }
        }
    }
}
