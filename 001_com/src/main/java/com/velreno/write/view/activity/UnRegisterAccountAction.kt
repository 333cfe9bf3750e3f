/*
 * Deletes the user's account through a fixed sequence of suspended steps. First come two
 * confirmation dialogs, then a verification code if a phone or mail auth is bound, and then the
 * server call. On success it clears local data, logs out of IM and dispatches the logout event.
 */
package com.velreno.write.view.activity

import android.app.Dialog
import android.text.Html
import android.text.Spanned
import app.context.showToastMessage
import com.syvafen.write.im.IMManager
import com.velreno.router.Router
import com.velreno.write.common.data.editNooy
import com.velreno.write.common.network.retrofit.userService
import com.velreno.write.common.utils.HttpErrorHandler
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.view.project.account.AccountVerifyDialog
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class UnRegisterAccountAction(private val activity: UserInfoActivity) {

    suspend fun run() {
        // confirmDialog resumes with true when the user declines, so each check ends the flow
        // there. Both dialogs must be accepted to go on.
        if (confirmDialog(Html.fromHtml("注销账号将<b>删除您账号的所有数据</b>，且无法恢复，您确定要<b>注销账号</b>吗？"))) return
        if (confirmDialog(Html.fromHtml("请您再次确认，注销账号将<b>删除您账号的所有数据</b>，且无法恢复，您确定要<b>注销账号</b>吗？"))) return
        // A code is needed only while a phone or mail auth is listed in authMap. The unbind
        // requests remove their key from authMap, so an account with both unbound sends "".
        val code = if (activity.authMap["phone"] != null || activity.authMap["mail"] != null) {
            verifyCode()
        } else {
            ""
        }
        // The loading dialog is not dismissed inside the try, so the final line closes it after
        // both success and failure.
        val dialog: Dialog = NooyDialog.showLoadingDialog(activity, "正在注销账号")
        try {
            userService.deregister(code)
            editNooy {
                // Local data is cleared only after deregister returns without throwing.
                clearAccountData()
            }
            showToastMessage(activity, "注销成功")
            IMManager.getInstance().logout()
            Router.dispatchEvent("event/user/onLogout")
        } catch (e: Exception) {
            HttpErrorHandler.handleError(activity, e)
        }

        dialog.dismiss()
    }

    // Resumes with true when the user declines the deregistration
    private suspend fun confirmDialog(message: Spanned) = suspendCancellableCoroutine<Boolean> {
        NooyDialog.showMessage(
            activity,
            "注销账号",
            message,
            rightBnTip = "确定注销",
            onRightClick = { dialog -> dialog.dismiss(); it.resume(false) },
            leftBnTip = "不注销",
            onLeftClick = { dialog -> dialog.dismiss(); it.resume(true) }
        )
    }

    private suspend fun verifyCode() = suspendCancellableCoroutine<String> {
        val verifyDialog = AccountVerifyDialog(activity)
        verifyDialog.show()
        // The coroutine resumes only from this callback, with the code the dialog reports.
        verifyDialog.setOnOperateCodeGot { code -> verifyDialog.dismiss(); it.resume(code) }
    }

}
