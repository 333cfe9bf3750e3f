package com.velreno.write.view.activity

import android.app.Dialog

/**
 * "立即重启": closing the dialog runs its dismiss listener, which restarts the app.
 */
object RecoverRestartConfirm : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        dialog.dismiss()
    }
}
