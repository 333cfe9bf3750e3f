/*
 * Joins a room with an empty password. Because it is a suspend function, the caller must run it in
 * a coroutine. It follows the password prompt's join flow but has no dialog to close.
 */
package com.velreno.write.view.activity.pk

import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.entity.pk.Room
import com.velreno.write.common.network.retrofit.pkService
import com.velreno.write.common.utils.HttpErrorHandler
import com.velreno.write.common.view.dialog.NooyDialog

suspend fun enterRoomSuspend(thisApply: BaseActivity, room: Room, contextInlined: BaseActivity) {
    val loading = NooyDialog.showLoadingDialog(thisApply, "正在加入房间")
    try {
        pkService.joinRoom(room.id!!, "")
        if (room.status == 1) {
            thisApply.startActivity(PkRoomActivity::class.java, "id" to room.id!!)
        }
    } catch (e: Exception) {
        val httpError = HttpErrorHandler.handleError(thisApply, e)
        // As in the prompt flow, error code 440 from the join still opens the room.
        if (httpError.code == 440) {
            thisApply.startActivity(PkRoomActivity::class.java, "id" to room.id!!)
        }
    }
    loading.dismiss()
}
