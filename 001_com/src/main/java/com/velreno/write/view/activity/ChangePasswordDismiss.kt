/*
 * Dialog callback that only dismisses the dialog passed to it.
 */
package com.velreno.write.view.activity

import android.app.Dialog

object ChangePasswordDismiss : Function1<Dialog, Unit> {
    override fun invoke(dialog: Dialog) {
        dialog.dismiss()
    }
}
