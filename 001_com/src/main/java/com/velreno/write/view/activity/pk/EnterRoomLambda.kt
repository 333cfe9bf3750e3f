/*
 * Handles the password prompt for joining a room. The first entered string is the password, and an
 * empty one only shows a toast. Otherwise the join request runs inside asyncUi with a loading
 * dialog. On success the prompt closes, and PkRoomActivity opens only when room.status is 1. On
 * failure, HttpErrorHandler reports the error, and error code 440 still closes the prompt and
 * opens the room.
 */
package com.velreno.write.view.activity.pk

import android.app.Dialog
import app.context.showToastMessage
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.entity.pk.Room
import com.velreno.write.common.network.retrofit.pkService
import com.velreno.write.common.utils.HttpErrorHandler
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.view.dialog.NooyDialog

class EnterRoomLambda(
    private val `thisApply`: BaseActivity,
    private val room: Room,
    private val contextInlined: BaseActivity,
) : Function2<Dialog, Array<String>, Unit> {
    override fun invoke(dialog: Dialog, strings: Array<String>) {
        // strings must hold at least one element, because index 0 is read without a check.
        val password = strings[0]
        if (password.isEmpty()) {
            showToastMessage(thisApply, "密码不能为空")
        } else {
            asyncUi(thisApply) {
                /*loading*/
                val loading = NooyDialog.showLoadingDialog(thisApply, "正在加入房间")
                try {
                    pkService.joinRoom(room.id!!, password)
                    dialog.dismiss()
                    if (room.status == 1) {
                        thisApply.startActivity(PkRoomActivity::class.java, "id" to room.id!!)
                    }
                } catch (e: Exception) {
                    val httpError = HttpErrorHandler.handleError(thisApply, e)
                    if (httpError.code == 440) {
                        dialog.dismiss()
                        thisApply.startActivity(PkRoomActivity::class.java, "id" to room.id!!)
                    }
                }
                loading.dismiss()
            }
        }
    }

}
