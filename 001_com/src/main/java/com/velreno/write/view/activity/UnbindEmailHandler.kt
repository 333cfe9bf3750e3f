/*
 * Closes the verification dialog when a code arrives, then runs the email unbind request with that
 * code in the activity's asyncUi scope.
 */
package com.velreno.write.view.activity

import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.view.project.account.AccountVerifyDialog

class UnbindEmailHandler(
    private val activity: UserInfoActivity,
    private val dialog: AccountVerifyDialog,
    private val callback: () -> Unit
) : (String) -> Unit {

    override fun invoke(code: String) {
        dialog.dismiss()
        activity.asyncUi {
            UnbindEmailRequest(activity, dialog, callback).run(code)
        }
    }
}
