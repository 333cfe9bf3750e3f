/*
 * Unbinds the phone on the server with a verification code. Only if that call succeeds does it
 * drop the "phone" auth from the stored user info and from authMap, and then invoke the callback.
 */
package com.velreno.write.view.activity

import app.context.showToastMessage
import com.velreno.write.common.data.editNooy
import com.velreno.write.common.network.retrofit.userService
import com.velreno.write.common.utils.HttpErrorHandler

class UnbindPhoneRequest(
    private val activity: UserInfoActivity,
    private val callback: () -> Unit
) {

    suspend fun run(code: String) {
        try {
            userService.unbindPhone(code)
            editNooy(RemovePhoneAuth)
            showToastMessage(activity, "解绑完成")
            // The "phone" key removed here is one of the two that UnRegisterAccountAction checks
            // before asking for a code.
            activity.authMap.remove("phone")
            callback()
        } catch (e: Exception) {
            HttpErrorHandler.handleError(activity, e)
        }
    }
}
