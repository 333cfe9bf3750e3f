/*
 * Takes a room number entered in a dialog, rejects an empty entry with a toast, then searches
 * asynchronously behind a loading dialog. On success it opens the found room and closes the input
 * dialog; errors go to the shared handler.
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

class SearchRoomLambda(private val this_: BaseActivity, private val this_inlined: BaseActivity) :
    Function2<Dialog, Array<String>, Unit> {
    override fun invoke(dialog: Dialog, strings: Array<String>) {
        val num = strings[0]
        if (num.isEmpty()) {
            showToastMessage(this_, "房间号不能为空")
            return
        }
        this_.asyncUi {
            val loading = NooyDialog.showLoadingDialog(this_inlined, "正在搜索")
            try {
                // Text that is not a number, such as "12a", is sent as room 0.
                val roomInfo = pkService.searchRoom(num.toIntOrNull() ?: 0)
                // A null data field throws here and goes to the catch below.
                val room: Room = roomInfo.data!!
                PkInfoActivity.enterRoom(this_, room)
                dialog.dismiss()
            } catch (e: Exception) {
                HttpErrorHandler.handleError(this_, e)
            }
            loading.dismiss()
        }
    }
}
