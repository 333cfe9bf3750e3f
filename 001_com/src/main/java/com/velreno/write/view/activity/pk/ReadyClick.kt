/*
 * Handles the ready button: the room owner starts the game, while other players toggle their ready
 * state on the server and mirror it locally. Until roomInfo is loaded, a click only shows a toast.
 */
package com.velreno.write.view.activity.pk

import android.view.View
import app.context.showToastMessage
import com.velreno.write.common.data.nooy
import com.velreno.write.common.network.retrofit.pkService
import com.velreno.write.common.utils.HttpErrorHandler
import com.velreno.write.common.utils.extensions.asyncUi

class ReadyClick(private val activity: PkRoomActivity) : Function1<View, Unit> {
    override fun invoke(view: View) {
        if(activity.roomInfo == null) {
            showToastMessage(activity,"请等待房间初始化完成")
            return
        }
        if(activity.isRoomOwner()) {
            activity.startGame()
        } else {
            activity.asyncUi {
                try {
                    // The current local flag picks the request: already prepared sends unready,
                    // otherwise ready.
                    if (activity.hasPrepared) {
                        pkService.unready(activity.roomId)
                    } else {
                        pkService.ready(activity.roomId)
                    }
                    // Flipped only after the request succeeds, so a failed call leaves hasPrepared
                    // and the shown status unchanged.
                    activity.hasPrepared = !activity.hasPrepared
                    // A null user id falls back to 0.
                    activity.setPlayerPrepareStatus(nooy.userInfo.id ?: 0, activity.hasPrepared)
                } catch (e: Exception) {
                    HttpErrorHandler.handleError(activity, e)
                }
            }
        }
    }
}
