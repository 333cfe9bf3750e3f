/*
 * Unbinds the email on the server with a verification code. Only if that call succeeds does it
 * drop the "mail" auth locally, both from the stored user info and from the activity's authMap,
 * and then notify the caller.
 */
package com.velreno.write.view.activity

import app.context.showToastMessage
import com.velreno.write.common.data.editNooy
import com.velreno.write.common.network.retrofit.userService
import com.velreno.write.common.utils.HttpErrorHandler
import com.velreno.write.view.project.account.AccountVerifyDialog

class UnbindEmailRequest(
    private val activity: UserInfoActivity,
    private val dialog: AccountVerifyDialog,
    private val callback: () -> Unit
) {

    suspend fun run(code: String) {
        try {
            userService.unbindEmail(code)
            editNooy(RemoveMailAuth)
            dialog.dismiss()
            showToastMessage(activity, "解绑完成")
            // Dropping the key changes what UnRegisterAccountAction sees when it decides whether
            // to ask for a code.
            activity.authMap.remove("mail")
            callback()
        } catch (e: Exception) {
            HttpErrorHandler.handleError(activity, e)
        }
    }
}
