/*
 * Dismisses whichever dialog it receives and does nothing else on close.
 */
package com.velreno.write.view.activity

import android.app.Dialog

object BackupInfoDismiss : (Dialog) -> Unit {
    override fun invoke(d: Dialog) = d.dismiss()
}
