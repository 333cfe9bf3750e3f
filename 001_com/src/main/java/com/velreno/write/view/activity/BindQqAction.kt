/*
 * Binds a QQ account to the current user. When invoked with an openId and code, it calls bindQQ
 * with this action's opCode, then records a qq UserAuth in the stored user info and in the
 * activity's authMap before running the callback. A loading dialog covers the work and is
 * dismissed whether binding succeeds or an exception goes to HttpErrorHandler.
 */
package com.velreno.write.view.activity

import com.velreno.write.common.data.editNooy
import com.velreno.write.common.entity.ucenter.UserAuth
import com.velreno.write.common.network.retrofit.getUserService
import com.velreno.write.common.utils.HttpErrorHandler
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.view.dialog.NooyDialog
import app.context.showToastMessage

class BindQqAction(val activity: UserInfoActivity, val opCode: String, val callback: () -> Unit) :
    (String, String) -> Unit {
    override fun invoke(openId: String, code: String) {
        activity.asyncUi {
            val dialog = NooyDialog.showLoadingDialog(activity, "正在绑定")
            try {
                val userService = getUserService()
                userService.bindQQ(opCode, openId, code, "YOUR_QQ_APP_ID")
                try {
                    activity.showToastMessage("绑定成功")
                    editNooy {
                        // A null authList starts as an empty list; the copy is extended and then
                        // assigned back.
                        val authList = this.userInfo.authList?.toMutableList() ?: mutableListOf()
                        authList.add(UserAuth(identity = openId, iType = "qq"))
                        this.userInfo.authList = authList
                    }
                    activity.authMap["qq"] = UserAuth(identity = openId, iType = "qq")
                    callback.invoke()
                } catch (e: Exception) {
                    HttpErrorHandler.handleError(activity, e)
                }
            } catch (e: Exception) {
                HttpErrorHandler.handleError(activity, e)
            }
            dialog.dismiss()
        }
    }
}
