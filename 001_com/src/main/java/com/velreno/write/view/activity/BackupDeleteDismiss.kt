/*
 * Dialog callback whose only job is to dismiss the dialog it receives.
 */
package com.velreno.write.view.activity

import android.app.Dialog

object BackupDeleteDismiss : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) = dialog.dismiss()
}
