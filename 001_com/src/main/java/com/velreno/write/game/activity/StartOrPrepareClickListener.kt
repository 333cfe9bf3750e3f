/*
 * Handles the start/ready button. The room owner starts the game, while other players toggle their
 * ready state. The toggle updates the local status first and then tells the server ready or
 * unready. On any error, the saved earlier status is put back.
 */
package com.velreno.write.game.activity

import android.view.View
import app.context.showCustomToast
import com.velreno.write.common.data.nooy
import com.velreno.write.common.network.retrofit.gameService
import com.velreno.write.common.utils.HttpErrorHandler
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.game.state.GameState

class StartOrPrepareClickListener(private val activity: GameRoomActivity) : Function1<View, Unit> {

    override fun invoke(it: View) {
        if (activity.roomInfo == null) {
            activity.showCustomToast("请等待房间初始化完成")
            return
        }
        if (GameState.isRoomOwner()) {
            activity.startGame()
        } else {
            activity.asyncUi {
                // The value is saved before the toggle so that the catch block can roll back to
                // it.
                val prepared = activity.hasPrepared
                try {
                    // A user id of 0 is used when the id is null.
                    activity.setPlayerPrepareStatus(nooy.userInfo.id ?: 0, !activity.hasPrepared)
                    if (activity.hasPrepared) {
                        gameService.ready(activity.roomId)
                    } else {
                        gameService.unready(activity.roomId)
                    }
                } catch (e: Exception) {
                    HttpErrorHandler.handleError(activity, e)
                    // Restores the pre-click status, so the display matches the server after a
                    // failed request.
                    activity.setPlayerPrepareStatus(nooy.userInfo.id ?: 0, prepared)
                }
            }
        }
    }

}
