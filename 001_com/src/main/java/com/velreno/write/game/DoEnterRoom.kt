/*
 * Joins a room by first asking for a numeric password if the room is secret, then showing a
 * loading dialog while the join request runs. On success it stores the room in GameManager and
 * GameState, starts room syncing and may open GameRoomActivity. On failure the error handler's
 * result decides whether the room screen opens anyway.
 */
package com.velreno.write.game

import android.content.Context
import android.text.InputType
import app.context.showCustomToast
import com.velreno.write.common.entity.game.vo.RoomVo
import com.velreno.write.common.network.retrofit.gameService
import com.velreno.write.common.utils.HttpErrorHandler
import com.velreno.write.common.utils.extensions.startActivity
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.game.activity.GameRoomActivity
import com.velreno.write.game.state.GameState
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

internal suspend fun doEnterRoom(roomVo: RoomVo, context: Context) {
    val pass = if (roomVo.secret == true) {
        // Suspends until a non-empty password is confirmed; empty input only shows a toast and
        // leaves the dialog open.
        suspendCancellableCoroutine<String> {
            NooyDialog.showInput(
                context, "输入密码",
                "该房间是私密房间，需要输入密码才能进入。",
                "房间密码",
                inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD,
                onOkClick = { d, pw ->
                    val password = pw[0]
                    if (password.isEmpty()) {
                        context.showCustomToast("密码不能为空")
                    } else {
                        d.dismiss()
                        it.resume(password)
                    }
                }
            )
        }
    } else {
        ""
    }
    val loading = NooyDialog.showLoadingDialog(
        context,
        "正在加入房间"
    )
    try {
        gameService.joinRoom(roomId = roomVo.id!!, password = pass)
        GameManager.roomInfo = roomVo
        GameState.roomId = roomVo.id!!
        GameManager.refreshRoomInfo()
        GameManager.roomSyncHandler.post(GameManager.roomSyncRunnable)
        if (roomVo.status == 1) {
            // The room screen opens only when status is 1; in every other case only the stage info
            // request follows.
            context.startActivity(GameRoomActivity::class.java, "id" to roomVo.id!!)
        }
        GameManager.tryGetStageLevelInfo()
    } catch (e: Exception) {
        val error = HttpErrorHandler.handleError(context, e)
        // Even when the join fails, a handled error with code 440 records the room and opens its
        // screen.
        if (error.code == 440) {
            GameManager.roomInfo = roomVo
            context.startActivity(GameRoomActivity::class.java, "id" to roomVo.id!!)
        }
    }

    // This runs after both success and caught failure, so the loading dialog is closed either way.
    loading.dismiss()
}
