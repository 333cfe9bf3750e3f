/*
 * Checks the settings from the PK room setting dialog and, if every check passes, creates the room
 * on the server and opens it with the user as owner. Each rule that fails shows a toast and
 * returns at once, so the create request runs only after every check passes. The request runs
 * inside asyncUi on `thisApply`, with a loading dialog shown on contextInlined.
 */
package com.velreno.write.view.activity.pk

import app.context.showToastMessage
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.entity.pk.Room
import com.velreno.write.common.network.retrofit.pkService
import com.velreno.write.common.utils.HttpErrorHandler
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.view.project.pk.PkRoomSettingDialog

class CreateRoomLambda(private val `thisApply`: BaseActivity, private val contextInlined: BaseActivity) :
    Function2<PkRoomSettingDialog, Room, Unit> {
    override fun invoke(settingDialog: PkRoomSettingDialog, room: Room) {
        // Type 1 means value is a word count from 500 to 20000. A null value counts as 0 and so
        // fails, and 400 fails too.
        if (room.type == 1 && ((room.value ?: 0) !in 500..20000)) {
            showToastMessage(thisApply, "目标字数必须在500-20000字之间")
            return
        }
        // Every other type means value is a number of minutes from 30 to 240.
        if (room.type != 1 && ((room.value ?: 0) !in 30..240)) {
            showToastMessage(thisApply, "目标时间必须在30-240分钟之间")
            return
        }
        if ((room.size ?: 0) !in 2..16) {
            showToastMessage(thisApply, "最多人数必须在2-16人之间")
            return
        }
        if ((room.description ?: "").isEmpty()) {
            showToastMessage(thisApply, "请输入拼字宣言")
            return
        }
        val password = room.password ?: ""
        // An empty or null password means the room has no password. Otherwise its length must be 4
        // to 6, so "123" fails.
        if (password.isNotEmpty() && (password.length !in 4..6)) {
            showToastMessage(thisApply, "如果要设置密码的话，长度必须在4-6位数之间")
            return
        }

        asyncUi(thisApply) {
            /*loading*/
            val loading = NooyDialog.showLoadingDialog(contextInlined, "正在创建房间")
            try {
                val result = pkService.createRoom(room)
                // If the response has no id, the room opens with id 0.
                val id = result.data ?: 0
                showToastMessage(thisApply, "创建成功")
                settingDialog.dismiss()
                /*加入房间*/
                thisApply.startActivity(
                    PkRoomActivity::class.java,
                    "id" to id, "isRoomOwner" to true
                )
            } catch (e: Exception) {
                HttpErrorHandler.handleError(contextInlined, e)
            }
            loading.dismiss()
        }
    }

}
