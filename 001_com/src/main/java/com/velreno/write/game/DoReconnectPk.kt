/*
 * Recovers a room session by fetching the room and its users for GameState.roomId, caching each
 * user's profile and refreshing the player list. When the recovered room status is 2, it resumes
 * the game through GameMessenger. Otherwise it waits until a non-splash activity is current,
 * reopens GameRoomActivity in recovery mode and shows a toast.
 */
package com.velreno.write.game

import com.velreno.write.app
import com.velreno.write.common.network.retrofit.gameService
import com.velreno.write.common.utils.HttpErrorHandler
import com.velreno.write.common.utils.UserInfoManager
import com.velreno.write.common.utils.extensions.startActivity
import com.velreno.write.game.activity.GameRoomActivity
import com.velreno.write.game.state.GameState
import com.velreno.write.view.activity.SplashActivity
import app.context.showCustomToast
import com.velreno.write.common.entity.ucenter.User
import kotlinx.coroutines.delay

internal suspend fun doReconnectPk() {
    try {
        // The response data is force-unwrapped, so a missing body throws and is handled in the
        // catch below.
        val ret = gameService.roomAndUsers(GameState.roomId).data!!
        GameState.roomInfo = ret.room
        run {
            ret.users?.forEach { user ->
                UserInfoManager.putUserInfo(
                    User(
                        user.id,
                        user.name,
                        user.gender,
                        null,
                        user.avatarUrl,
                        user.age
                    )
                )
            }
            GameManager.refreshPlayers(ret.users ?: emptyList(), true)
            val status = GameState.roomRecoveryStatus?.roomStatus
            if (status == 2) {
                GameState.gameProgress?.let { progress ->
                    GameMessenger.onGameStarted(GameManager.roomId, progress)
                }
                // Because run is inline, this return exits doReconnectPk, which skips the activity
                // launch and the toast.
                return
            }
            // Polls once per second until there is a current activity and it is not
            // SplashActivity.
            while (app.curActivity?.javaClass == SplashActivity::class.java || app.curActivity == null) {
                delay(1000)
            }// 等待SplashActivity被关闭
            GameRoomActivity.setRecovery(true)
            // Room id falls back to 0 when no recovery status is stored.
            app.curActivity?.let { it.startActivity(GameRoomActivity::class.java, "id" to (GameState.roomRecoveryStatus?.roomId ?: 0)) }
            app.showCustomToast("检测到您意外退出拼字房，已为您恢复现场")
        }
    } catch (e: Exception) {
        HttpErrorHandler.handleError(app, e)
        e.printStackTrace()
    }
}
