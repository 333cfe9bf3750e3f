/*
 * Handles a tap in the account verification dialog by checking the typed code, then fetching an
 * operate code from the user service by mail or phone, depending on the dialog's current auth
 * type. The result goes to the dialog's onOperateCodeGot, while a loading dialog shows and errors
 * go to HttpErrorHandler.
 */
package com.velreno.write.view.project.account

import android.view.View
import android.widget.EditText
import app.view.showToastMessage
import app.context.showToastMessage
import com.velreno.write.R
import com.velreno.write.common.network.retrofit.userService
import com.velreno.write.common.utils.HttpErrorHandler
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.view.dialog.NooyDialog

class AccountVerifyDialogBindEvent4(private val verifyDialog: AccountVerifyDialog) :
    (View) -> Unit {
    override fun invoke(it: View) {
        val verifyCode = verifyDialog.findViewById<EditText>(R.id.verifyCodeEt).text.toString()
        if (verifyCode.isBlank()) {
            verifyDialog.context.showToastMessage("验证码不能为空")
            return
        }
        // With no curAuth, nothing happens and no message is shown.
        verifyDialog.curAuth?.let { auth ->
            verifyDialog.asyncUi {
                val loadingDialog = NooyDialog.showLoadingDialog(verifyDialog.context, "正在验证")
                try {
                    val response = if (auth.type == "mail") userService.getOperatorCodeByMail(
                        verifyCode
                    ) else userService.getOperatorCodeByPhone(
                        verifyCode
                    )
                    // A null data field throws here and is reported by the catch below.
                    verifyDialog.onOperateCodeGot(response.data!!)
                } catch (e: Exception) {
                    HttpErrorHandler.handleError(verifyDialog.context, e)
                }
                // Reached after success and after a caught error, so the loading dialog closes
                // either way.
                loadingDialog.dismiss()
            }
        }
    }
}
